/*
 * Feeds a RecyclerView with thumbnails of a list of image models. Each cell is inflated from
 * list_item and filled by Glide from the model's Uri. The list is held by reference, so a caller
 * that changes it must notify the adapter for the grid to match.
 */
package com.dradera.photorstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.restore.deleted.photos.backup.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder>
{
    Context context;
    /**
     * Elements are cast to ImageModel when bound; the item count comes straight from this list.
     */
    List items;

    @Override
    public int getItemCount(){
        return items.size();
    }
    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position){

        // Glide first shows a half-size thumbnail request, decodes at 200 by 200 pixels, and
        // caches both the source and the resized result on disk.
        Glide.with(context)
                .load(((ImageModel)items.get(position)).getUri())
                .thumbnail(0.5f)
                .override(200,200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);
    }
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ImageViewHolder(v);
    }

    public ImageAdapter(Context context, List items)
    {
        super();
        this.context = context;
        this.items = items;
    }

    public static class ImageViewHolder
            extends RecyclerView.ViewHolder
    {
        public ImageViewHolder(View picItem)
        {
            super(picItem);
            // The image view is looked up once per holder, so rebinding a recycled cell skips the
            // lookup.
            imageView = picItem.findViewById(R.id.item_img);
        }

        ImageView imageView;

    }
}
