/*
 * Shows the restore screen's PhotoItem list as square, centre-cropped tiles in a GridView. It
 * works on the caller's list itself, so changes on either side show on the next redraw. Tapping a
 * tile flips that item's selected flag, redraws the grid and passes the new selected count to
 * reportCount. By default reportCount updates MainActivityRestore's badge, and subclasses send the
 * count elsewhere. getSelectedItems and refreshItems walk the whole list: the first collects the
 * selected items, the second clears every selection and reports zero.
 */
package com.dradera.photorstore;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.restore.deleted.photos.backup.R;

import java.util.ArrayList;

/**
 * Grid of square PhotoItem thumbnails on the restore screen. The list is the activity's own, kept
 * by reference; a tap toggles an item's selection and reports the number selected.
 */
public class PhotoGridAdapter extends BaseAdapter {
    final Context context;
    /**
     * Raw list whose elements must all be PhotoItem; getView, getSelectedItems and refreshItems
     * cast each one.
     */
    final ArrayList items;

    public PhotoGridAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((GridView) parent).getColumnWidth()));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        PhotoItem item = (PhotoItem) items.get(position);
        // A selected photo is framed in the accent colour and dimmed.
        int frame = item.isSelected() ? 12 : 0;
        imageView.setPadding(frame, frame, frame, frame);
        imageView.setBackgroundColor(item.isSelected() ? context.getResources().getColor(R.color.selected) : Color.TRANSPARENT);
        imageView.setAlpha(item.isSelected() ? 0.6f : 1f);
        // A content URI wins when the item has one; otherwise Glide loads from the file path.
        Glide.with(context).load(item.getUri() != null ? item.getUri() : item.getPath()).into(imageView);
        imageView.setOnClickListener(v -> {
            item.setSelected(!item.isSelected());
            notifyDataSetChanged();
            // The count comes from a full scan after each tap: with three photos, tapping 0, 1, 2
            // and then 1 again reports 2.
            reportCount(getSelectedItems().size());
        });
        return imageView;
    }

    public ArrayList getSelectedItems() {
        ArrayList selected = new ArrayList();
        for (Object item : items) {
            if (((PhotoItem) item).isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * Clears every selection and the count, as when a restore has finished.
     */
    public void refreshItems() {
        for (Object item : items) {
            ((PhotoItem) item).setSelected(false);
        }
        reportCount(0);
    }

    /**
     * Casts the context to MainActivityRestore, so this base version needs that screen;
     * BackupPhotoGridAdapter overrides it for the backup screen.
     */
    void reportCount(int count) {
        ((MainActivityRestore) context).setBadgeCount(count);
    }
}
