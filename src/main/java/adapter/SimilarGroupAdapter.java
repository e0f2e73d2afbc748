/*
 * Feeds a GridView with photo tiles built from BitmapBO entries that addPics appends and clearPics
 * empties; each of those calls notifies the grid so it redraws. getView reuses recycled views,
 * sizes new tiles square to the column width, binds the checkbox to the entry's selected flag and
 * loads the picture from the entry's path with Glide.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dradera.photorstore.similarpics.BitmapBO;
import com.restore.deleted.photos.backup.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of BitmapBO thumbnails, each with a check that shows and toggles whether it is selected for
 * deletion.
 */
public class SimilarGroupAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Raw list whose elements getView casts to BitmapBO, so addPics must only be given BitmapBO
     * entries.
     */
    private final List pics = new ArrayList();

    public SimilarGroupAdapter(Context context) {
        this.context = context;
    }

    public void addPics(List list) {
        pics.addAll(list);
        notifyDataSetChanged();
    }

    public void clearPics() {
        pics.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_similar_pic, parent, false);
            // Only newly inflated views get these params: the height equals the column width, so
            // tiles are square, and the parent must be a GridView for the cast to hold.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((GridView) parent).getColumnWidth()));
        }
        BitmapBO bo = (BitmapBO) pics.get(position);
        CheckBox check = view.findViewById(R.id.cb_selected);
        check.setChecked(bo.isSelected());
        // The listener is set again on every bind, so a recycled view writes its click into the
        // entry it shows now, not the one it showed before.
        check.setOnClickListener(v -> bo.setSelected(check.isChecked()));
        Glide.with(context).load(bo.getPath()).into((ImageView) view.findViewById(R.id.iv_pic));
        return view;
    }
}
