/*
 * SQLite store reached through one lazily created shared instance, with tables for parking
 * records, no-auto-park-confirm zones and Bluetooth devices. Column arrays define each table for
 * both creation and upgrade. Static helpers convert rows to and from ParkingRecord, ParkingSpot
 * and LatLng, using -1 for an absent time and -360 for an absent coordinate. Each query method
 * opens a database, walks a cursor into a list or a single record, and closes the cursor before
 * returning.
 */
package app.parking.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.maps.model.LatLng;

import app.view.ViewUtils;
import parking.BluetoothDevice2;
import parking.ParkingRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public final class ParkingDatabase extends SQLiteOpenHelper {

	/**
	 * Pairs of column name and SQL type, joined in order by createTable; a column's default
	 * applies when an insert leaves that column out.
	 */
	public static final String[][] parkingColumns = {
			{"id", "INTEGER PRIMARY KEY AUTOINCREMENT"},
			{"time", "INTEGER DEFAULT -1"},
			{"duration", "INTEGER DEFAULT -1"},
			{"lat", "REAL DEFAULT -360"},
			{"lon", "REAL DEFAULT -360"},
			{"desc", "TEXT"},
			{"image_path", "TEXT"},
			{"car_id", "INTEGER DEFAULT -1"},
			{"text_note", "TEXT"}
	};
	public static final String[][] zoneColumns = {
			{"id", "INTEGER PRIMARY KEY AUTOINCREMENT"},
			{"lat", "REAL DEFAULT -360"},
			{"lon", "REAL DEFAULT -360"},
			{"radius", "INTEGER DEFAULT -1"},
			{"desc", "TEXT"},
			{"save_to_history", "INTEGER DEFAULT 1"}
	};
	public static final String[][] bluetoothColumns = {
			{"id", "INTEGER PRIMARY KEY AUTOINCREMENT"},
			{"name", "TEXT"},
			{"address", "TEXT"}
	};
	/**
	 * Only getInstance assigns this, so the Context from the first call is the one the helper
	 * keeps.
	 */
	public static ParkingDatabase instance = null;

	public ParkingDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public static synchronized ParkingDatabase getInstance(Context context) {
		if (instance == null) {
			// Version 6 is the current schema; a database stored at a lower version goes through
			// onUpgrade when it is first opened.
			instance = new ParkingDatabase(context, "park_mark_db", null, 6);
		}
		return instance;
	}

	public static void putParkingValues(ContentValues values, ParkingRecord parking) {
		if (parking.time != null) {
			// A null time is stored as -1, which readParking turns back into a null Date; any
			// non-negative value, including 0, becomes a Date.
			values.put("time", parking.time.getTime());
		} else {
			values.put("time", -1);
		}
		values.put("duration", parking.durationMinutes);
		if (parking.location != null) {
			values.put("lat", parking.location.latitude);
			values.put("lon", parking.location.longitude);
		} else {
			// -360 lies outside both coordinate ranges, so readLatLng returns null for it and a
			// missing location comes back as null.
			int badCoordinate = -360;
			values.put("lat", badCoordinate);
			values.put("lon", badCoordinate);
		}
		values.put("desc", parking.description);
		values.put("image_path", parking.photoPath);
		values.put("car_id", parking.carId);
		values.put("text_note", parking.textNote);
	}

	public static void putZoneValues(ContentValues values, ParkingSpot spot) {
		if (spot.location != null) {
			values.put("lat", spot.location.latitude);
			values.put("lon", spot.location.longitude);
		} else {
			int badCoordinate = -360;
			values.put("lat", badCoordinate);
			values.put("lon", badCoordinate);
		}
		values.put("radius", spot.radiusMeters);
		values.put("desc", spot.label);
		// Stored as an integer; getNoAutoParkZones reads the value back as true only when it is 1.
		values.put("save_to_history", spot.isOpen);
	}

	public static LatLng readLatLng(Cursor cursor) {
		double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
		double lng = cursor.getDouble(cursor.getColumnIndex("lon"));
		// An out-of-range value such as the -360 default yields null; the boundary values
		// themselves are accepted.
		if (-90 <= lat && lat <= 90 && -180 <= lng && lng <= 180) {
			return new LatLng(lat, lng);
		} else {
			return null;
		}
	}

	public static ParkingRecord readParking(Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		long time = cursor.getLong(cursor.getColumnIndex("time"));
		Date dateTime = null;
		if (0L <= time) {
			dateTime = new Date(time);
		}
		return new ParkingRecord(id, dateTime, cursor.getInt(cursor.getColumnIndex("duration")), readLatLng(cursor), cursor.getString(cursor.getColumnIndex("desc")), cursor.getString(cursor.getColumnIndex("image_path")), cursor.getInt(cursor.getColumnIndex("car_id")), cursor.getString(cursor.getColumnIndex("text_note")));
	}

	public static void createTable(SQLiteDatabase db, String tableName, String[][] columns) {
		// The loop separates columns with ", " and closes after the last one with ")". For
		// bluetoothColumns it appends id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, address
		// TEXT).
		StringBuilder sb = new StringBuilder(ViewUtils.concatThree("CREATE TABLE IF NOT EXISTS ", tableName, " ( "));
		for (int i = 0; i < columns.length; i++) {
			if (i + 1 < columns.length) {
				sb.append(columns[i][0]).append(" ").append(columns[i][1]).append(", ");
			} else {
				sb.append(columns[i][0]).append(" ").append(columns[i][1]).append(")");
			}
		}
		db.execSQL(sb.toString());
	}

	public final ArrayList<BluetoothDevice2> getBluetoothDevices() {
		ArrayList<BluetoothDevice2> arrayList = new ArrayList<>();
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM table_bt_devices", null);
		// moveToFirst returns false on an empty result, so the do-while body never reads a row
		// that is not there.
		if (cursor.moveToFirst()) {
			do {
				arrayList.add(new BluetoothDevice2(
						cursor.getInt(cursor.getColumnIndex("id")),
						cursor.getString(cursor.getColumnIndex("name")),
						cursor.getString(cursor.getColumnIndex("address"))
				));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	public final ArrayList<ParkingSpot> getNoAutoParkZones() {
		ArrayList<ParkingSpot> arrayList = new ArrayList<>();
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM table_no_auto_park_confirm_zones", null);
		if (cursor.moveToFirst()) {
			do {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				LatLng location = readLatLng(cursor);
				int radius = cursor.getInt(cursor.getColumnIndex("radius"));
				String desc = cursor.getString(cursor.getColumnIndex("desc"));
				boolean isOpen = (cursor.getInt(cursor.getColumnIndex("save_to_history")) == 1);
				ParkingSpot spot = new ParkingSpot();
				spot.id = id;
				spot.location = location;
				spot.radiusMeters = radius;
				spot.label = desc;
				spot.isOpen = isOpen;
				arrayList.add(spot);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

	public final LinkedList<ParkingRecord> getAllParkings() {
		LinkedList<ParkingRecord> linkedList = new LinkedList<>();
		SQLiteDatabase db = getWritableDatabase();
		// Sorting by id in descending order puts the newest insert first, since AUTOINCREMENT ids
		// only increase.
		Cursor cursor = db.rawQuery("SELECT  * FROM table_parkings ORDER BY id DESC", null);
		if (cursor.moveToFirst()) {
			do {
				linkedList.add(readParking(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return linkedList;
	}

	public final ParkingRecord getLastParking() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM table_parkings ORDER BY id DESC LIMIT 1", null);
		cursor.moveToFirst();
		ParkingRecord rec = null;
		// An empty table gives a count of 0 and a null result.
		if (cursor.getCount() > 0) {
			rec = readParking(cursor);
		}
		cursor.close();
		return rec;
	}

	public final int getLastParkingId() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM table_parkings ORDER BY id DESC LIMIT 1", null);
		cursor.moveToFirst();
		// -1 is returned when the table has no rows.
		int id = -1;
		if (cursor.getCount() > 0) {
			id = cursor.getInt(cursor.getColumnIndex("id"));
		}
		cursor.close();
		return id;
	}

	public final int countRows(String tableName) {
		String query = "SELECT  * FROM " + tableName;
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		// Counts by loading every row into the cursor.
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public final ParkingRecord getParkingById(int id) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * from table_parkings WHERE id=" + id, null);
		cursor.moveToFirst();
		ParkingRecord rec = null;
		if (cursor.getCount() > 0) {
			rec = readParking(cursor);
		}
		cursor.close();
		return rec;
	}

	@Override // SQLiteOpenHelper
	public final void onCreate(SQLiteDatabase db) {
		createTable(db, "table_parkings", parkingColumns);
		createTable(db, "table_no_auto_park_confirm_zones", zoneColumns);
		createTable(db, "table_bt_devices", bluetoothColumns);
	}

	@Override // SQLiteOpenHelper
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each step runs when the old version is at or below its boundary and the new version is
		// above it. Example, 2 to 6: the zones table is created with save_to_history, text_note is
		// added, the Bluetooth table is created, and the save_to_history ALTER is skipped because
		// oldVersion is not above 2.
		if (oldVersion <= 2 && 2 < newVersion) {
			createTable(db, "table_no_auto_park_confirm_zones", zoneColumns);
		}
		if (oldVersion <= 3 && 3 < newVersion) {
			db.execSQL("ALTER TABLE table_parkings ADD COLUMN text_note TEXT");
		}
		if (oldVersion <= 4 && 4 < newVersion) {
			createTable(db, "table_bt_devices", bluetoothColumns);
		}
		// A zones table created above already has save_to_history
		if (2 < oldVersion && oldVersion <= 5 && 5 < newVersion) {
			// From 4 to 6, only the Bluetooth table and save_to_history are added; from 5 to 6,
			// only save_to_history.
			db.execSQL("ALTER TABLE table_no_auto_park_confirm_zones ADD COLUMN save_to_history INTEGER DEFAULT 1");
		}
		// onCreate runs createTable for all three tables; because the statement prefix has IF NOT
		// EXISTS, existing tables are left as they are.
		onCreate(db);
	}
}
