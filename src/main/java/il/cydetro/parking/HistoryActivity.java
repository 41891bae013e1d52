/*
 * Shows the stored parking history as a selectable list and lets the user delete the highlighted
 * entry, delete every entry, keep only the last one, or resend the last parking to the watch.
 * onCreate loads every parking from the database into the adapter and restores the highlighted
 * row. onResume registers a broadcast receiver for parking update and delete actions and loads
 * banner and interstitial ads, and onDestroy unregisters that receiver. Confirmation dialogs
 * report back through onPositiveClick and onNegativeClick2, which pick the action by request code:
 * code 2 opens a second dialog carrying code 14 or 15, and 14, 15 and 16 change both the database
 * and the adapter's list.
 */
package il.cydetro.parking;

import config.InterstitialPolicy;

import app.compat.MultiReceiver;

import androidx.core.content.ContextCompat;

import S1.SyncMode;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.z_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import g.BaseActivity;

import java.util.ArrayList;

import app.listeners.ItemClickListener;

import prefs.PrefsNames;

import parking.ParkingHelper;
import parking.ParkingRecord;
import parking.ReceiverCompat;

import app.parking.helpers.BannerAdListener;
import app.parking.helpers.InterstitialLoadCallback;
import app.parking.helpers.HistoryAddClickListener;
import app.parking.helpers.HistoryAdapter;
import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;

import app.dialog.AdUtils;
import app.dialog.AlertDialogFragment;
import app.dialog.AlertDialogListener;
import app.dialog.UiUtils;
import app.dialog.ViewPosition;

import callbacks.ResultCallback;

import androidx.recyclerview.widget.DividerItemDecoration;

import wearable.WearSyncTask;

/**
 * Acts as the AlertDialogListener for its own confirmation dialogs, so every dialog outcome comes
 * back here keyed by the request code the dialog was built with.
 */
