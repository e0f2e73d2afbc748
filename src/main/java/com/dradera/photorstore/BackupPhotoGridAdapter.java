package com.dradera.photorstore;

import android.content.Context;

import java.util.ArrayList;

/**
 * PhotoGridAdapter for the backup screen, which reports the count to its menu.
 */
public class BackupPhotoGridAdapter extends PhotoGridAdapter {

    public BackupPhotoGridAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    public ArrayList getSelectedPhotos() {
        return getSelectedItems();
    }

    /**
     * Unselects every photo and reports a count of 0 to the menu.
     */
    public void clearSelection() {
        refreshItems();
    }

    /**
     * The context must be a GalleryPhotosBackup.
     */
    @Override
    void reportCount(int count) {
        ((GalleryPhotosBackup) context).updatePhotosCount(count);
    }
}
