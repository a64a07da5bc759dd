/*
 * Shows one entry picked by the "id" intent extra: its name, address, HTML info text, a bundled
 * main image and four thumbnails fetched with Picasso, each covered by a loader until it arrives.
 * onCreate reads the id and loads GanapatiDetailModel and MandalImagesModel for it. initUI then
 * binds the views, fills them through setData and setImages, starts the loaders, wires the
 * listeners and builds the swipe pager adapter. Tapping a thumbnail opens a full-screen pager
 * overlay at the matching page, whose four indicators follow the page, and back closes that
 * overlay before leaving the screen. The isRunning flag, flipped by the lifecycle callbacks and
 * the back arrow, decides whether a delayed loader-hiding task still touches its view.
 */
package com.dordalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordalix.R;
import com.dordalix.adapter.CustomPagerAdapter;
import com.dordalix.adapter.ImageSwipeViewPagerAdapter;
import com.dordalix.application.ApplicationController;
import com.dordalix.dao.DbHelper;
import com.dordalix.model.GanapatiDetailModel;
import com.dordalix.model.MandalImagesModel;
import com.dordalix.utils.AppConstants;
import com.dordalix.utils.NetworkUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.greenfrvr.rubberloader.RubberLoaderView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class DetailViewActivity extends Activity implements AppConstants {
    private Toast mToast;
    /**
     * Holds this activity so inner listeners and callbacks can reach it; it is assigned in
     * onCreate before anything reads it.
     */
    private DetailViewActivity activity;
    /**
     * True from initUI, onStart and onResume until onPause, onStop, onDestroy or the back arrow
     * clears it; the 100 ms loader-hiding tasks act only while it is true.
     */
    private boolean isRunning = false;
    /**
     * Key of the entry shown, taken from the "id" extra; both models are loaded with it.
     */
    private String id;
    private Button btnGoToMap;
    private TextView txtMandalName;
    private TextView txtMandalNameTitle;
    private ImageView imgGanpati;
    private ImageView imgThumbOne;
    private ImageView imgThumbTwo;
    private ImageView imgThumbThree;
    private ImageView imgThumbFour;
    private TextView txtAdrress;
    private WebView txtInfo;
    private ImageButton ibtnBack;
    private GanapatiDetailModel ganapatiDetailModel;
    private CustomPagerAdapter mCustomPagerAdapter;
    private ViewPager mViewPager;
    private ImageView selectedIndicatorOne;
    private ImageView selectedIndicatorTwo;
    private ImageView selectedIndicatorThree;
    private ImageView selectedIndicatorFour;
    /**
     * Container of the full-screen photo pager: hidden at start, shown by a thumbnail tap, and its
     * visibility decides what back does.
     */
    private RelativeLayout rlLayoutPager;
    private ImageSwipeViewPagerAdapter swipeViewPagerAdapter;
    private MandalImagesModel mandalImagesModel;
    /**
     * Loaders one to four sit over thumbnails one to four, and each is hidden only by its own
     * thumbnail's Picasso callback.
     */
    private RubberLoaderView loaderView1;
    private RubberLoaderView loaderView2;
    private RubberLoaderView loaderView3;
    private RubberLoaderView loaderView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_view);
        activity = this;
        DbHelper.init(this);
        // Only a warning: without a network the screen still opens, the ad space is removed and
        // thumbnail taps are refused later.
        if (!NetworkUtils.isNetworkAvailable(activity))
            showToast(activity.getResources().getString(R.string.network_error));
        id = getIntent().getExtras().getString("id");
        // Without an id there is nothing to show, so the screen closes at once, and the return
        // keeps initUI from running without models.
        if (id == null) {
            showToast(activity.getResources().getString(R.string.something_went_wrong));
            finish();
            return;
        }
        // Both models are read once here; onResume reuses them when it reloads the images.
        ganapatiDetailModel = GanapatiDetailModel.getMandalDetail(id);
        mandalImagesModel=MandalImagesModel.getMandaImageModel(id);
        initUI();
    }

    /**
     * Called once, from initUI; onResume reloads the images without calling this again, so a
     * loader hidden earlier stays hidden.
     */
    private void StartLoader(){
        loaderView1.startLoading();
        loaderView2.startLoading();
        loaderView3.startLoading();
        loaderView4.startLoading();
    }
    private void initUI() {
        // The ad is requested only when a network is present at creation; otherwise its space is
        // removed with GONE.
        AdView mAdView = (AdView) findViewById(R.id.adViewDetail);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            mAdView.setVisibility(View.VISIBLE);
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        imgGanpati = (ImageView) findViewById(R.id.img_ganpati);
        txtAdrress = (TextView) findViewById(R.id.txt_address);
        imgThumbOne = (ImageView) findViewById(R.id.img_thumb_one);
        imgThumbTwo = (ImageView) findViewById(R.id.img_thumb_two);
        imgThumbThree = (ImageView) findViewById(R.id.img_thumb_three);
        imgThumbFour = (ImageView) findViewById(R.id.img_thumb_four);
        txtMandalName = (TextView) findViewById(R.id.txt_mandal_name);
        txtMandalNameTitle = (TextView) findViewById(R.id.txt_mandal_name_title);
        txtInfo = (WebView) findViewById(R.id.txt_ganpati_info);
        btnGoToMap = (Button) findViewById(R.id.btn_go_to_map);
        ibtnBack = (ImageButton) findViewById(R.id.ibtn_back);
        setData();
        rlLayoutPager = (RelativeLayout) findViewById(R.id.rl_layout_pager);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The pager overlay starts hidden; only a thumbnail tap shows it.
        rlLayoutPager.setVisibility(View.GONE);

        loaderView1 = (RubberLoaderView) findViewById(R.id.loader1);
        loaderView2 = (RubberLoaderView) findViewById(R.id.loader2);
        loaderView3 = (RubberLoaderView) findViewById(R.id.loader3);
        loaderView4 = (RubberLoaderView) findViewById(R.id.loader4);

        selectedIndicatorOne = (ImageView) findViewById(R.id.indicator1);
        selectedIndicatorTwo = (ImageView) findViewById(R.id.indicator2);
        selectedIndicatorThree = (ImageView) findViewById(R.id.indicator3);
        selectedIndicatorFour = (ImageView) findViewById(R.id.indicator4);

        // Set before StartLoader so that loader-hiding tasks firing from now on may hide their
        // loader.
        isRunning=true;
        StartLoader();
        setListener();
        setAdapter();
    }

    private void setAdapter() {
        // Thumbnail taps jump to pages 0 to 3 of this adapter, which gets the same images model as
        // the thumbnails.
        swipeViewPagerAdapter = new ImageSwipeViewPagerAdapter(activity, mandalImagesModel);
        mViewPager.setAdapter(swipeViewPagerAdapter);
        //Set Listener for ViewPager Page Changed Event
        mViewPager.addOnPageChangeListener(new PagerPageChageListener());
    }

    private void setData() {
        setImages();
        // The name fills both the body label and the title label.
        txtMandalName.setText(ganapatiDetailModel.getGanpatiName());
        txtMandalNameTitle.setText(ganapatiDetailModel.getGanpatiName());
        txtAdrress.setText(ganapatiDetailModel.getAddress());
        // UTF-8 is set both as the default encoding and in loadData, so both settings agree when
        // the WebView decodes the info text.
        txtInfo.getSettings().setDefaultTextEncodingName("utf-8");
        // The English info is wrapped in a body styled black and justified, inside CDATA, passed
        // through Html.fromHtml and turned back into a String before the WebView loads it as HTML.
        String infoHtml = String.valueOf(Html
                .fromHtml("<![CDATA[<body style=\"text-align:justify;color:#000000; \">"
                        + ganapatiDetailModel.getInfoEnglish()
                        + "</body>]]>"));
        txtInfo.loadData(infoHtml, "text/html", "utf-8");
    }

      private void setImages() {
        // Everything below needs the detail model; without it no image is requested.
        if (ganapatiDetailModel != null) {
            // The main image is a bundled drawable found by the name stored as the model's image
            // path, e.g. a stored "img_a" resolves to R.drawable.img_a; getIdentifier returns 0
            // when no drawable has that name.
            int imgResourceId = getResources()
                    .getIdentifier(ganapatiDetailModel.getImgPath(), "drawable",
                            getApplicationContext().getPackageName());
            imgGanpati.setImageResource(imgResourceId);
            // Each thumbnail is fetched at 100 by 100 pixels with centre crop, so the image fills
            // the square and its overflow is cut off; on failure Picasso shows the default
            // thumbnail drawable instead.
            Picasso.with(getBaseContext()).load(mandalImagesModel.getSmallImagePathOne())
                    .resize(100, 100)
                    .centerCrop()
                    .error(activity.getResources().getDrawable(R.drawable.img_thumb_default))
                    .into(imgThumbOne, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // The Handler binds to the looper of the thread running onSuccess,
                            // which Picasso calls on the main thread, and hides the loader 100 ms
                            // later.
                            Handler handler=new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The delayed task acts only if the screen is still alive and
                                    // in front, e.g. a success at 0 ms followed by onPause at 50
                                    // ms leaves the loader shown until onResume reloads the image
                                    // and a new success hides it.
                                    if(activity!=null && !activity.isFinishing() && isRunning)
                                        loaderView1.setVisibility(View.GONE);
                                }
                            },100L);

                        }

                        @Override
                        public void onError() {
                            // On failure the loader is hidden at once, with no delay and no
                            // isRunning check, and the error drawable stays in place.
                            showToast(activity.getResources().getString(R.string.thumbnail_load_error));
                            loaderView1.setVisibility(View.GONE);
                        }
                    });
            // Thumbnails two to four follow the same steps, each with its own path, image view and
            // loader.
            Picasso.with(getBaseContext())
                    .load(mandalImagesModel.getSmallImagePathTwo())
                    .resize(100, 100)
                    .centerCrop()
                    .error(activity.getResources().getDrawable(R.drawable.img_thumb_default))
                    .into(imgThumbTwo, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            Handler handler=new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(activity!=null && !activity.isFinishing() && isRunning)
                                    loaderView2.setVisibility(View.GONE);
                                }
                            },100L);

                        }

                        @Override
                        public void onError() {
                            showToast(activity.getResources().getString(R.string.thumbnail_load_error));
                            loaderView2.setVisibility(View.GONE);
                        }
                    });
            Picasso.with(getBaseContext())
                    .load(mandalImagesModel.getSmallImagePathThree())
                    .resize(100, 100)
                    .centerCrop()
                    .error(activity.getResources().getDrawable(R.drawable.img_thumb_default))
                    .into(imgThumbThree, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            Handler handler=new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(activity!=null && !activity.isFinishing() && isRunning)
                                    loaderView3.setVisibility(View.GONE);
                                }
                            },100L);

                        }

                        @Override
                        public void onError() {
                            showToast(activity.getResources().getString(R.string.thumbnail_load_error));
                            loaderView3.setVisibility(View.GONE);
                        }
                    });
            Picasso.with(getBaseContext())
                    .load(mandalImagesModel.getSmallImagePathFour())
                    .resize(100, 100).centerCrop()
                    .error(activity.getResources().getDrawable(R.drawable.img_thumb_default))
                    .into(imgThumbFour, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            Handler handler=new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(activity!=null && !activity.isFinishing() && isRunning)
                                    loaderView4.setVisibility(View.GONE);
                                }
                            },100L);
                        }

                        @Override
                        public void onError() {
                            showToast(activity.getResources().getString(R.string.thumbnail_load_error));
                            loaderView4.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * A single Toast is reused for every message. A new message is dropped while the previous one
     * is still on screen; a text toast without a view (Android 11 and later) always shows it.
     */
    public void showToast(String message) {
        // The first message creates the toast; activity is always set by then, because onCreate
        // assigns it before any showToast call.
        if (mToast == null)
            mToast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        if (mToast.getView() == null || !mToast.getView().isShown()) {
            mToast.setText(message);
            mToast.show();
        }
    }

    private void setListener() {
        // Thumbnails one to four open the pager at pages 0 to 3.
        imgThumbOne.setOnClickListener(new ThumbImageOneonClickListener());
        imgThumbTwo.setOnClickListener(new ThumbImageTwoonClickListener());
        imgThumbThree.setOnClickListener(new ThumbImageThreeonClickListener());
        imgThumbFour.setOnClickListener(new ThumbImageFourOnClickListener());
        btnGoToMap.setOnClickListener(new GoToOnClickListener());
        ibtnBack.setOnClickListener(new BackButtonOnClickListener());
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open photo pager and keeps the screen; only a back press with the
        // pager hidden finishes.
        if (rlLayoutPager.isShown()) {
            rlLayoutPager.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    private class ThumbImageOneonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Without a network the tap only shows the error toast, and the pager stays hidden.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                showToast(activity.getResources().getString(R.string.network_error));
            } else {
                rlLayoutPager.setVisibility(View.VISIBLE);
                // Smooth-scrolls to page 0; the indicator is also marked here, and onPageSelected
                // resets all four and marks it again only when the page actually changes.
                mViewPager.setCurrentItem(0, true);
                selectedIndicatorOne.setSelected(true);
            }
        }
    }

    private class ThumbImageTwoonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                showToast(activity.getResources().getString(R.string.network_error));
            } else {
                rlLayoutPager.setVisibility(View.VISIBLE);
                // Same steps as the first thumbnail, for page 1.
                mViewPager.setCurrentItem(1, true);
                selectedIndicatorTwo.setSelected(true);
            }

        }
    }

    private class ThumbImageThreeonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                showToast(activity.getResources().getString(R.string.network_error));
            } else {
                rlLayoutPager.setVisibility(View.VISIBLE);
                // Same steps as the first thumbnail, for page 2.
                mViewPager.setCurrentItem(2, true);
                selectedIndicatorThree.setSelected(true);
            }

        }
    }

    private class ThumbImageFourOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                showToast(activity.getResources().getString(R.string.network_error));
            } else {
                rlLayoutPager.setVisibility(View.VISIBLE);
                // Same steps as the first thumbnail, for page 3.
                mViewPager.setCurrentItem(3, true);
                selectedIndicatorFour.setSelected(true);
            }

        }
    }

    private class GoToOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // When Play services is missing, the check shows its error dialog and nothing is
            // launched.
            if (isGooglePlayServicesAvailable()) {
                // Builds a navigation URI from the stored coordinates, e.g. latitude 18.52 and
                // longitude 73.85 give google.navigation:q=18.52,73.85, which asks for
                // turn-by-turn directions to that point.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + ganapatiDetailModel.getLati() + ","
                        + ganapatiDetailModel.getLongi());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Restricting the intent to this package sends it straight to the maps app with
                // that package instead of offering a chooser.
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        }
    }

    private class BackButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Cleared before leaving the screen, so pending loader-hiding tasks skip their work.
            // Closing the photo pager keeps the screen, so the flag stays set.
            if (!rlLayoutPager.isShown())
                isRunning=false;
            // Shares onBackPressed, so the on-screen arrow and the system back key close the pager
            // or the screen by the same rule.
            onBackPressed();
        }
    }

    private class PagerPageChageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }
        @Override
        public void onPageSelected(int i) {
            // Each case clears all four indicators and then selects the one for page i, e.g.
            // swiping from page 1 to page 2 leaves only indicator three selected; an index outside
            // 0 to 3 matches no case and changes nothing.
            switch (i) {
                case 0:
                    selectedIndicatorOne.setSelected(false);
                    selectedIndicatorTwo.setSelected(false);
                    selectedIndicatorThree.setSelected(false);
                    selectedIndicatorFour.setSelected(false);
                    selectedIndicatorOne.setSelected(true);
                    break;
                case 1:
                    selectedIndicatorOne.setSelected(false);
                    selectedIndicatorTwo.setSelected(false);
                    selectedIndicatorThree.setSelected(false);
                    selectedIndicatorFour.setSelected(false);
                    selectedIndicatorTwo.setSelected(true);
                    break;
                case 2:
                    selectedIndicatorOne.setSelected(false);
                    selectedIndicatorTwo.setSelected(false);
                    selectedIndicatorThree.setSelected(false);
                    selectedIndicatorFour.setSelected(false);
                    selectedIndicatorThree.setSelected(true);
                    break;
                case 3:
                    selectedIndicatorOne.setSelected(false);
                    selectedIndicatorTwo.setSelected(false);
                    selectedIndicatorThree.setSelected(false);
                    selectedIndicatorFour.setSelected(false);
                    selectedIndicatorFour.setSelected(true);
                    break;
            }
        }
        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other status shows the Play services
     * error dialog for that status, with request code 0, and returns false.
     */
    private boolean isGooglePlayServicesAvailable() {
        // Check that Google Play services is available
        boolean available = false;
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // If Google Play services is available
        if (status == ConnectionResult.SUCCESS) {
            available = true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
        }
        return available;
    }

    @Override
    protected void onPause() {
        // Cleared so that a loader-hiding task firing while the screen is in the background leaves
        // its view alone.
        isRunning=false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Removing before adding keeps this activity in ACTIVITY_STACK once, however often it
        // resumes.
        ApplicationController.ACTIVITY_STACK.remove(this);
        ApplicationController.ACTIVITY_STACK.add(this);
        isRunning=true;
        // Reloads the images on every resume, including the first one right after onCreate, but
        // does not restart the loaders.
        setImages();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cleared so that tasks still pending after destruction do nothing.
        isRunning=false;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Starts the Flurry analytics session each time the screen becomes visible; onStop ends
        // it.
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        isRunning=true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        isRunning=false;
        super.onStop();
    }
}
