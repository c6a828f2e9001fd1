/*
 * Shows a paged list of group-buy orders, each with buyer, goods picture, amount, count, title,
 * and an order status that controls a refund button. setData appends each page and uses the page
 * size top to decide whether the footer shows loading or end. getLastId advances a page counter
 * used for the next request. refundItem changes one row locally after a successful refund.
 */
package com.valtalia.reddog.activity.user.groupbuy;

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
import com.valtalia.library.widget.LoadingFooter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.bean.GroupBuyOrderBean;
import com.valtalia.reddog.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class MyGroupBuyAdapter extends BaseHeaderAndFootViewRecyclerAdapter<MyGroupBuyAdapter.HolderView> {

    /**
     * This list accumulates every page loaded so far, and nothing here ever clears it.
     */
    List<GroupBuyOrderBean> list = new ArrayList<>();
    /**
     * Starts at 1 for the first request. getLastId raises it before each later request.
     */
    int page =1;

    public MyGroupBuyAdapter(Context context) {
        super(context);
    }

    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<GroupBuyOrderBean> list) {
        // A short page means there is no more data. With top 10, a reply of 7 orders shows the end
        // footer, while a reply of 10 keeps the loading footer for another page.
        if (list.size() < top) {
            setFooterViewStatus(LoadingFooter.State.TheEnd);
        }else {
            setFooterViewStatus(LoadingFooter.State.Loading);
        }
        // Appends rather than replaces, so row positions from earlier pages stay valid.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_group_buy_my, parent, false));
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        return new HolderView(view);
    }

    @Override
    public void onBindContentViewHolder(HolderView holder, int position) {
        // The position is handed to the holder only so that the refund callback can name the row.
        holder.setData(list.get(position), position);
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
        // Increments before returning, so the first call gives "2", the next "3", and so on. Every
        // call moves the counter, whatever the request's outcome.
        page++;
        return String.valueOf(page);
    }

    public void refundItem(int position) {
        // Status 3 makes the row show "退款中" with the button disabled.
        list.get(position).setOrderStatus(3);
        // Redraws all rows, although only one has changed.
        notifyDataSetChanged();
    }

    class HolderView extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.img_head)
        ImageView img_head;
        @Nullable
        @BindView(R.id.txt_name)
        TextView txt_name;
        @Nullable
        @BindView(R.id.img_shop)
        ImageView img_shop;
        @Nullable
        @BindView(R.id.txt_money)
        TextView txt_money;
        @Nullable
        @BindView(R.id.item_content)
        LinearLayout item_content;
        @Nullable
        @BindView(R.id.txt_detail)
        TextView txt_detail;
        @Nullable
        @BindView(R.id.txt_count)
        TextView txt_count;
        @Nullable
        @BindView(R.id.txt_order_status)
        TextView txt_order_status;
        @Nullable
        @BindView(R.id.btn_order_refund)
        TextView btn_order_refund;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(final GroupBuyOrderBean groupBuyOrderBean, final int position) {
            GlideUtils.loadImg(context, img_head, groupBuyOrderBean.getAvatar());
            GlideUtils.loadImg(context, img_shop, groupBuyOrderBean.getPic());
            // The amount is shown with a yuan sign and two decimals, so 12.5 becomes "￥12.50".
            txt_money.setText("￥" + String.format("%.2f", ArithUtil.mul(groupBuyOrderBean.getOrderMoney(), 1)));
            txt_name.setText(groupBuyOrderBean.getRealName());
            // Concatenating with "" turns the int into a string, so setText does not treat it as a
            // resource id.
            txt_count.setText("" + groupBuyOrderBean.getGoodNum());
            txt_detail.setText("" + groupBuyOrderBean.getTitle());
            // Status 0 hides the button. Statuses 1 and 2 show an enabled refund button. Status 3
            // shows a disabled refund-pending button. Status 4 hides the button. Any other value
            // leaves the text and button as the recycled view last had them.
            switch (groupBuyOrderBean.getOrderStatus()) {
                case 0:
                    txt_order_status.setText("未付款");
                    btn_order_refund.setEnabled(true);
                    btn_order_refund.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    txt_order_status.setText("已付款");
                    btn_order_refund.setText("申请退款");
                    btn_order_refund.setEnabled(true);
                    btn_order_refund.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    txt_order_status.setText("已付款");
                    btn_order_refund.setText("退款中");
                    btn_order_refund.setEnabled(false);
                    btn_order_refund.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    txt_order_status.setText("已退款");
                    btn_order_refund.setEnabled(false);
                    btn_order_refund.setVisibility(View.GONE);
                    break;
            }
            // Both listeners are set again on each bind so that a recycled holder acts on its
            // current order.
            item_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(groupBuyOrderBean);
                    }
                }
            });
            // A disabled button does not deliver clicks, so statuses 3 and 4 cannot start another
            // refund.
            btn_order_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position was fixed when the row was bound and is the content index
                        // into list.
                        mOnItemClickListener.onItemRefundClickListener(groupBuyOrderBean, position);
                    }
                }
            });
        }
    }

    /**
     * Subclasses must implement both the row tap and the refund tap.
     */
    public static abstract class OnItemClickListener {
        public abstract void onItemClickListener(GroupBuyOrderBean groupBuyOrderBean);
        public abstract void onItemRefundClickListener(GroupBuyOrderBean groupBuyOrderBean, int position);
    }
}
