/*
 * Shows group-buy categories as tabs over a ViewPager and loads the category list only once. When
 * the fragment is lazily shown, lazyLoad asks GroupBuyPresenter for the types. The presenter calls
 * back onGetType, which builds one GroupBuyItemFragment per type and links the tabs to the pager.
 */
package com.valtalia.reddog.activity.groupbuy;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valtalia.library.base.BaseViewPagerAdapter;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.groupbuy.item.GroupBuyItemFragment;
import com.valtalia.reddog.bean.GroupTypeBean;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(GroupBuyPresenter.class)
public class GroupBuyFragment extends RxBaseLazyFragment<GroupBuyPresenter> {
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    BaseViewPagerAdapter adapter;
    List<Fragment> fragments;
    @BindView(R.id.layout_tab)
    TabLayout layout_tab;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_group_buy;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isAlways = true;
        initWidget();
    }

    @Override
    protected void lazyLoad() {
        // The check skips the request once pages exist, so showing the fragment again does not
        // rebuild the tabs.
        if (fragments == null || fragments.size() == 0) {
            getPresenter().getTypeList();
        }
    }

    public void onGetType(List<GroupTypeBean> list){
        fragments = new ArrayList<>();
        // Titles and pages share index i, so tab i carries the name of the type whose id page i
        // was built with.
        String[] strings = new String[list.size()];
        for (int i=0;i<list.size();i++){
            fragments.add(GroupBuyItemFragment.newInstance(list.get(i).getId()));
            strings[i]=list.get(i).getName();
        }
        adapter = new BaseViewPagerAdapter(strings,fragments,getChildFragmentManager());
        view_pager.setAdapter(adapter);
        // A limit of size minus one keeps every category page alive: for example, 4 types give a
        // limit of 3, so swiping never destroys a page.
        view_pager.setOffscreenPageLimit(fragments.size()-1);
        layout_tab.setupWithViewPager(view_pager);
    }

    private void initWidget() {
    }
}
