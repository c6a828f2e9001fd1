/*
 * Shows the picked images in a grid, followed by one extra "add" tile while fewer than nine are
 * picked. Taps on the add tile and on each image's delete button go out through
 * OnItemClickListener, and the owner pushes the changed list back in with setData.
 */
package com.valtalia.reddog.activity.release.release;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.valtalia.reddog.R;

import java.util.ArrayList;
import java.util.List;

public class ReleaseAdapter extends RecyclerView.Adapter<ReleaseAdapter.ViewHolder> {

    Activity context;
    /**
     * Starts empty so getItemCount works before any data arrives; setData then stores the caller's
     * own list reference rather than a copy.
     */
    List<LocalMedia> paths=new ArrayList<>();
    public  ReleaseAdapter(Activity context){
        this.context=context;
    }
    OnItemClickListener mOnItemClickListener;
    public abstract static class OnItemClickListener{
        public abstract void onAddClickListener();
        public abstract void onDeleteClickListener(int position);
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener=mOnItemClickListener;
    }
    public void setData(List<LocalMedia> paths){
        // A null list is ignored, so the images already on screen stay.
        if(paths==null) return;
        this.paths=paths;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= context.getLayoutInflater().inflate(R.layout.item_release,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile until nine images are held: 3 images give 4 items with
        // position 3 as the add tile, and 9 images give exactly 9 items with no add tile.
        return paths.size()+(paths.size()<9?1:0);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        ImageView btn_delete;
        public ViewHolder(View view) {
            super(view);
            imageView= (ImageView) view.findViewById(R.id.img);
            btn_delete=(ImageView) view.findViewById(R.id.btn_delete);

        }
        void setData(final int position){
            // A position equal to the list size can only be the trailing add tile, because
            // getItemCount adds that slot only then.
            if(position==paths.size()){
                imageView.setImageResource(R.mipmap.icon_photo_add);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mOnItemClickListener!=null){
                            mOnItemClickListener.onAddClickListener();
                        }
                    }
                });
                // Views are recycled, so the listener and visibility left by an earlier image
                // binding must be reset here; the other branch clears the image click for the same
                // reason.
                btn_delete.setOnClickListener(null);
                btn_delete.setVisibility(View.GONE);
            }else{
                Glide.with(context).load(paths.get(position).getPath()).into(imageView);
                imageView.setOnClickListener(null);
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mOnItemClickListener!=null){
                            // The position is fixed when the row is bound; it stays correct
                            // because setData calls notifyDataSetChanged, which rebinds every row
                            // after a delete.
                            mOnItemClickListener.onDeleteClickListener(position);
                        }
                    }
                });
                btn_delete.setVisibility(View.VISIBLE);
            }


        }
    }
}
