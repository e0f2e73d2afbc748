/*
 * Copies a list of photo items into a restored-images folder on a background thread while a
 * progress dialog is shown. onPreExecute shows the dialog. doInBackground runs restoreFiles over
 * every item in list order. onPostExecute closes the dialog and posts a message to the handler. On
 * API 29 and later each item is decoded from its Uri and re-saved into the app-specific folder; on
 * older releases its file is copied byte for byte into the shared external folder and sent for
 * media scanning.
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

public class CopyRestoreTask extends AsyncTask
{
    private Context context;

    private Handler handler;

    private ProgressDialog progressDialog;

    /**
     * Raw list whose elements are cast to PhotoItem; the constructor stores the caller's
     * reference, so changes the caller makes during a run are seen by the loop.
     */
    private ArrayList files;

    /**
     * Decodes the image behind the Uri and writes it as PNG, as its ".png" name says. Any failure is
     * only logged, so that one item is skipped without stopping the run.
     */
    public void saveUri(Uri uri, String fileName) {
        try {
            Bitmap bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), uri));
            String path = StoragePaths.getRestoredDir(context) + "/" + fileName;
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            Log.e("SavePhotoUri", e.toString());
        }
    }

    /**
     * Moves the bytes through the two streams' channels. Try-with-resources closes both streams
     * even when the transfer throws, and an existing destination is truncated before writing.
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

        // Each item is named by buildFileName(i), so the index keeps names apart when several
        // items are saved within the same second.
        for(int i =0; i< files.size(); i++) {
            if (Build.VERSION.SDK_INT >= 29) {
                Uri uri = ((PhotoItem)files.get(i)).getUri();
                saveUri(uri, buildFileName(i));
            } else {
                File sourceLocation = new File(((PhotoItem) files.get(i)).getPath());
                File directory = new File(StoragePaths.restoredPath);
                File targetLocation = new File(StoragePaths.restoredPath + File.separator + buildFileName(i));
                try {
                    // The folder is only created when the target file is missing; a failed copy is
                    // printed and the loop goes on to the next item.
                    if (!targetLocation.exists())
                        directory.mkdirs();
                    copyFile(sourceLocation, targetLocation);

                    // The new file is announced to the media scanner twice: by this broadcast and
                    // by a MediaScanner connection on the next line.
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
        // The result is always null, so finishRestore passes null as the message object.
        return null;
    }

    /**
     * The timestamp has one-second resolution and the index follows it directly, e.g. seconds 05
     * and index 12 give a name ending "_0512.png". A name is built per item, so items in one run
     * can carry different times.
     */
    public String buildFileName(int index)
    {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US);
        return simpleDateFormat.format(date) + index + ".png";
    }

    public CopyRestoreTask(Context context, ArrayList list, Handler handler)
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
            // Clearing the reference after cancelling keeps a repeated call from touching a
            // dismissed dialog.
            progressDialog.cancel();
            progressDialog = null;
        }
        if (handler != null)
        {
            Message msg = Message.obtain();
            // Handlers see what set to 2000 and obj holding the always-null result.
            msg.what = 2000;
            msg.obj = result;
            handler.sendMessage(msg);
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] objectArr)
    {
        // restoreFiles does not read its params; only the item list given to the constructor
        // drives the run.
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
        // Runs on the UI thread before doInBackground, so the dialog covers the whole copy.
        // Because it cannot be cancelled, finishRestore is the only place that closes it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getResources().getString(R.string.photo_restoring));
        progressDialog.show();
    }
}
