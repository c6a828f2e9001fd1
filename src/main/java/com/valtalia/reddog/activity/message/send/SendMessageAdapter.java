/*
 * Shows a two-person chat as a RecyclerView list of MessageInfoBean rows. Rows arrive either one
 * at a time at the end through addData, or as a batch placed ahead of the current rows through
 * setData, and each change redraws the whole list. Binding a row picks layout_me for the logged-in
 * user's own messages or layout_g for the other party. It shows a timestamp only at the start of
 * the list or after a large enough gap from the previous message.
 */
package com.valtalia.reddog.activity.message.send;

import android.app.Activity;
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
import com.valtalia.reddog.activity.user.release.MyReleaseActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.MessageInfoBean;
import com.valtalia.reddog.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class SendMessageAdapter extends BaseHeaderAndFootViewRecyclerAdapter<SendMessageAdapter.HolderView> {

    /**
     * Messages in display order: a row position indexes straight into this list, and the timestamp
     * rule reads the entry before it.
     */
    List<MessageInfoBean> list = new ArrayList<>();
    /**
     * Avatar of the other party, loaded into img_head for every message not sent by the logged-in
     * user.
     */
    String avatar;

    public SendMessageAdapter(Context context, String avatar) {
        super(context);
        this.avatar = avatar;
    }

    /**
     * Appends after the last row, for example a message that has just been sent.
     */
    public void addData(MessageInfoBean infoBean) {
        list.add(infoBean);
        notifyDataSetChanged();
    }

    /**
     * Inserts the batch at index 0, ahead of what is already shown: current [C] plus batch [A, B]
     * gives [A, B, C].
     */
    public void setData(List<MessageInfoBean> list) {
        this.list.addAll(0, list);
        notifyDataSetChanged();
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int contentViewType) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_message_send, parent, false));
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int i) {
        return new HolderView(view);
    }

    @Override
    public void onBindContentViewHolder(HolderView holder, int position) {
        holder.setData(list.get(position), position);
    }

    @Override
    public int getContentCount() {
        return list.size();
    }

    /**
     * Returns an empty string whatever the rows hold.
     */
    @Override
    public String getLastId() {
        return "";
    }

    /**
     * Every content row uses one layout, so the type is 0 for all positions.
     */
    @Override
    public int getContentViewType(int position) {
        return 0;
    }

    class HolderView extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.txt_time)
        TextView txt_time;
        @Nullable
        @BindView(R.id.layout_g)
        LinearLayout layout_g;
        @Nullable
        @BindView(R.id.img_head)
        ImageView img_head;
        @Nullable
        @BindView(R.id.txt_detail)
        TextView txt_detail;
        @Nullable
        @BindView(R.id.layout_me)
        LinearLayout layout_me;
        @Nullable
        @BindView(R.id.img_head_me)
        ImageView img_head_me;
        @Nullable
        @BindView(R.id.txt_detail_me)
        TextView txt_detail_me;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        void setData(final MessageInfoBean messageBean, int position) {
            // The first row always shows its time. Later rows show it only when their createAt
            // exceeds the previous row's by at least 180000: with 1,000,000 after 900,000 the gap
            // is 100,000, so the time is hidden.
            if (position == 0) {
                txt_time.setVisibility(View.VISIBLE);
                txt_time.setText(DateUtils.getChatTime(messageBean.getCreateAt()));
            } else if (position < list.size()) {
                if (messageBean.getCreateAt() - list.get(position - 1).getCreateAt() >= 180000) {
                    txt_time.setVisibility(View.VISIBLE);
                    txt_time.setText(DateUtils.getChatTime(messageBean.getCreateAt()));
                } else {
                    txt_time.setVisibility(View.GONE);
                }
            }

            // A message whose suid equals the logged-in user's id goes to layout_me with that
            // user's own avatar. Any other message goes to layout_g with the avatar given to the
            // constructor.
            if (messageBean.getSuid() == App.getInstance().getUserBean().getId()) {
                layout_g.setVisibility(View.GONE);
                layout_me.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(context, img_head_me, App.getInstance().getUserBean().getAvatar());
                txt_detail_me.setText(messageBean.getMessage());
            } else {
                layout_g.setVisibility(View.VISIBLE);
                layout_me.setVisibility(View.GONE);
                GlideUtils.loadImg(context, img_head, avatar);
                txt_detail.setText(messageBean.getMessage());
            }
            // Tapping img_head opens MyReleaseActivity for the message's suid; context is cast to
            // Activity, so the adapter must be built with an Activity.
            img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyReleaseActivity.startActivity(((Activity) context), messageBean.getSuid());
                }
            });


        }
    }
}
