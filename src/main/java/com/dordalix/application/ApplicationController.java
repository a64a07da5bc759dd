/*
 * Sets up the whole app once per process. It prepares a disk cache directory, builds display
 * options and then a loader configuration that uses them, and initialises the global ImageLoader.
 * It also initialises DbHelper with the application context, starts a background task and starts
 * analytics logging. Static fields expose the image settings and a stack of activities to the rest
 * of the app.
 */
package com.dordalix.application;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dordalix.R;
import com.dordalix.dao.DbHelper;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Stack;

public class ApplicationController extends Application {

	public static ImageLoaderConfiguration IMAGELOADER_CONFIG;
	public static DisplayImageOptions IMAGELOADER_OPTIONS;
	private File cacheDir;

	/**
	 * Static, so its entries live as long as the process does.
	 */
	public static Stack<Activity> ACTIVITY_STACK = new Stack<>();

	public static void clearActivityStack() {

		// A Stack iterates in push order, so activities are finished from the oldest entry to the
		// newest.
		for (Activity activity : ApplicationController.ACTIVITY_STACK
				) {
			activity.finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
		cacheDir.mkdirs();
		// Order matters here. cacheDir must be set before the configuration builds its disk cache,
		// and the options must exist before the configuration, which takes them as its defaults.
		setImageLoaderOptions();
		setImageLoaderConfiguration();
		// Must follow setImageLoaderConfiguration, because it reads IMAGELOADER_CONFIG.
		ImageLoader.getInstance().init(IMAGELOADER_CONFIG);

		DbHelper.init(getApplicationContext());
		asyncLoadCountryDatabase loadcountry = new asyncLoadCountryDatabase();
		loadcountry.execute();

		FlurryAgent.setLogEnabled(true);

		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
	}

	private void setImageLoaderOptions() {
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory. Images
		// are cached both in memory and on disk, and EXIF orientation is applied.
		IMAGELOADER_OPTIONS = new DisplayImageOptions.Builder()
				.showImageOnLoading(android.R.color.white)
				.showImageForEmptyUri(R.drawable.transparent_img)
				.showImageOnFail(R.drawable.transparent_img)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private void setImageLoaderConfiguration() {
		// LIFO loads the most recently requested image first. Cache files are named by the MD5 of
		// the image URI and kept in an unlimited disk cache under cacheDir.
		IMAGELOADER_CONFIG = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(3)
				.defaultDisplayImageOptions(IMAGELOADER_OPTIONS)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.diskCache(new UnlimitedDiscCache(cacheDir))
				.imageDecoder(new BaseImageDecoder(true))
				.build();
	}

	class asyncLoadCountryDatabase extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
