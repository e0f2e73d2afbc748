/*
 * Holds one image found by the media scan: its path, byte size, media id, EXIF-derived time and
 * selection state, plus slots for pixels, similarity, rank, thumbnail and a mark flag. Instances
 * are ordered by modifiedTime through compareTo, and the scan uses that order to sort its list.
 */
package com.dradera.photorstore.similarpics;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class BitmapBO implements Comparable, Parcelable {

	private String path;
    private double similarity;
    /**
     * Filled from ImageHasher.readExifDateTime during the scan, which keeps only images where this
     * is nonzero. compareTo orders by it, so a sorted list runs from the smallest value to the
     * largest.
     */
    private long modifiedTime;
    private int[] pixels;
    /**
     * Stays -1 until setId is called; the scan sets it from the media store _ID column.
     */
    private long id = -1;
    /**
     * Byte count from the media store SIZE column; SizeCountTask adds these up for the running
     * total.
     */
    private long size = 0;
    /**
     * The scan sets this to true for every image it adds.
     */
    private boolean selected;
    private int rank;

    private Bitmap thumbnail;
    private boolean marked;

    public final double getSimilarity() {
        return similarity;
    }

    public final String getPath() {
        return path;
    }

    public final int[] getPixels() {
        return pixels;
    }

    public final long getId() {
        return id;
    }

    public final long getSize() {
        return size;
    }

    public final long getModifiedTime() {
        return modifiedTime;
    }

    public final boolean isMarked() {
        return marked;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setSimilarity(double similarity) {
        this.similarity = similarity;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPixels(int[] pixels) {
        this.pixels = pixels;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setMarked(boolean marked) {
        this.marked = marked;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Casts o to BitmapBO, so comparing against another type throws ClassCastException and a null
     * o throws NullPointerException.
     */
    @Override
    public int compareTo(Object o) {
        // Returns 1 when this image is later, -1 when earlier and 0 for equal times.
        return Long.compare(this.modifiedTime, ((BitmapBO) o).modifiedTime);
    }

    public static final Parcelable.Creator<BitmapBO> CREATOR = new Parcelable.Creator<BitmapBO>() {

        @Override
        public BitmapBO[] newArray(int size) {
            return new BitmapBO[0];
        }

        @Override
        public BitmapBO createFromParcel(Parcel source) {
            return null;
        }

    };
}
