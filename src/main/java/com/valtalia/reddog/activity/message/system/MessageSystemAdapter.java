/*
 * Lists system notices in a RecyclerView. setData swaps in a whole new list and redraws. Each row
 * shows the notice picture, time and title, and a tap on the card goes to the listener set through
 * setOnItemClickListener, if there is one. All rows share one content view type.
 */
package com.valtalia.reddog.activity.message.system;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.utils.DateUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.bean.MessageSystemBean;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class MessageSystemAdapter extends BaseHeaderAndFootViewRecyclerAdapter<MessageSystemAdapter.HolderView> {
    /**
     * Starts empty so that getContentCount returns 0 before the first setData.
     */
    List<MessageSystemBean> list = new ArrayList<>();
    /**
     * May stay null; taps are dropped until a listener is set.
     */
    OnItemClickListener mOnItemClickListener;

    public MessageSystemAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, replacing any earlier rows.
     */
    public void setData(List<MessageSystemBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int contentViewType) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_message_system, parent, false));
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int i) {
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
        return 0;
    }

    @Override
    public String getLastId() {
        // Returns null whatever the rows hold.
        return null;
    }

    class HolderView extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.img)
        ImageView img;
        @Nullable
        @BindView(R.id.txt_time)
        TextView txt_time;
        @Nullable
        @BindView(R.id.item_content)
        CardView item_content;
        @Nullable
        @BindView(R.id.txt_title)
        TextView txt_title;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(final MessageSystemBean messageSystemBean) {
            // Glide loads the picture into img asynchronously, tied to the adapter's context.
            Glide.with(context).load(messageSystemBean.getPic()).into(img);
            txt_time.setText(DateUtils.getChatTime(messageSystemBean.getCreateAt()));
            txt_title.setText(messageSystemBean.getTitle());
            // A new listener is set on each bind, so a recycled card always reports the notice it
            // now shows and not the one it held before.
            item_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // taps.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(messageSystemBean);
                    }
                }
            });
        }

    }

    /**
     * Callback that is handed the bean of the tapped notice.
     */
    public static abstract class OnItemClickListener {
        public abstract void onItemClickListener(MessageSystemBean bean);
    }
}
