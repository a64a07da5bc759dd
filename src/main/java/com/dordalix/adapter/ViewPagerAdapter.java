/*
 * Supplies the three tab pages of a pager: index 0 shows FragmentFeatured, 1 shows FragmentOther
 * and 2 shows FragmentBappaMap. Each tab's title comes from tabtitles at the same index.
 */
package com.dordalix.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dordalix.fragments.FragmentBappaMap;
import com.dordalix.fragments.FragmentFeatured;
import com.dordalix.fragments.FragmentOther;

public class ViewPagerAdapter extends FragmentPagerAdapter {

	Context context;
	final int PAGE_COUNT = 3;
	private String tabtitles[] = new String[]{"Honoured", "Famous", "Map"};


	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside 0..2 matches no case and returns null.
		Fragment fragment = null;

		switch (position){
			case 0:
				fragment = new FragmentFeatured();
				break;
			case 1:
				fragment = new FragmentOther();
				break;

			case 2:
				fragment = new FragmentBappaMap();
				break;
		}

		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles must stay in step with PAGE_COUNT, because an index of 3 or more throws
		// ArrayIndexOutOfBoundsException.
		return tabtitles[position];
	}
}
