/*
 * Shows two tabbed pages, a ReleaseFragment and a HotSpotFragment, in a ViewPager linked to a
 * TabLayout. finishCreateView builds the pager, and lazyLoad does nothing here because each page
 * loads its own data. toPyq lets callers jump straight to the second page.
 */
package com.valtalia.reddog.activity.release;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valtalia.library.base.BaseViewPagerAdapter;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.release.hotspot.HotSpotFragment;
import com.valtalia.reddog.activity.release.release.ReleaseFragment;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ReleaseAndHotSpotPresenter.class)
public class ReleaseAndHotSpotFragment extends RxBaseLazyFragment<ReleaseAndHotSpotPresenter> {

    @BindView(R.id.layout_tab)
    TabLayout layout_tab;

    @BindView(R.id.view_pager)
    ViewPager view_pager;

    BaseViewPagerAdapter adapter;

    List<Fragment> fragments;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_release_hot_spot;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initWidget();
    }

    @Override
    protected void lazyLoad() {

    }

    private void initWidget() {
        fragments = new ArrayList<>();
        fragments.add(new ReleaseFragment());
        fragments.add(new HotSpotFragment());
        // Titles are matched to fragments by position, so the two arrays must stay in the same
        // order and have the same length.
        adapter = new BaseViewPagerAdapter(new String[]{"发布", "红包圈"}, fragments, getChildFragmentManager());
        view_pager.setAdapter(adapter);
        // With two pages the limit is 1, so the page that is not shown is kept alive and its
        // loaded list is not rebuilt after a swipe.
        view_pager.setOffscreenPageLimit(fragments.size() - 1);
        layout_tab.setupWithViewPager(view_pager);
    }

    /**
     * 切换到红包圈
     */
    public void toPyq() {
        // Index 1 is the HotSpotFragment added second in initWidget, so reordering that list
        // changes what this method opens.
        view_pager.setCurrentItem(1);
    }

}
