/*
 * Lists red-envelope entries in a paged RecyclerView with a loading footer from the base adapter.
 * setData appends each reply and sets the footer to the end state or the loading state by the
 * reply's size. getLastId advances the page counter that the load-more callback receives, and
 * HotSpotFragment resets list and page on a refresh. Each row shows avatar, first picture,
 * description, name and time, and sends clicks to the listener.
 */
package com.valtalia.reddog.activity.release.hotspot;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.valtalia.library.widget.LoadingFooter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.bean.RedEnvelopeBean;
import com.valtalia.reddog.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class HotSpotAdapter extends BaseHeaderAndFootViewRecyclerAdapter<HotSpotAdapter.HolderView> {

    /**
     * The listener may stay null; clicks are then ignored.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    OnItemClickListener mOnItemClickListener;

    public abstract static class OnItemClickListener {
        public abstract void onItemClickListener(RedEnvelopeBean bean);
    }

    /**
     * Grows only by appends; HotSpotFragment clears it when a first page arrives.
     */
    List<RedEnvelopeBean> list = new ArrayList<>();

    /**
     * Page of the latest request; it starts at 1 to match the first load and is reset to 1 by
     * HotSpotFragment on refresh.
     */
    int page = 1;

    public HotSpotAdapter(Context context) {
        super(context);
    }

    /**
     * 添加数据
     *
     * @param mList 数据列表
     */
    public void setData(List<RedEnvelopeBean> mList) {
        // top is the page size held by the base adapter; if it is 10, a reply of 7 items ends
        // paging, while 10 items keep the footer loading so another page can be asked for.
        if (mList.size() < top) {
            setFooterViewStatus(LoadingFooter.State.TheEnd);
        } else {
            setFooterViewStatus(LoadingFooter.State.Loading);
        }
        // notifyDataSetChanged redraws every row, not only the new ones.
        list.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_hot_spot, viewGroup, false));
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int headerAndFootViewType) {
        // Header and footer views reuse HolderView; with optional bindings their missing ids just
        // leave fields null.
        return new HolderView(view);
    }

    @Override
    public void onBindContentViewHolder(HolderView viewHolder, int position) {
        viewHolder.setData(list.get(position));
    }

    @Override
    public String getLastId() {
        // Increments before returning, so starting from page 1 the first call gives "2"; every
        // call moves the counter even if that request fails.
        page++;
        return String.valueOf(page);
    }


    @Override
    public int getContentViewType(int i) {
        // All content rows share one view type.
        return 0;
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
        @BindView(R.id.img_head)
        ImageView img_head;

        @Nullable
        @BindView(R.id.img_shop)
        ImageView img_shop;

        @Nullable
        @BindView(R.id.txt_detail)
        TextView txt_detail;

        @Nullable
        @BindView(R.id.txt_name)
        TextView txt_name;

        @Nullable
        @BindView(R.id.txt_time)
        TextView txt_time;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        void setData(final RedEnvelopeBean redEnvelopeBean) {
            GlideUtils.loadImg(context, img_head, redEnvelopeBean.getAvatar());
            String picStr = "";
            // pic holds comma-separated entries and only the first is shown; a null or empty pic
            // passes "" to the loader.
            if (!TextUtils.isEmpty(redEnvelopeBean.getPic())) {
                String[] picArray = redEnvelopeBean.getPic().split(",");
                picStr = picArray[0];
            }
            GlideUtils.loadImg(context, img_shop, picStr);
            txt_detail.setText(redEnvelopeBean.getDescription());
            txt_name.setText(redEnvelopeBean.getRealName());
            txt_time.setText(DateUtils.longToString(redEnvelopeBean.getCreateAt(), "MM-dd HH:mm"));
            // The listener is set on every bind and captures this row's bean, so a recycled holder
            // reports the item it now shows.
            item_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a listener set after binding still takes effect.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(redEnvelopeBean);
                    }
                }
            });
        }
    }
}
