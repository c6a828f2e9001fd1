/*
 * Feeds group-buy entries into a list with a loading footer and opens an entry when its row is
 * tapped. setData appends each fetched page. It sets the footer to the end state when the page
 * holds fewer entries than top, and to loading otherwise. getLastId advances the page counter that
 * the next load-more request uses. Each content row is a HolderView that loads two images with
 * Glide, shows the title and price, and reports the entry id to the registered listener.
 */
package com.valtalia.reddog.activity.groupbuy.item;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.utils.ArithUtil;
import com.valtalia.library.widget.LoadingFooter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.bean.GroupBuyBean;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class GroupBuyItemAdapter extends BaseHeaderAndFootViewRecyclerAdapter<GroupBuyItemAdapter.HolderView> {
    /**
     * Holds every page received so far. The fragment clears it and resets page when page 1 comes
     * back.
     */
    List<GroupBuyBean> list = new ArrayList<>();
    int page = 1;
    public void setData(List<GroupBuyBean> list) {
        // A short page means there is nothing more to fetch. For example, if top were 10, a page
        // of 7 entries would mark the end.
        if (list.size() < top) {//实际数据小于拉取数据
            setFooterViewStatus(LoadingFooter.State.TheEnd);
        } else {
            setFooterViewStatus(LoadingFooter.State.Loading);
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public GroupBuyItemAdapter(Context context) {
        super(context);
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_group_buy, parent, false));
    }

    @Override
    public int getContentViewType(int position) {
        return 0;
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        return new HolderView(view);
    }

    @Override
    public void onBindContentViewHolder(HolderView holder, int position) {
        holder.setData(list.get(position));
    }

    /**
     * The counter is incremented before it is returned, so the first load-more after page 1 asks
     * for "2" and the next asks for "3".
     */
    @Override
    public String getLastId() {
        page++;
        return String.valueOf(page);
    }

    @Override
    public int getContentCount() {
        return list.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.item_content)
        LinearLayout item_content;
        @Nullable
        @BindView(R.id.img_shop)
        ImageView img_shop;
        @Nullable
        @BindView(R.id.img_head)
        ImageView img_head;
        @Nullable
        @BindView(R.id.txt_title)
        TextView txt_title;
        @Nullable
        @BindView(R.id.txt_price)
        TextView txt_price;
        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        void setData(GroupBuyBean bean) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher);
            // The launcher icon is shown while each image loads and again if the load fails.
            Glide.with(context).load(bean.getPic()).apply(options).into(img_shop);
            Glide.with(context).load(bean.getAvatar()).apply(options).into(img_head);
            txt_title.setText(bean.getTitle());
            // %.2f pads to two decimals, so a price of 12.5 shows as ￥:12.50.
            txt_price.setText("￥:"+String.format("%.2f", ArithUtil.mul(bean.getPrice(), 1)));
            // The listener is read at bind time, so a row bound before setOnItemClickListener has
            // no click handler until it is bound again.
            if (mOnItemClickListener != null)
                item_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClickListener(bean.getId());
                    }
                });
        }
    }

    public static abstract class OnItemClickListener {
        public abstract void onItemClickListener(int id);
    }
}
