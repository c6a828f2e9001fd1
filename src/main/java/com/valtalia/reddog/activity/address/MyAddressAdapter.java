/*
 * Adapts a list of AddressBean rows for the address screen's recycler view, on top of a base
 * adapter that also handles header and footer items. The activity swaps the whole list through
 * setData, which redraws everything; content rows are inflated from item_my_address and filled by
 * HolderView.setData. getAddressId maps a row position back to the stored id that the activity
 * passes to the presenter or the edit screen.
 */
package com.valtalia.reddog.activity.address;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的收货地址子项
 */
public class MyAddressAdapter extends BaseHeaderAndFootViewRecyclerAdapter<MyAddressAdapter.HolderView> {

    /**
     * Starts empty, so getContentCount is 0 before the first setData; setData stores the given
     * list reference itself.
     */
    List<AddressBean> list;

    public MyAddressAdapter(Context context) {
        super(context);
        list = new ArrayList<>();
    }

    public void setData(List<AddressBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new MyAddressAdapter.HolderView(LayoutInflater.from(context).inflate(R.layout.item_my_address, parent, false));
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        return new MyAddressAdapter.HolderView(view);
    }

    @Override
    public void onBindContentViewHolder(HolderView holder, int position) {
        holder.setData(list.get(position));
    }


    class HolderView extends RecyclerView.ViewHolder{


        @Nullable
        @BindView(R.id.txt_name)
        TextView txt_name;

        @Nullable
        @BindView(R.id.txt_phone)
        TextView txt_phone;

        @Nullable
        @BindView(R.id.txt_address)
        TextView txt_address;

        @Nullable
        @BindView(R.id.img_default)
        ImageView img_default;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(AddressBean bean) {
            txt_name.setText(bean.getUserName());
            txt_phone.setText(bean.getUserTel());
            // Joins province, city, street and detailed address with no separator, skipping null
            // parts; province "P", city null, street "S" and address "12" give "PS12". County is
            // not shown here.
            StringBuilder stringBuilder = new StringBuilder();
            if(bean.getProvince() != null){
                stringBuilder.append(bean.getProvince());
            }
            if(bean.getCity() != null){
                stringBuilder.append(bean.getCity());
            }
            if(bean.getStreet() != null){
                stringBuilder.append(bean.getStreet());
            }
            if(bean.getAddress() != null){
                stringBuilder.append(bean.getAddress());
            }

            txt_address.setText(stringBuilder);

            // Only df equal to 1 shows the default marker; any other value hides it.
            img_default.setVisibility(bean.getDf() == 1 ? View.VISIBLE : View.GONE);

        }
    }


    public int getAddressId(int position){
        return list.get(position).getId();
    }

    @Override
    public String getLastId() {
        return null;
    }

    @Override
    public int getContentCount() {
        return list.size();
    }

    @Override
    public int getContentViewType(int position) {
        // All content rows share view type 0.
        return 0;
    }
}
