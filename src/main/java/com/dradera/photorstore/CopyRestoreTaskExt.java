/*
 * Runs the same background copy flow as the restore task, but writes into backup folders and, on
 * API 29 and later, chooses a method per item. There, items whose fromMediaStore flag is false are
 * decoded from their Uri and written as PNG. Flagged items are copied byte for byte from their
 * path through restoreFile. Both kinds land in the app-specific backup folder. Below API 29 every
 * item is copied by path into the shared backup folder. A non-cancelable dialog covers the run,
 * and the handler is told when it ends.
 */
package com.dradera.photorstore;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.restore.deleted.photos.backup.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CopyRestoreTaskExt extends AsyncTask {

    private Context context;

    private Handler handler;

    private ProgressDialog progressDialog;

    /**
     * Raw list whose elements are cast to PhotoItem; the constructor keeps the caller's reference
     * rather than a copy.
     */
    private ArrayList files;

    /**
     * Writes the decoded image as PNG, as its ".png" name says, into the app-specific backup folder;
     * failures are only logged.
     */
    public void saveUri(Uri uri, String fileName) {
        try {
            Bitmap bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), uri));
            String path = StoragePaths.getBackupDir(context) + "/" + fileName;
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            Log.e("SavePhotoUri", e.toString());
        }
    }

    /**
     * Try-with-resources closes both streams even if the channel transfer throws, and an existing
     * destination is truncated first.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        try (FileInputStream fileInputStream = new FileInputStream(sourceFile);
             FileOutputStream fileOutputStream = new FileOutputStream(destFile)) {
            FileChannel source = fileInputStream.getChannel();
            FileChannel destination = fileOutputStream.getChannel();
            source.transferTo(0, source.size(), destination);
        }
    }


    protected String restoreFiles(String... params)
    {

        // buildFileName(i) puts the index after the timestamp, keeping names apart for items saved
        // within the same second.
        for(int i =0; i< files.size(); i++) {
            // The branch on fromMediaStore decides whether the item is re-encoded from its Uri or
            // copied as raw bytes by path.
            if (Build.VERSION.SDK_INT >= 29) {
                // Items with a file path are copied directly; others are decoded from their Uri.
                if (!((PhotoItem)files.get(i)).fromMediaStore) {
                    Uri uri = ((PhotoItem) files.get(i)).getUri();
                    saveUri(uri, buildFileName(i));
                } else {
                    // restoreFile catches its own IOException, so one failed copy does not end the
                    // loop.
                    restoreFile(((PhotoItem) files.get(i)).getPath(), buildFileName(i));
                }

            } else {

                File sourceLocation = new File(((PhotoItem) files.get(i)).getPath());
                File directory = new File(StoragePaths.backupPath);
                File targetLocation = new File(StoragePaths.backupPath + File.separator + buildFileName(i));
                try {
                    // The shared folder is only created when the target is missing; a failed copy
                    // is printed and skipped.
                    if (!targetLocation.exists())
                        directory.mkdirs();
                    copyFile(sourceLocation, targetLocation);

                    // The copied file is announced to the media scanner both by broadcast and by a
                    // MediaScanner connection.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(targetLocation);
                    mediaScanIntent.setData(contentUri);
                    context.sendBroadcast(mediaScanIntent);
                    new MediaScanner(context, targetLocation);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Always null, so the handler's message object is null.
        return null;
    }

    /**
     * The seconds field is always two digits and the index follows directly, e.g. seconds 59 and
     * index 3 give a name ending "_593.png".
     */
    public String buildFileName(int index)
    {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US);
        return simpleDateFormat.format(date) + index + ".png";
    }

    public CopyRestoreTaskExt(Context context, ArrayList list, Handler handler)
    {
        super();
        this.context = context;
        this.handler = handler;
        files = list;
    }

    protected void finishRestore(String result)
    {
        if (progressDialog != null)
        {
            // Cancelling then nulling the field keeps a second call from acting on a dismissed
            // dialog.
            progressDialog.cancel();
            progressDialog = null;
        }
        if (handler != null)
        {
            Message msg = Message.obtain();
            // Handlers see what set to 2000 and obj holding the null result.
            msg.what = 2000;
            msg.obj = result;
            handler.sendMessage(msg);
        }
        super.onPostExecute(result);
    }

    /**
     * Copies one file, found by path, into the app-specific backup folder under the given name,
     * then asks the media scanner to index it. A missing source or a failed copy is printed and
     * swallowed.
     */
    public void restoreFile(String restoredFilePath, String fileName) {
            File sourceLocation = new File(restoredFilePath);

            File directory = new File(String.valueOf(StoragePaths.getBackupDir(context)));
            File targetLocation = new File(StoragePaths.getBackupDir(context) + File.separator + fileName);
            try {
                if (!targetLocation.exists())
                    directory.createNewFile();
                copyFile(sourceLocation, targetLocation);

                // Same double scan request as the older-release branch: a broadcast plus a
                // MediaScanner connection.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(targetLocation);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
                new MediaScanner(context, targetLocation);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    @Override
    protected Object doInBackground(Object[] objectArr)
    {
        // The params array goes to restoreFiles, which does not read it; only the constructor's
        // item list matters.
        return this.restoreFiles((String[]) objectArr);
    }

    @Override
    protected void onPostExecute(Object object)
    {
        this.finishRestore((String) object);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Created on the UI thread before the background work starts, and not cancelable, so only
        // finishRestore closes it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getResources().getString(R.string.photo_restoring));
        progressDialog.show();
    }
}
