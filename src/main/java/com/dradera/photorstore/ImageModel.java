/*
 * Holds a photo's name and file path and carries them between screens as a Parcelable.
 * writeToParcel writes the name, then the path; CREATOR rebuilds the object through the Parcel
 * constructor, which reads them back in that same order.
 */
package com.dradera.photorstore;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One photo file of a list screen: its label and path. Passed between screens as a Parcelable.
 */
public class ImageModel implements Parcelable {
    private String name;
    private String path;

    public ImageModel() {
    }

    /**
     * Must read in the order writeToParcel writes; swapping either side would exchange name and
     * path.
     */
    protected ImageModel(Parcel in) {
        name = in.readString();
        path = in.readString();
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    public String getTitle() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Builds a file URI from the path, so setPath must have been called first, since new
     * File(null) throws.
     */
    public Uri getUri() {
        return Uri.fromFile(new File(path));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
    }
}
