// Stand-in for the device's media store (Robolectric has none): it answers image queries with a
// row for each image file under external storage, read from disk at every query.
package device;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class MediaStoreProvider extends ReadOnlyProvider {

    /**
     * The rows go into an in-memory table, so the projection, selection with its arguments and sort
     * order are applied by SQLite.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every URI gets the image table here; the device media store answers each collection by
        // its URI.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, mime_type TEXT, datetaken INTEGER)");
        addImages(db, Environment.getExternalStorageDirectory());
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static void addImages(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addImages(db, file);
                continue;
            }
            String mimeType = imageType(file);
            if (mimeType == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getPath());
            values.put("_size", file.length());
            values.put("mime_type", mimeType);
            values.put("datetaken", file.lastModified());
            db.insert("images", null, values);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
