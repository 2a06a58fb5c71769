/*
 * Pager adapter that makes one LocationPageFragment per tab for a single location. It passes the
 * location id, and whether the page is the about page, through fragment arguments.
 */
package com.evbeza.ahmed.tourbduserapp.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evbeza.ahmed.tourbduserapp.fragments.LocationPageFragment;

public class LocationProfileViewpager extends FragmentStatePagerAdapter {
    private final int numberOfTabs;
    private final String locationId;

    public LocationProfileViewpager(Context context, FragmentManager fm, int numberOfTabs, String locationId) {
        // Only the page on screen is resumed; the other pages go no further than started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.numberOfTabs = numberOfTabs;
        this.locationId = locationId;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putString("location_id", locationId);
        // Position 0 is the about page; every other position, however many tabs there are, becomes
        // a reviews page.
        args.putBoolean("about", position == 0);
        Fragment page = new LocationPageFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return numberOfTabs;
    }
}