public class HistoryActivity extends BaseActivity implements AlertDialogListener {
    public static final int DEFAULT_INDEX = 0;
    public HistoryAdapter adapter;
    public ParkingDatabase database;
    /**
     * Created in onCreate, registered in onResume and unregistered only in onDestroy, so it stays
     * registered while the activity is paused.
     */
    public MultiReceiver parkingUpdateReceiver = null;
    /**
     * Guards both registration and unregistration, so repeated onResume calls register once and
     * onDestroy never unregisters a receiver that was not registered.
     */
    public Boolean receiverRegistered = false;
    public RecyclerView recyclerView;
    public RelativeLayout adContainer;
    public AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);

        UiUtils.applyLayoutDirection(this, getString(R.string.pref_key_units));

        // The ad container is hidden straight through findViewById because the adContainer field
        // is only assigned at the end of onCreate.
        if (ParkingUiHelper.selectedPricing == null) {
            // hide ad container
            findViewById(R.id.adContainer).setVisibility(View.GONE);
        }

        // -1 means no position was given; the saved state is read first and the intent extra only
        // fills in while the value is still -1, so after a rotation with saved INDEX 3 and intent
        // INDEX 5 the list highlights row 3.
        int initialPos = -1;
        if (savedInstanceState != null) {
            initialPos = savedInstanceState.getInt("INDEX", -1);
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (getIntent().hasExtra("INDEX") && initialPos == -1) {
                initialPos = extras.getInt("INDEX", -1);
            }
        }

        database = ParkingDatabase.getInstance(this);
        parkingUpdateReceiver = new MultiReceiver(this, 11);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The default divider is replaced only when the drawable resolves; otherwise the decorator
        // keeps its own divider.
        DividerItemDecoration itemDecorator = new DividerItemDecoration(this);
        Drawable dividerDrawable = ContextCompat.getDrawable(this,
                R.drawable.divider_horizontal);
        if (dividerDrawable != null) {
            itemDecorator.divider = dividerDrawable;
        }
        recyclerView.addItemDecoration(itemDecorator);

        // The adapter gets a snapshot of all rows; later deletions edit adapter.items directly
        // instead of reloading from the database.
        adapter = new HistoryAdapter(this, database.getAllParkings(), itemClickListener);
        recyclerView.setAdapter(adapter);
        // With no item animator, selection toggles and full list resets redraw immediately without
        // change animations.
        recyclerView.setItemAnimator(null);

        // Without a restored or passed position the first row is highlighted.
        if (initialPos != -1) {
            adapter.toggleSelection(initialPos);
        } else {
            adapter.toggleSelection(0);
        }

        findViewById(R.id.add_button).setOnClickListener(
                new HistoryAddClickListener(this, 0));

        findViewById(R.id.keep_only_highlighted_button).setOnClickListener(
                new HistoryAddClickListener(this, 1));
        // These fields are set last; onResume later passes adView to the banner loader.
        adContainer = findViewById(R.id.adContainer);
        adView = findViewById(R.id.adView);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(parkingUpdateReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.menu_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            // REQ_CODE 4 tells the settings screen who opened it; its result is delivered to the
            // ResultCallback registered in settingsLauncher.
            intent.putExtra("REQ_CODE", 4);
            settingsLauncher.launch(intent);
            return true;

        } else if (itemId == R.id.menu_help) {
            int statusBarHeight = UiUtils.getStatusBarHeight(this);
            boolean isRTL = UiUtils.isRtlLayout(this, getString(R.string.pref_key_units));

            Intent helpIntent = new Intent(this, HelpActivity.class);
            ArrayList<ViewPosition> tips = new ArrayList<>();
            // Builds the list of ViewPosition tips that HelpActivity receives as the TIP_LIST
            // extra, starting with one for the list itself.
            tips.add(new ViewPosition(recyclerView, statusBarHeight,
                    getString(R.string.tip_history_normal), true));
            // The sync tip gets different position arguments by orientation: portrait passes 0 and
            // -1, landscape passes 1 or -1 depending on the layout direction, then 0.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                tips.add(new ViewPosition(findViewById(R.id.menu_sync), statusBarHeight,
                        2,
                        getString(R.string.tip_synchronize), 0,
                        -1));
            } else {
                tips.add(new ViewPosition(findViewById(R.id.menu_sync), statusBarHeight,
                        2,
                        getString(R.string.tip_synchronize), (isRTL) ? 1 : -1,
                        0));
            }
            helpIntent.putExtra("TIP_LIST", tips);

            startActivity(helpIntent);
            return true;

        } else if (itemId == R.id.menu_sync) {
            // Sends the last parking to the watch again.
            ParkingHelper.syncParkingData(new WearSyncTask(this, SyncMode.ALL), database.getLastParking(), true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {

        super.onResume();
        UiUtils.hasLocationPermission(this);

        // Registers only once per activity instance, because the flag is cleared only in
        // onDestroy.
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(getPackageName() + ".parking_updated");
            filter.addAction(getPackageName() + ".parking_deleted");
            // On API 26 and above registration goes through ReceiverCompat, older versions use the
            // plain registerReceiver call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ReceiverCompat.registerReceiver(this, parkingUpdateReceiver, filter);
            } else {
                registerReceiver(parkingUpdateReceiver, filter);
            }
            receiverRegistered = true;
        }

        AdUtils.loadBannerAd(adView, adLoadListener);

        String adUnitId = getString(R.string.pref_value);

        InterstitialPolicy selectedPricing = ParkingUiHelper.selectedPricing;
        final SharedPreferences prefs = getSharedPreferences(PrefsNames.getDefaultName(this), MODE_PRIVATE);
        // The count stored under key "e" defaults to 0 and is passed with the selected pricing to
        // decide whether an interstitial is loaded.
        final int launchCount = prefs.getInt("e", 0);
        AdUtils.loadInterstitialIfEnabled(
                this,
                selectedPricing,
                launchCount,
                adUnitId,
                adStateCallback
        );

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The adapter can be null if onCreate did not finish; after a clear the saved value is -1,
        // which onCreate then treats as no position and highlights row 0.
        if (adapter != null) {
            outState.putInt("INDEX", adapter.selectedPosition);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onPositiveClick(DialogFragment dialog, int requestCode) {
        switch (requestCode) {
            case 16: {
                // delete the highlighted parking
                int selected = adapter.selectedPosition;
                // The bounds check skips deletion when nothing is highlighted, for example
                // selectedPosition -1 after a clear.
                if (selected >= 0 && selected < adapter.items.size()) {
                    ParkingUiHelper.deleteParking(adapter.items.get(selected), this, database);
                }
                break;
            }
            case 14: {
                // delete all parkings
                ParkingHelper.cancelTimeReminder(this,
                        database.getLastParking());
                // After the table is emptied, the watch is synced with a null parking and an
                // all_parkings_deleted broadcast is sent so other listeners can react.
                database.getWritableDatabase().execSQL("DELETE FROM ".concat("table_parkings"));
                ParkingHelper.syncParkingData(new WearSyncTask(this, SyncMode.ALL), null, false);
                Intent intent = new Intent();
                intent.setAction(this.getPackageName() + ".all_parkings_deleted");
                sendBroadcast(intent);

                // The list is cleared in place and the selection reset to -1, so no row stays
                // highlighted and a later save stores -1.
                adapter.items.clear();
                adapter.selectedPosition = -1;
                adapter.notifyDataSetChanged();

                break;
            }
            case 15: {
                // keep only the last parking
                int lastParkingId = database.getLastParkingId();
                SQLiteDatabase writableDatabase = database.getWritableDatabase();
                writableDatabase.delete("table_parkings", "id != ?",
                        new String[]{String.valueOf(lastParkingId)});
                adapter.items.clear();
                adapter.selectedPosition = -1;
                adapter.notifyDataSetChanged();
                // The remaining parking is read back and re-added to the emptied list; on an empty
                // table it is null and the list stays empty.
                @Nullable ParkingRecord lastParking = database.getLastParking();
                if (lastParking != null) {
                    adapter.addItem(lastParking, true);
                }
                break;
            }
            // A positive answer to dialog 2 opens a second confirmation whose positive answer
            // arrives here as code 14.
            case 2:
                // ask for confirmation before deleting all parkings
                AlertDialogFragment.newInstance(getString(R.string.app_name),
                                getString(R.string.clear_history_message),
                                getString(R.string.ok),
                                getString(R.string.cancel), null, 0, false, 14)
                        .show(getSupportFragmentManager(), "AlertDialog");
                break;
        }
    }

    @Override
    public final void onNegativeClick2(int requestCode) {

        // A negative answer to dialog 2 opens the same message with code 15, whose positive answer
        // keeps only the last parking.
        if (requestCode == 2) {
            // ask for confirmation before keeping only the last parking
            AlertDialogFragment.newInstance(getString(R.string.app_name),
                            getString(R.string.clear_history_message),
                            getString(R.string.ok),
                            getString(R.string.cancel), null, 0, false, 15)
                    .show(getSupportFragmentManager(), "AlertDialog");
        }
    }

    @Override
    public final void onNeutralClick(int resultCode) {

    }

    /**
     * Registered in a field initializer, so the launcher exists before the activity starts, which
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher settingsLauncher = registerForActivityResult(
            new z_2(3), new ResultCallback(this, 19));

    public View anchorView = null;

    /**
     * Like the ad listeners below, this is initialized at construction, so it is already non-null
     * when onCreate passes it to the adapter.
     */
    public final ItemClickListener itemClickListener = new ItemClickListener(this, 12);

    public final BannerAdListener adLoadListener = new BannerAdListener(this, 2);
    public final InterstitialLoadCallback adStateCallback = new InterstitialLoadCallback(this, 2);
}
