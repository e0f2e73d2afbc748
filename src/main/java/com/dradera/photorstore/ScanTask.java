/*
 * Finds images on a background thread and reports through the caller's Handler, using the same
 * what 3000 progress and what 1000 result messages as ScanFilesTask. On Android 10 and later it
 * queries the MediaStore images collection and stores each row's file path with fromMediaStore
 * set. On older versions it walks the DCIM folder recursively and keeps files whose bounds decode.
 */
package com.dradera.photorstore;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class ScanTask extends AsyncTask {

    private static final Pattern SLASH_PATTERN = Pattern.compile("/");


    private Context context;
    private Handler handler;
    int progressCount = 0;

    private final String tag = this.getClass().getName();

    private ArrayList results;
   private ProgressDialog progressDialog;

    public void scanDirectory(File[] files) {
        // An exception stops the remaining files at this level only; a null listing in a subfolder
        // is caught by the recursive call's own try.
        try {


        for (int i = 0; i < files.length; i++) {

            // Post-increment, so the first message carries 0, one lower than ScanFilesTask's count
            // at the same position.
            publishProgress(new Integer[]{progressCount++});

            if (files[i].isDirectory()) {

                // recurse sub directory
                scanDirectory(listDirectory(files[i].getPath()));

            } else {

                // decode only the bounds to check whether the file is an image
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(files[i].getPath(), options);
                // A file is kept only if BitmapFactory reports a width and height; it sets both to
                // -1 when decoding fails.
                if (options.outWidth != -1 && options.outHeight != -1) {

                    results.add(new PhotoItem(files[i].getPath(), false));

                }

            }

        }
        } catch (Exception e) {
            ;
        }
    }

    protected ArrayList collectImages(String... params) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            String[] projection = new String[] {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA
            };

            String[] selectionArgs = null;

            // With no selection or sort order, every row of the external images collection is
            // read, in the provider's default order.
            Cursor cursor = context.getContentResolver().query(collection, projection,
                    null, selectionArgs, null);



            // A null cursor leaves the results empty, but the empty list is still delivered.
            if (cursor != null) {

                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);

                while (cursor.moveToNext()) {

                    publishProgress(new Integer[]{progressCount++});

                    long id = cursor.getLong(idIndex);
                    Uri mediaUri = ContentUris.withAppendedId(collection, id);

                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String path = cursor.getString(columnIndex);

                    // The item keeps the DATA column's file path and is marked fromMediaStore.
                    results.add(new PhotoItem(true, path));
                    Log.e(tag, "MediaStore ==> " + path);

                }

                cursor.close();

            }

        } else {

            // Builds a path ending in /DCIM/ under external storage; listDirectory returns null if
            // that is not a directory, and scanDirectory absorbs it in its catch.
            String root = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/";
            DebugLog.debug(tag, "root = " + root);

            File[] files = listDirectory(root);
            scanDirectory(files);

        }

        return results;

    }

    // get directory listing
    public File[] listDirectory(final String directory) {

        File f = new File(directory);
        if (!f.isDirectory()) {
            return null;
        }

        return f.listFiles();

    }

    protected void deliverResult(ArrayList result) {

        if(progressDialog != null) {

            progressDialog.cancel();
            progressDialog = null;

        }

        if (handler != null) {

            Message msg = Message.obtain();
            msg.what = 1000;
            // The message object is the same list instance that collectImages filled.
            msg.obj = result;
            handler.sendMessage(msg);

        }

        super.onPostExecute(result);

    }

    protected void reportProgress(Integer... values) {

        if (handler != null) {

            Message msg = Message.obtain();
            msg.what = 3000;
            // Only the first value is forwarded.
            msg.obj = values[0];
            handler.sendMessage(msg);

        }

    }

    /**
     * results starts empty for each task; an AsyncTask instance runs once, so counts and results
     * do not carry over between scans.
     */
    public ScanTask(Context context, Handler handler) {

        this.context = context;
        this.handler = handler;
        results = new ArrayList();

    }

    @Override
    protected Object doInBackground(Object[] objects) {

        return collectImages((String[]) objects);

    }

    @Override
    protected void onProgressUpdate(Object[] values) {

        reportProgress((Integer[]) values);

    }

    @Override
    protected void onPostExecute(Object result) {

        deliverResult((ArrayList) result);

    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

    }

}
