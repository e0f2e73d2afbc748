/*
 * Collects candidate images on a background thread and reports to the caller's Handler, sending
 * progress counts as what 3000 messages and the final list as a what 1000 message. On Android 10
 * and later it reads a document tree Uri saved in the "SafPref" preferences under prefKey and
 * takes every entry of each first-level subfolder. On older versions it walks external storage
 * from its root and keeps files whose bounds decode.
 */
package com.dradera.photorstore;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class ScanFilesTask extends AsyncTask {
    private static final Pattern SLASH_PATTERN = Pattern.compile("/");


    private Context context;
    private Handler handler;
    int progressCount = 0;

    private final String tag = this.getClass().getName();

    private ArrayList results;
    private ProgressDialog progressDialog;
String prefKey;
    public void scanDirectory(File[] files) {
        try {


            for (int i = 0; i < files.length; i++) {

                // The count is pre-incremented, so the first message carries 1. publishProgress
                // gets an Integer[], so the varargs array is that array itself and the cast in
                // onProgressUpdate succeeds.
                publishProgress(new Integer[]{++progressCount});

                // A subfolder whose listing is null makes the recursive call throw on files.length
                // inside its own try, so only that branch is dropped and this loop goes on.
                if (files[i].isDirectory()) {

                    // recurse sub directory
                    scanDirectory(listDirectory(files[i].getPath()));

                } else {

                    // decode only the bounds to check whether the file is an image
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(files[i].getPath(), options);
                    // Files that fail to decode leave outWidth and outHeight at -1, so only files
                    // whose header decodes as an image are added.
                    if (options.outWidth != -1 && options.outHeight != -1) {

                        results.add(new PhotoItem(files[i].getPath(), false));

                    }

                }

            }
        } catch (Exception e) {
            ;
        }
    }



    protected ArrayList collectImagesSaf(String... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            try {
                // tree uri stored under prefKey
                SharedPreferences prefs = context.getSharedPreferences("SafPref", Context.MODE_PRIVATE);
                // Any exception thrown in this block is swallowed, and the list is returned with
                // whatever was collected so far.
                Uri uri = Uri.parse(prefs.getString(prefKey,null));
                Log.d(tag,"FilePef: "+uri+"\n");
                    DocumentFile file = DocumentFile.fromTreeUri(context, uri);
                    DocumentFile[] folders = file.listFiles();
                    // Only subfolders of the tree root are opened, and each of their entries is
                    // added as a Uri item without an image check or any further descent.
                    for (DocumentFile childFolder : folders) {
                        if (!childFolder.isDirectory()) continue;
                        DocumentFile[] childFiles = childFolder.listFiles();
                            for (DocumentFile childFile : childFiles) {
                                publishProgress(new Integer[]{++progressCount});
                                Log.d(tag, "Filedoc: " + childFile.getUri() + "\n");
                                results.add(new PhotoItem(childFile.getUri(),false,null));
                            }
                    }
            } catch (Exception e)

            {
            }
        }
        else {
           // Scans from the external storage root down, unlike ScanTask, which starts at DCIM.
           String root = Environment.getExternalStorageDirectory().getAbsolutePath();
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

        // The list is sent as the message object; with no handler the result is dropped.
        if (handler != null) {

            Message msg = Message.obtain();
            msg.what = 1000;
            msg.obj = result;
            handler.sendMessage(msg);

        }

        super.onPostExecute(result);

    }

    protected void reportProgress(Integer... values) {

        if (handler != null) {

            Message msg = Message.obtain();
            msg.what = 3000;
            msg.obj = values[0];
            handler.sendMessage(msg);

        }

    }

    public ScanFilesTask(Context context, Handler handler) {

        this.context = context;
        this.handler = handler;
        results = new ArrayList();


    }
    /**
     * prefKey is read only by the Android 10+ branch; with the two-argument constructor it stays
     * null.
     */
    public ScanFilesTask(Context context, Handler handler,String prefKey) {

        this.context = context;
        this.handler = handler;
        results = new ArrayList();
        this.prefKey = prefKey;


    }

    @Override
    protected Object doInBackground(Object[] objects) {

        return collectImagesSaf((String[]) objects);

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
