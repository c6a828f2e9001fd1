/*
 * Shows the signed-in user's red-envelope history as a paged list and opens an entry when it is
 * tapped. initWidget builds the RecyclerView and adapter. It wires a click listener that asks the
 * presenter for that envelope's details and a load-more listener that asks it for the next page,
 * then requests the first page itself. The presenter answers through setData, which appends rows
 * through the adapter, and through openRedSuccess, which hands the detail reply to
 * RedEnvelopeActivity.
 */
package com.valtalia.reddog.activity.user.log;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.redenvelope.RedEnvelopeActivity;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.bean.RedLogBean;

import java.util.List;

@RequiresPresenter(RedEnvelopeLogPresenter.class)
public class RedEnvelopeLogActivity extends BaseActivity<RedEnvelopeLogPresenter> {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    RedEnvelopeLogAdapter adapter;

    public static void startActivity(Activity activity){
        IntentUtils.startActivity(activity,RedEnvelopeLogActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_envelope_log;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo("红包记录",true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        adapter = new RedEnvelopeLogAdapter(this);
        recycler_view.setAdapter(adapter);
        // A tap sends the row's rid to the presenter, and the reply comes back later in
        // openRedSuccess.
        adapter.setOnItemClickListener(new RedEnvelopeLogAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(RedLogBean bean) {
                getPresenter().getRedInfo(bean.getRid());
            }
        });
        // Each later page is requested with the top and lastId that the adapter passes to this
        // listener.
        adapter.setFootView(10, new BaseHeaderAndFootViewRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore(int top, String lastId) {
                getPresenter().getList(lastId,top);
            }
        });
        // The first page is requested by hand with page 1 as a string. This runs last so that
        // adapter already exists when the reply reaches setData.
        getPresenter().getList(String.valueOf(adapter.page), adapter.top);
    }

    /**
     * Called by the presenter once per page. The rows are appended to the list, not swapped in for
     * the old ones.
     */
    public void setData(List<RedLogBean> list){
        adapter.setData(list);
    }

    public void openRedSuccess(String result){
        RedEnvelopeActivity.startActivity(this,result,false);
    }

}
