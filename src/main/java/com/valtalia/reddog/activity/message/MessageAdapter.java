/*
 * Adapts a list of message summaries to rows of a RecyclerView adapter that can also hold headers
 * and footers. Each row shows an avatar, name, text, time and an unread marker. setData swaps the
 * backing list and redraws every row. The base class asks for the content count and binds content
 * rows by position, while header and footer views are wrapped in the same holder type. One click
 * listener, set before binding, is attached per row and receives the tapped row's bean.
 */
package com.valtalia.reddog.activity.message;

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
import com.valtalia.library.utils.DateUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.bean.MessageBean;
import com.valtalia.reddog.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 消息
 */
public class MessageAdapter extends BaseHeaderAndFootViewRecyclerAdapter<MessageAdapter.HolderView> {

    /**
     * Starts empty, so getContentCount returns 0 before the first setData. setData keeps the
     * caller's list object itself, so later changes to it show after the next refresh.
     */
    List<MessageBean> list = new ArrayList<>();
    OnItemClickListener mOnItemClickListener;

    public MessageAdapter(Context context) {
        super(context);
    }

    public void setData(List<MessageBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View headerView, int viewType) {
        return new HolderView(headerView);
    }

    @Override
    public void onBindContentViewHolder(HolderView holder, int position) {
        MessageBean messageBean = list.get(position);
        holder.setData(messageBean);
    }

    @Override
    public int getContentCount() {
        return list.size();
    }

    @Override
    public int getContentViewType(int position) {
        // Every content row shares one view type, so all content rows use the item_message layout.
        return 0;
    }

    @Override
    public String getLastId() {
        return "";
    }

    class HolderView extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.item_layout)
        LinearLayout item_layout;
        @Nullable
        @BindView(R.id.img_head)
        ImageView img_head;
        @Nullable
        @BindView(R.id.txt_title)
        TextView txt_title;
        @Nullable
        @BindView(R.id.txt_detail)
        TextView txt_detail;
        @Nullable
        @BindView(R.id.txt_time)
        TextView txt_time;
        @Nullable
        @BindView(R.id.img_is_new)
        View img_is_new;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A create_at of zero or less blanks the time, and an isNew above zero shows the unread
         * marker. Both branches set the view explicitly, so a recycled holder never keeps the
         * previous row's time or marker.
         */
        void setData(final MessageBean messageBean) {
            GlideUtils.loadImg(context, img_head, messageBean.getAvatar());
            txt_title.setText(messageBean.getName());
            txt_detail.setText(messageBean.getMsg());
            if (messageBean.getCreate_at() > 0) {
                txt_time.setText(DateUtils.getChatTime(messageBean.getCreate_at()));
            } else {
                txt_time.setText("");
            }
            if (messageBean.getIsNew() > 0) {
                img_is_new.setVisibility(View.VISIBLE);
            } else {
                img_is_new.setVisibility(View.GONE);
            }
            // The handler is attached only when a listener exists at bind time. A row bound while
            // none is set gets no new handler.
            if (mOnItemClickListener != null) {
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClickListener(messageBean);
                    }
                });
            }
        }
    }

    /**
     * Callback for row taps; it receives the bean bound to the tapped row.
     */
    public abstract static class OnItemClickListener {
        public abstract void onItemClickListener(MessageBean messageBean);
    }

}
