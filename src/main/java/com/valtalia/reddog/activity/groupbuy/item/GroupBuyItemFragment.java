/*
 * Shows one group-buy category as a pull-to-refresh list and drives paging through
 * GroupBuyItemPresenter. finishCreateView builds the adapter and wires item taps to
 * GroupBuyActivity, and load-more and refresh to the presenter. The first load runs at once for
 * category 1 and otherwise runs from lazyLoad. Results come back through setData, which replaces
 * the list for page 1 and appends later pages.
 */
package com.valtalia.reddog.activity.groupbuy.item;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.groupbuy.info.GroupBuyActivity;
import com.valtalia.reddog.bean.GroupBuyBean;

import java.util.List;

@RequiresPresenter(GroupBuyItemPresenter.class)
public class GroupBuyItemFragment extends RxBaseLazyFragment<GroupBuyItemPresenter> {
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layout_refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    GroupBuyItemAdapter adapter;
    /**
     * The category code, passed unchanged to every list request.
     */
    int item = 0;

    public static GroupBuyItemFragment newInstance(int item) {
        GroupBuyItemFragment groupBuyItemFragment = new GroupBuyItemFragment();
        groupBuyItemFragment.item = item;
        // Kept as an argument too, so a fragment restored through the default constructor has it.
        Bundle args = new Bundle();
        args.putInt("item", item);
        groupBuyItemFragment.setArguments(args);
        return groupBuyItemFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_group_buy_item;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Reads the category from the arguments because the field is 0 after the fragment is
        // recreated.
        item = getArguments().getInt("item");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new GroupBuyItemAdapter(getActivity());
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new GroupBuyItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int id) {
                GroupBuyActivity.startActivity(getActivity(), id);
            }
        });
        // The adapter passes back the result of getLastId, which is the next page number as text,
        // so it is parsed back to an int.
        adapter.setFootView(10, new BaseHeaderAndFootViewRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore(int pageSize, String lastId) {
                getPresenter().getList(item, Integer.parseInt(lastId), pageSize);
            }
        });

        if(item==1)
        initWidget();
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, and setData then clears the old rows.
                getPresenter().getList(item, 1, adapter.top);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        initWidget();
    }

    private void initWidget() {
        // Shows the spinner up front. setData or the presenter's failure paths hide it.
        layout_refresh.setRefreshing(true);
        getPresenter().getList(item, adapter.page, adapter.top);
        Log.i(TAG, "initWidget: 加载"+item);
    }
     public void setData(List<GroupBuyBean> list,int page){
         // Page 1 means a fresh load or a refresh, so the old rows are dropped and the counter is
         // reset before appending.
         if(page==1){
             adapter.list.clear();
             adapter.page=1;
         }
         layout_refresh.setRefreshing(false);
         adapter.setData(list);
     }
}
