/*
 * Backs the published-envelope list with an ArrayList of RedEnvelopeBean rows, on the same
 * header-and-footer base adapter as the history list. setData appends each page and sets the
 * footer to its end or loading state, and getLastId supplies the next page number. Each HolderView
 * shows the first picture, the description and the day and month of creation, and forwards taps to
 * the OnItemClickListener set by MyReleaseActivity.
 */
package com.valtalia.reddog.activity.user.release;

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
import com.valtalia.library.widget.LoadingFooter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.bean.RedEnvelopeBean;
import com.valtalia.reddog.utils.GlideUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

public class MyReleaseAdapter extends BaseHeaderAndFootViewRecyclerAdapter<MyReleaseAdapter.HolderView> {

    List<RedEnvelopeBean> list = new ArrayList<>();
    OnItemClickListener mOnItemClickListener;
    /**
     * Starts at 1. MyReleaseActivity reads it for the first request, and getLastId advances it for
     * each later one.
     */
    int page = 1;

    public MyReleaseAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * With top at 10, a page of 4 rows sets the footer to TheEnd and a page of 10 rows sets it to
     * Loading. Rows are appended and the whole list is redrawn.
     */
    public void setData(List<RedEnvelopeBean> list) {
        if (list.size() < top) {
            setFooterViewStatus(LoadingFooter.State.TheEnd);
        } else {
            setFooterViewStatus(LoadingFooter.State.Loading);
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_my_release, parent, false));
    }

    @Override
    public int getContentViewType(int position) {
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

    class HolderView extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.txt_day)
        TextView txt_day;
        @Nullable
        @BindView(R.id.txt_month)
        TextView txt_month;
        @Nullable
        @BindView(R.id.txt_detail)
        TextView txt_detail;
        @Nullable
        @BindView(R.id.img_head)
        ImageView img_head;
        @Nullable
        @BindView(R.id.item_content)
        LinearLayout item_content;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(RedEnvelopeBean redEnvelopeBean) {
            // pic may list several URLs separated by commas, and only the first is shown; for
            // example, "a.jpg,b.jpg" loads a.jpg. An empty or null pic leaves the URL empty.
            String picUrl = "";
            if(!TextUtils.isEmpty(redEnvelopeBean.getPic())){
                picUrl = redEnvelopeBean.getPic().split(",")[0];
            }
            GlideUtils.loadImg(context, img_head, picUrl);
            txt_detail.setText(redEnvelopeBean.getDescription());
            // createAt is read as milliseconds since the epoch and split into fields in the
            // device's default time zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(redEnvelopeBean.getCreateAt()));
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar months start at 0, so 1 is added. A date of 5 March gives day "05" and
            // month "03" plus the month suffix.
            int month = calendar.get(Calendar.MONTH) + 1;
            txt_day.setText(String.format("%02d", day));
            txt_month.setText(String.format("%02d", month) + "月");
            // Set again on each bind so that a recycled view reports its current bean. Nothing
            // happens while no listener is set.
            item_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(redEnvelopeBean);
                    }
                }
            });
        }
    }

    /**
     * Implemented with an anonymous subclass in MyReleaseActivity, which fetches the envelope by
     * its id.
     */
    public static abstract class OnItemClickListener {
        public abstract void onItemClickListener(RedEnvelopeBean redEnvelopeBean);
    }

}
