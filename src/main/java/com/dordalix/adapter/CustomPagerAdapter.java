package com.dordalix.adapter;

/**
 * Declared by DetailViewActivity and not used yet; the photo pager is ImageSwipeViewPagerAdapter.
 */
public class CustomPagerAdapter {
}
