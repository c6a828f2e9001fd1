/*
 * Shows who has received a red envelope and how much each got, above a line that sums up the
 * envelope. startActivity turns the RedEnvelopeBean into JSON and passes it in the bundle under
 * "data". initViews parses it back and gives the receive list to a RedReceiveAdapter. It then
 * writes the claimed count and the total amount into the summary text. The annotation names
 * RedReceivePresenter as the presenter for this screen.
 */
package com.valtalia.reddog.activity.redenvelope.receive;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.bean.RedEnvelopeBean;
import com.valtalia.reddog.utils.GsonUtil;

import java.util.List;

@RequiresPresenter(RedReceivePresenter.class)
public class RedReceiveActivity extends BaseActivity<RedReceivePresenter> {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_lq_text)
    TextView tvLqText;

    List<RedEnvelopeBean.ReceiveInfoBean> receiveInfo;

    public static void startActivity(Activity activity,RedEnvelopeBean redEnvelopeBean) {
        Bundle mBundle = new Bundle();
        // The bean crosses the intent as a JSON string, so it does not need to be Parcelable or
        // Serializable.
        mBundle.putString("data",GsonUtil.GsonString(redEnvelopeBean));
        IntentUtils.startActivity(activity,  RedReceiveActivity.class,mBundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_envelope_receive;
    }

    RedReceiveAdapter adapter;
    RedEnvelopeBean redEnvelopeBean;
    @Override
    public void initViews(Bundle savedInstanceState) {
        redEnvelopeBean= GsonUtil.GsonToBean(getIntent().getStringExtra("data"), RedEnvelopeBean.class);
        // The list from the parsed bean is passed to the adapter as is.
        receiveInfo=redEnvelopeBean.getReceiveInfo();
        initWidget();
    }

    private void initWidget(){
        setToolBarInfo("红包信息",true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        // Row changes never resize the RecyclerView itself, so it can skip relayout of its own
        // bounds.
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter=new RedReceiveAdapter(this);
        recycler_view.setAdapter(adapter);
        adapter.setData(receiveInfo);

        // Claimed count is total minus remaining; 10 shares with 3 left gives 7.
        int num=redEnvelopeBean.getNumbers()-redEnvelopeBean.getLaveNumber();
        // payMoney is divided by 100 as a float, so 1250 shows as 12.5 yuan; the text reads
        // claimed/total shares, the amount, and a fixed 40% service-fee note.
        tvLqText.setText("已领取"+num+"/"+redEnvelopeBean.getNumbers()+"份，共"+
                redEnvelopeBean.getPayMoney()/100f+"元（40%的服务费）");
    }

}
