/*
 * Lists the user's group-buy orders with paging, opens the goods page on tap, and requests
 * refunds. initWidget wires the adapter's click and load-more callbacks to MyGroupBuyPresenter and
 * then requests the first page. Replies come back through setData, which appends a page, and
 * refundSuccess, which changes one row.
 */
package com.valtalia.reddog.activity.user.groupbuy;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.groupbuy.info.GroupBuyActivity;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.bean.GroupBuyOrderBean;
import com.valtalia.reddog.view.CustomAlert;

import java.util.List;

/**
 * 我的拼购
 */
@RequiresPresenter(MyGroupBuyPresenter.class)
public class MyGroupBuyActivity extends BaseActivity<MyGroupBuyPresenter> {

    public static void startActivity(Activity activity) {
        IntentUtils.startActivity(activity, MyGroupBuyActivity.class);
    }


    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    MyGroupBuyAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_group_buy_my;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo("我的拼购", true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyGroupBuyAdapter(this);
        // The listener is attached before the adapter goes into the RecyclerView, so the very
        // first bound rows already forward taps.
        adapter.setOnItemClickListener(new MyGroupBuyAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(GroupBuyOrderBean bean) {
                // A row tap opens the goods page by goods id, not by order id.
                GroupBuyActivity.startActivity(MyGroupBuyActivity.this, bean.getGoodsId());
            }

            @Override
            public void onItemRefundClickListener(final GroupBuyOrderBean bean, final int position) {
                // The refund request goes out only after the user confirms in the dialog.
                CustomAlert.showCancelDialog(MyGroupBuyActivity.this, "是否要申请退款？",  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row position travels through the presenter so that refundSuccess can
                        // update that same row.
                        getPresenter().refund(bean, position);
                    }
                });
            }
        });
        // Each load-more request is passed to the presenter with the lastId and top that the base
        // adapter supplies.
        adapter.setFootView(10, new BaseHeaderAndFootViewRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore(int top, String lastId) {
                getPresenter().getList(lastId, top);
            }
        });
        recycler_view.setAdapter(adapter);

        // The first request sends the adapter's starting page, "1". Later pages come from
        // getLastId, which advances the counter first, so the next request sends "2".
        getPresenter().getList(String.valueOf(adapter.page), adapter.top);
    }

    public void setData(List<GroupBuyOrderBean> list) {
        // The adapter appends this list, so each reply adds one page.
        adapter.setData(list);
    }

    public void refundSuccess(int position) {
        // Marks the row as refund pending on the screen without reloading the list.
        adapter.refundItem(position);
    }
}
