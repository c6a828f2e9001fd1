/*
 * Hands a ViewPager its pages by index from the list given to the constructor, and their titles
 * from the optional array.
 */
package com.valtalia.library.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages from a fixed list of fragments, with optional page titles (for a TabLayout).
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {

    private final String[] mTitles;
    /**
     * Kept as given, not copied: getCount reads its size on each call.
     */
    private final List<Fragment> mFragments;

    public BaseViewPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        this(null, fragments, fm);
    }

    public BaseViewPagerAdapter(String[] titles, List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null when there are no titles or fewer titles than pages: with 2 titles and 3 fragments,
        // page 2 gets null.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
