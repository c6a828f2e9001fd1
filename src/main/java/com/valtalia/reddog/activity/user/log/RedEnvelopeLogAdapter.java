/*
 * Backs the red-envelope history list with an ArrayList of RedLogBean rows, on top of a base
 * adapter that manages header and footer views. Pages arrive through setData, which appends them
 * and sets the loading footer to its end or loading state. getLastId hands the base class the next
 * page number from the page counter. Each row is a HolderView that fills in avatar, amount, name
 * and time, and forwards taps on its content view to the OnItemClickListener set by the activity.
 */
package com.valtalia.reddog.activity.user.log;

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
import com.valtalia.library.widget.LoadingFooter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.bean.RedLogBean;
import com.valtalia.reddog.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class RedEnvelopeLogAdapter extends BaseHeaderAndFootViewRecyclerAdapter<RedEnvelopeLogAdapter.HolderView> {

    List<RedLogBean> list = new ArrayList<>();
    OnItemClickListener mOnItemClickListener;
    /**
     * Page counter that starts at 1. The activity reads it directly for the first request.
     */
    int page = 1;

    public RedEnvelopeLogAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * A short page ends paging. With top at 10, a reply of 7 rows sets the footer to TheEnd, while
     * 10 rows keep it at Loading. An empty reply also counts as short whenever top is positive.
     * Rows are appended to those already shown, and the whole list is redrawn.
     */
    public void setData(List<RedLogBean> list){
        if(list.size() < top){
            setFooterViewStatus(LoadingFooter.State.TheEnd);
        }else {
            setFooterViewStatus(LoadingFooter.State.Loading);
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_red_envelope,parent,false));
    }

    @Override
    public int getContentViewType(int position) {
        // Only one content row type exists, so every position reports 0.
        return 0;
    }

    @Override
    public void onBindContentViewHolder(HolderView contentHolder, int position) {
        contentHolder.setData(list.get(position));
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        return new HolderView(view);
    }

    @Override
    public String getLastId() {
        page++;
        return String.valueOf(page);
    }

    @Override
    public int getContentCount() {
        return list.size();
    }

    class HolderView extends RecyclerView.ViewHolder{

        @Nullable
        @BindView(R.id.txt_time)
        TextView txt_time;
        @Nullable
        @BindView(R.id.txt_money)
        TextView txt_money;
        @Nullable
        @BindView(R.id.txt_name)
        TextView txt_name;
        @Nullable
        @BindView(R.id.img_head)
        ImageView img_head;
        @Nullable
        @BindView(R.id.item_content)
        LinearLayout item_content;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        void setData(RedLogBean redLogBean){
            GlideUtils.loadImg(context,img_head,redLogBean.getAvatar());
            // The amount is shown with two decimals in the default locale, followed by a currency
            // suffix; a product of 3.5 prints as 3.50.
            txt_money.setText(String.format("%.2f",ArithUtil.mul(redLogBean.getPrice(), 1)) + "元");
            txt_name.setText(redLogBean.getRealName());
            txt_time.setText(DateUtils.longToString(redLogBean.getCreateAt(),"MM-dd HH:mm"));
            // The listener is replaced on every bind and captures this row's bean, so a recycled
            // view reports the item it currently shows.
            item_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClickListener(redLogBean);
                    }
                }
            });
        }
    }

    /**
     * An abstract class rather than an interface, so callers implement it with an anonymous
     * subclass.
     */
    public static abstract class OnItemClickListener {
        public abstract void onItemClickListener(RedLogBean redLogBean);
    }
}
