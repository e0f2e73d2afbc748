/*
 * Asks the system media scanner to index one file. The constructor connects, the connected
 * callback submits the file's absolute path, and the completion callback disconnects. Creating an
 * instance starts the whole sequence.
 */
package com.dradera.photorstore;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient{
    private MediaScannerConnection mediaScannerConnection;
    private File mFile;

    public MediaScanner(Context context, File file) {
        mFile = file;
        mediaScannerConnection = new MediaScannerConnection(context, this);
        mediaScannerConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        mediaScannerConnection.scanFile(mFile.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mediaScannerConnection.disconnect();
    }

}
