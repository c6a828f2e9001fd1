/*
 * Shows the red-envelope list with pull-to-refresh and paging. initWidget must run before
 * lazyLoad, because lazyLoad and setData use the adapter it creates. The first load, the footer's
 * load-more and pull-to-refresh all ask HotSpotPresenter for a page, and the presenter returns
 * rows through setData. A tap on a row asks the presenter for that envelope's details, and a reply
 * opens RedEnvelopeActivity.
 */
package com.valtalia.reddog.activity.release.hotspot;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.redenvelope.RedEnvelopeActivity;
import com.valtalia.reddog.bean.RedEnvelopeBean;

import java.util.List;

@RequiresPresenter(HotSpotPresenter.class)
public class HotSpotFragment extends RxBaseLazyFragment<HotSpotPresenter> {

    //下拉刷新布局
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layout_refresh;

    //列表
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    HotSpotAdapter adapter;

    @Override
    public void finishCreateView(Bundle state) {
        initWidget();
    }

    @Override
    protected void lazyLoad() {
        // The spinner is stopped by setData or by the presenter's failure handlers.
        layout_refresh.setRefreshing(true);
        // On first load adapter.page is 1, so the first page is requested.
        getPresenter().getList(adapter.page, adapter.top);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_hot_spot;
    }

    private void initWidget() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new HotSpotAdapter(getActivity());
        adapter.setOnItemClickListener(new HotSpotAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(RedEnvelopeBean bean) {
                getPresenter().getRedInfo(bean.getId());
            }
        });
        // 10 is handed to the adapter as the page size; the callback then gets that size and the
        // string from getLastId.
        adapter.setFootView(10, new BaseHeaderAndFootViewRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore(int top, String lastId) {
                // lastId carries a page number, so it is parsed back to an int.
                getPresenter().getList(Integer.parseInt(lastId), top);
            }
        });
        recycler_view.setAdapter(adapter);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1, which makes setData replace the list.
                getPresenter().getList(1, adapter.top);
            }
        });
    }

    /**
     * 设置数据
     *
     * @param list 列表
     * @param page 分页ID
     */
    public void setData(List<RedEnvelopeBean> list, int page) {
        // A first page replaces the list, and any other page is appended.
        if (page == 1) {
            adapter.list.clear();
            // Resetting the counter makes the next load-more ask for page 2 again.
            adapter.page = 1;
        }
        // Only a successful reply reaches here; the presenter stops the spinner on a failure.
        layout_refresh.setRefreshing(false);
        adapter.setData(list);
    }

    /**
     * 打开红包成功
     *
     * @param result 返回的数据
     */
    public void openRedSuccess(String result) {
        // The raw response string is passed through unparsed.
        RedEnvelopeActivity.startActivity(getActivity(), result, false);
    }
}
