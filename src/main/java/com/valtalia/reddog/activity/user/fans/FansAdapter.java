/*
 * Drives a list with a single row type, in which each FollowBean becomes an avatar and a name. The
 * type given to the constructor decides which bean fields are shown. The activity supplies the
 * data through setData and receives taps through OnItemClickListener. Header and footer handling
 * comes from the base adapter, and getLastId returns null.
 */
package com.valtalia.reddog.activity.user.fans;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.bean.FollowBean;
import com.valtalia.reddog.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class FansAdapter extends BaseHeaderAndFootViewRecyclerAdapter<FansAdapter.HolderView> {

    /**
     * Starts empty so that getContentCount is 0 until the first response arrives.
     */
    List<FollowBean> list = new ArrayList<>();
    /**
     * A value of 1 means fans rows; any other value means followed-user rows.
     */
    int type;

    public FansAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<FollowBean> list) {
        // Keeps the caller's list rather than a copy. If null is passed, getContentCount throws on
        // list.size().
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_me_fans, parent, false));
    }

    /**
     * Header and footer views lack the row ids, so the optional bindings leave this holder's
     * fields null.
     */
    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        return new HolderView(view);
    }

    @Override
    public void onBindContentViewHolder(HolderView holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getContentCount() {
        return list.size();
    }

    @Override
    public int getContentViewType(int position) {
        // Every content row shares view type 0.
        return 0;
    }

    @Override
    public String getLastId() {
        return null;
    }

    class HolderView extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.img_head)
        ImageView img_head;
        @Nullable
        @BindView(R.id.txt_name)
        TextView txt_name;
        @Nullable
        @BindView(R.id.item_content)
        LinearLayout item_content;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(final FollowBean followBean) {
            // Type 1 reads the fan's own avatar and name. Other types read getAvatar and
            // getRealName instead.
            GlideUtils.loadImg(context, img_head, type == 1 ? followBean.getFansAvatar() : followBean.getAvatar());
            txt_name.setText(type == 1 ? followBean.getFansName() : followBean.getRealName());
            // The listener is set again on every bind so that a recycled holder reports the bean
            // it is showing now, not an earlier one.
            item_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that happen before a listener is set are ignored.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(followBean);
                    }
                }
            });
        }
    }

    /**
     * This is an abstract class rather than an interface, so callers pass an anonymous subclass.
     */
    public static abstract class OnItemClickListener {
        public abstract void onItemClickListener(FollowBean followBean);
    }
}
