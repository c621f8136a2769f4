/*
 * Fixed pager adapter that serves fragments and tab titles from two lists given at construction
 * and matched by index.
 */
package com.dalveren.sz.mediasdk.music;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class MusicPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;
    public String[] tabTitles;

    public MusicPagerAdapter(androidx.fragment.app.FragmentManager fm, ArrayList<Fragment> fragments, String[] tabTitles) {
        // Behavior value 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only
        // the selected page reaches RESUMED.
        super(fm, 1);
        this.fragments = fragments;
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabTitles needs at least getCount() entries; a shorter array throws here for the extra
        // pages.
        return tabTitles[position];
    }
}
