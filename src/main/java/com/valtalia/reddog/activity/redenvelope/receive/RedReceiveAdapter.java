/*
 * Lists the receive records of one red envelope in a RecyclerView. The base adapter handles header
 * and footer positions and asks this class only about content rows. The content count and each
 * row's binding come from the list passed to setData. Every row shows the receiver's avatar,
 * amount, name and time. Header and footer views reuse the same holder type, whose view fields may
 * then be null.
 */
package com.valtalia.reddog.activity.redenvelope.receive;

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
import com.valtalia.library.utils.ArithUtil;
import com.valtalia.library.utils.DateUtils;
import com.valtalia.reddog.R;
import com.valtalia.reddog.bean.RedEnvelopeBean;
import com.valtalia.reddog.bean.RedLogBean;
import com.valtalia.reddog.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class RedReceiveAdapter extends BaseHeaderAndFootViewRecyclerAdapter<RedReceiveAdapter.HolderView> {
    /**
     * Starts empty so the content count is zero before setData is called.
     */
    List<RedEnvelopeBean.ReceiveInfoBean> list = new ArrayList<>();

    public RedReceiveAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    OnItemClickListener mOnItemClickListener;

    public void setData(List<RedEnvelopeBean.ReceiveInfoBean> list) {
        // Keeps the caller's list itself rather than a copy, then redraws every row.
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves adding the row to the RecyclerView.
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_red_envelope_receive, parent, false));
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        // Header and footer views go into the same holder type, so their id fields may stay null.
        return new HolderView(view);
    }

    @Override
    public void onBindContentViewHolder(HolderView holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getContentViewType(int position) {
        // All content rows share one view type.
        return 0;
    }

    @Override
    public int getContentCount() {
        return list.size();
    }

    @Override
    public String getLastId() {
        return null;
    }


    class HolderView extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.item_content)
        LinearLayout item_content;

        @Nullable
        @BindView(R.id.img_head)
        ImageView img_head;

        @Nullable
        @BindView(R.id.txt_money)
        TextView txt_money;

        @Nullable
        @BindView(R.id.txt_name)
        TextView txt_name;

        @Nullable
        @BindView(R.id.txt_time)
        TextView txt_time;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills one row from a receive record; the view fields must be present, which holds for
         * rows inflated from the item layout.
         */
        void setData(final RedEnvelopeBean.ReceiveInfoBean receiveInfoBean) {
            GlideUtils.loadImg(context, img_head, receiveInfoBean.getbAvatar());
            // The amount is printed with exactly two decimals followed by 元.
            txt_money.setText(String.format("%.2f", ArithUtil.mul(receiveInfoBean.getPrice(), 1)) + "元");
            txt_name.setText(receiveInfoBean.getBRealName());
            // The creation time shows only month, day, hour and minute.
            txt_time.setText(DateUtils.longToString(receiveInfoBean.getCreateAt(), "MM-dd HH:mm"));
        }
    }

    /**
     * Callback type for a row tap that delivers a RedLogBean.
     */
    public abstract static class OnItemClickListener {

        public abstract void onItemClickListener(RedLogBean redLogBean);
    }
}
