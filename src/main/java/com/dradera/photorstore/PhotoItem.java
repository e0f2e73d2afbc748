/*
 * Holds one found image, addressed either by a file path or by a content Uri, together with a
 * selection flag. Each constructor fills a different subset of the fields, and the fields it
 * leaves unset stay null or false.
 */
package com.dradera.photorstore;

import android.net.Uri;

public class PhotoItem {

    String path;
    Uri uri;
    boolean selected;
    /**
     * Set to true only when the (boolean, String) constructor is given true.
     */
    boolean fromMediaStore;


    String displayName;

    public String getPath() {

        return path;

    }

    public Uri getUri() {
        return uri;
    }

    public boolean isSelected() {

        return selected;

    }

    public void setSelected(boolean selected) {

        this.selected = selected;

    }

    public PhotoItem(String path, boolean selected) {

        this.path  = path;
        this.selected = selected;

    }

    public PhotoItem(boolean fromMediaStore, String path) {

        this.path  = path;
        this.fromMediaStore = fromMediaStore;

    }

    public PhotoItem(Uri path, boolean selected, String displayName) {

        this.uri  = path;
        this.selected = selected;
        this.displayName=displayName;

    }

}
