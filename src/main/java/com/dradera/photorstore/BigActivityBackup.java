package com.dradera.photorstore;

/**
 * The photo viewer for backed-up photos: back, up and delete return to MainPhotosBackup.
 */
public class BigActivityBackup extends DuplicatedActivity {
    public BigActivityBackup() {
        // The screen DuplicatedActivity returns to.
        listScreen = MainPhotosBackup.class;
    }
}
