/*
 * Feeds a ViewPager one full-size photo per page from the mandal's four large image paths. Each
 * page is an ImageView inflated when the pager asks for it and filled in the background by the
 * shared ImageLoader. The view is added to the container and returned as its own page key, and
 * destroyItem later removes that same view.
 */
package com.dordalix.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordalix.R;
import com.dordalix.application.ApplicationController;
import com.dordalix.model.MandalImagesModel;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The full-screen photo pager: page N shows the mandal's large image N, so pages 0 to 3 match the
 * thumbnails one to four.
 */
public class ImageSwipeViewPagerAdapter extends PagerAdapter {

	private Activity activity;
	private String[] largeImagePaths;

	public ImageSwipeViewPagerAdapter(Activity activity, MandalImagesModel mandalImagesModel) {
		this.activity = activity;
		// The array order sets the page order, so there are always four pages and position indexes
		// straight into it.
		largeImagePaths = new String[]{mandalImagesModel.getLargeImagePathOne(), mandalImagesModel.getLargeImagePathTwo(),
				mandalImagesModel.getLargeImagePathThree(), mandalImagesModel.getLargeImagePathFour()};
	}

	@Override
	public int getCount() {
		return largeImagePaths.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = (ImageView) activity.getLayoutInflater().inflate(R.layout.item_image_swipe, container, false);
		ImageLoader.getInstance().displayImage(largeImagePaths[position], imageView, ApplicationController.IMAGELOADER_OPTIONS);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, so identity is enough to match a page to its view.
		return view == object;
	}
}
