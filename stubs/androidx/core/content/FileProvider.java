// Stand-in for AndroidX FileProvider: serves the files under the roots named in its <paths> meta-data
// (android.support.FILE_PROVIDER_PATHS) as content://<authority>/<root name>/<relative path>.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        Map.Entry<String, File> best = null;
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String rootPath = root.getValue().getPath();
            if ((path.equals(rootPath) || path.startsWith(rootPath + "/"))
                    && (best == null || rootPath.length() > best.getValue().getPath().length())) best = root;
        }
        if (best == null) throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        String relative = path.substring(Math.min(path.length(), best.getValue().getPath().length() + 1));
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(best.getKey()) + "/" + Uri.encode(relative, "/")).build();
    }

    private static Map<String, File> roots(Context context, String authority) {
        Map<String, File> roots = new LinkedHashMap<>();
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        XmlResourceParser parser = info == null ? null
                : info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS");
        // Without the meta-data this stub serves the files and cache directories as roots "files"
        // and "cache"; AndroidX instead throws IllegalArgumentException when the provider or its
        // FILE_PROVIDER_PATHS meta-data is missing.
        if (parser == null) {
            roots.put("files", canonical(context.getFilesDir()));
            roots.put("cache", canonical(context.getCacheDir()));
        } else {
            try {
                for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type != XmlPullParser.START_TAG) continue;
                    File base = baseDir(context, parser.getName());
                    String name = parser.getAttributeValue(null, "name");
                    String sub = parser.getAttributeValue(null, "path");
                    if (base != null && name != null) roots.put(name, canonical(sub == null ? base : new File(base, sub)));
                }
            } catch (Exception e) {
                throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
            } finally {
                parser.close();
            }
        }
        return roots;
    }

    private static File baseDir(Context context, String tag) {
        switch (tag) {
            case "root-path": return new File("/");
            case "files-path": return context.getFilesDir();
            case "cache-path": return context.getCacheDir();
            case "external-path": return android.os.Environment.getExternalStorageDirectory();
            case "external-files-path": return context.getExternalFilesDir(null);
            case "external-cache-path": return context.getExternalCacheDir();
            // Other tags, including AndroidX's external-media-path, give null here, so their
            // entries are skipped.
            default: return null;
        }
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            return file.getAbsoluteFile();
        }
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        String path = uri.getEncodedPath();
        int split = path.indexOf('/', 1);
        File root = split < 0 ? null : roots(getContext(), uri.getAuthority()).get(Uri.decode(path.substring(1, split)));
        // AndroidX throws IllegalArgumentException for an unknown root; this stub throws
        // FileNotFoundException, so query returns null and delete returns 0.
        if (root == null) throw new FileNotFoundException("Unable to find configured root for " + uri);
        File file = canonical(new File(root, Uri.decode(path.substring(split + 1))));
        if (!file.getPath().startsWith(root.getPath())) throw new SecurityException("Resolved path jumped beyond configured root");
        return file;
    }

    @Override
    public boolean onCreate() {
        // No checks are made here; AndroidX's attachInfo throws SecurityException when the
        // provider is exported or does not grant URI permissions.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        // The projection is ignored and both columns always come back; AndroidX returns only the
        // requested OpenableColumns.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String path = uri.getPath();
        int dot = path.lastIndexOf('.');
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return fileFor(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
