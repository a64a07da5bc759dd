/*
 * Robolectric tests that drive the real screens: splash timing and lifecycle, the three home tabs,
 * and the featured and famous lists. They also cover the map without network, plus the detail
 * screen's thumbnails, photo pager, failure toasts and navigation button. Images load on
 * background threads, so idle and waitUntilGone poll the main looper for a bounded time rather
 * than trusting one pass. disconnectNetwork makes NetworkUtils report no network, and data comes
 * from the database DbHelper fills from the assets file.
 */
package com.dordalix.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordalix.R;
import com.dordalix.dao.DbHelper;
import com.google.android.gms.maps.MapView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    /**
     * The Robolectric application, used for strings, assets, the package manager and the
     * connectivity service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void splashSetsUpTheAppAndOpensHomeAfterTwoAndAHalfSeconds() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(DbHelper.sharedDbHelper());
        // At 2400 ms no screen has started yet; the further 100 ms reaches 2500 ms, when
        // ContainerActivity is started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ContainerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A splash paused and stopped before its delay starts nothing even after 2500 ms; once
        // restarted and resumed, a new 2500 ms wait opens home, so leaving the splash postpones
        // navigation.
        ActivityController<SplashScreenActivity> left = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        left.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        left.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(ContainerActivity.class.getName(), shadowOf(left.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsThreeTitledTabsThatATapSwitches() {
        ContainerActivity home = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Honoured", pager.getAdapter().getPageTitle(0));
        assertEquals("Famous", pager.getAdapter().getPageTitle(1));
        assertEquals("Map", pager.getAdapter().getPageTitle(2));
        // The tab strip is taken as the pager's first child; PagerTitleStrip holds its previous,
        // current and next title views in that order, so child 2 is the next tab, Famous, while
        // page 0 shows.
        PagerTabStrip strip = (PagerTabStrip) pager.getChildAt(0);
        TextView nextTab = (TextView) strip.getChildAt(2);
        assertEquals("Famous", nextTab.getText().toString());
        nextTab.performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void honouredListShowsFeaturedMandalsAndOpensTheTappedOne() {
        ContainerActivity home = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rlv_featured);
        // Three of the five mandals are featured in the bundled data, and the other two fill the
        // famous list.
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Lalbaugcha Raja", text(row, R.id.txt_featured_ganpati_name));
        assertEquals("Lalbaug Market, Lalbaug, Parel, Mumbai 400012", text(row, R.id.txt_featured_ganpati_address));
        ImageView image = (ImageView) row.findViewById(R.id.img_featured_main);
        // The main image loads off the main thread, so the test polls up to 50 times at 100 ms
        // each, about five seconds of looper time.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            idle(100);
        }
        assertNotNull(image.getDrawable());
        row.performClick();
        // Tapping the Lalbaugcha Raja row must open the detail with id 1.
        assertDetailOpened(home, "1");
    }

    @Test
    public void famousListShowsTheOtherMandalsAndOpensTheTappedOne() {
        ContainerActivity home = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rlv_other_ganpati);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(1);
        assertEquals("Chinchpoklicha Chintamani", text(row, R.id.txt_view_ganpati_name));
        assertEquals("Dattaram Lad Marg, Chinchpokli, Mumbai 400012", text(row, R.id.txt_ganapati_address));
        assertNotNull(((ImageView) row.findViewById(R.id.img_view_ganapati)).getDrawable());
        row.performClick();
        assertDetailOpened(home, "5");
    }

    @Test
    public void mapWithoutNetworkWarnsAndStillShowsMarkersWhoseInfoWindowOpensTheDetail() {
        // Clearing the active network before setup makes the map tab see no connection.
        disconnectNetwork();
        ContainerActivity home = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        // idle(0) runs work that is already posted without moving the clock, which is enough for
        // the network toast to show.
        idle(0);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        MapView map = (MapView) home.findViewById(R.id.map);
        assertEquals(5, map.getChildCount());
        // Child 2 is taken as the third marker, GSB Seva Mandal with id 3; tapping it adds that
        // marker's info window as child 5.
        map.getChildAt(2).performClick();
        View infoWindow = map.getChildAt(5);
        assertEquals("GSB Seva Mandal", text(infoWindow, R.id.txt_map_info_title));
        assertEquals("King's Circle, Matunga, Mumbai 400019", text(infoWindow, R.id.txt_map_info_business_catagory));
        // Tapping the info window must open the detail for that marker's mandal.
        infoWindow.performClick();
        assertDetailOpened(home, "3");
    }

    @Test
    public void detailShowsTheMandalAndItsThumbnails() {
        DetailViewActivity detail = openDetail("2");
        assertEquals("Ganesh Galli Mumbaicha Raja", text(detail, R.id.txt_mandal_name));
        assertEquals("Ganesh Galli Mumbaicha Raja", text(detail, R.id.txt_mandal_name_title));
        assertEquals("Ganesh Galli, Lalbaug, Mumbai 400012", text(detail, R.id.txt_address));
        // The description is loaded into a WebView as data, so the text is checked in the last
        // data handed to it.
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.txt_ganpati_info)).getLastLoadData().data
                .contains("replicas of famous monuments"));
        assertNotNull(((ImageView) detail.findViewById(R.id.img_ganpati)).getDrawable());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.adViewDetail).getVisibility());
        // Each thumbnail has its own loader view that is hidden once its load ends, so when all
        // four are gone, all the loads are done.
        int[] loaders = {R.id.loader1, R.id.loader2, R.id.loader3, R.id.loader4};
        waitUntilGone(detail, loaders);
        for (int thumb : new int[]{R.id.img_thumb_one, R.id.img_thumb_two, R.id.img_thumb_three, R.id.img_thumb_four}) {
            assertTrue(((ImageView) detail.findViewById(thumb)).getDrawable() instanceof BitmapDrawable);
        }
        // No toast means no thumbnail failed to load.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailFailuresShowTheirToasts() {
        // DbHelper must be initialised before sharedDbHelper is used; the update points mandal 4's
        // first thumbnail at an asset that does not exist, so its load fails.
        DbHelper.init(app);
        ContentValues values = new ContentValues();
        values.put("image_path_small_1", "file:///android_asset/missing.png");
        DbHelper.sharedDbHelper().openDatabase().update("IMAGES", values, "ganpatiId = ?", new String[]{"4"});
        // closeDatabase pairs the openDatabase above, so the open count is back where it was
        // before the detail opens.
        DbHelper.sharedDbHelper().closeDatabase();
        DetailViewActivity detail = openDetail("4");
        waitUntilGone(detail, new int[]{R.id.loader1});
        assertEquals(app.getString(R.string.thumbnail_load_error), ShadowToast.getTextOfLatestToast());
        ImageView thumb = (ImageView) detail.findViewById(R.id.img_thumb_one);
        // After the failure, the thumbnail shows the img_thumb_default drawable and the
        // thumbnail_load_error toast appears.
        assertEquals(R.drawable.img_thumb_default, shadowOf(thumb.getDrawable()).getCreatedFromResId());

        // An intent that has extras but no id makes the detail show something_went_wrong and
        // finish.
        Intent noId = new Intent(app, DetailViewActivity.class).putExtras(new Bundle());
        DetailViewActivity closed = Robolectric.buildActivity(DetailViewActivity.class, noId).setup().get();
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(closed.isFinishing());

        // Offline, the detail shows network_error, hides the ad and ignores thumbnail taps, so the
        // photo pager stays gone.
        disconnectNetwork();
        DetailViewActivity offline = openDetail("1");
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, offline.findViewById(R.id.adViewDetail).getVisibility());
        offline.findViewById(R.id.img_thumb_one).performClick();
        assertEquals(View.GONE, offline.findViewById(R.id.rl_layout_pager).getVisibility());
    }

    @Test
    public void tappedThumbnailOpensThePhotoPagerThatSwipesAndClosesOnBack() throws Exception {
        DetailViewActivity detail = openDetail("1");
        // Thumbnails one to four open pager pages 0 to 3, so thumbnail two lands on page 1 with
        // the second indicator selected.
        detail.findViewById(R.id.img_thumb_two).performClick();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_layout_pager).getVisibility());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(detail.findViewById(R.id.indicator2).isSelected());
        idle(0);
        ImageView photo = null;
        // ViewPager also keeps neighbouring pages as children; the one on screen is the child
        // whose left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                photo = (ImageView) pager.getChildAt(i);
            }
        }
        // The page image loads in the background, so poll until it holds a bitmap or 50 tries have
        // passed.
        for (int i = 0; i < 50 && !(photo.getDrawable() instanceof BitmapDrawable); i++) {
            idle(100);
        }
        Bitmap largeImageTwo = BitmapFactory.decodeStream(app.getAssets().open("photo_2.png"));
        // Matching one pixel against photo_2.png shows that page 1 loaded the second large image.
        assertEquals(largeImageTwo.getPixel(5, 5), ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(5, 5));
        pager.setCurrentItem(2);
        assertTrue(detail.findViewById(R.id.indicator3).isSelected());
        assertFalse(detail.findViewById(R.id.indicator2).isSelected());
        // The first back press only closes the open photo pager; the second one finishes the
        // screen.
        detail.onBackPressed();
        assertEquals(View.GONE, detail.findViewById(R.id.rl_layout_pager).getVisibility());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void goToMapNavigatesWithPlayServicesAndShowsTheDialogWithout() {
        DetailViewActivity detail = openDetail("1");
        // Without Play Services installed, the button shows a dialog and starts nothing.
        detail.findViewById(R.id.btn_go_to_map).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Registering a package under the Play Services name makes the same tap start navigation
        // in the Maps app to mandal 1's coordinates.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        detail.findViewById(R.id.btn_go_to_map).performClick();
        Intent navigation = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("google.navigation:q=18.9937,72.8342", navigation.getDataString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
    }

    /**
     * Builds a detail screen through setup, which runs onCreate, onStart and onResume.
     */
    private DetailViewActivity openDetail(String id) {
        Intent intent = new Intent(app, DetailViewActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(DetailViewActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity also removes the intent from the queue, so each call sees the next
     * start.
     */
    private void assertDetailOpened(Activity from, String id) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(DetailViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("id"));
    }

    /**
     * Polls up to 50 rounds of 100 ms until every listed view is GONE, and otherwise fails with an
     * AssertionError.
     */
    private void waitUntilGone(Activity activity, int[] viewIds) {
        for (int i = 0; i < 50; i++) {
            boolean allGone = true;
            for (int viewId : viewIds) {
                allGone &= activity.findViewById(viewId).getVisibility() == View.GONE;
            }
            if (allGone) {
                return;
            }
            idle(100);
        }
        throw new AssertionError("the thumbnails never finished loading");
    }

    /**
     * A nonzero wait first sleeps 20 ms of real time so background loader threads can progress,
     * then advances the paused main looper by millis; idle(0) only runs tasks that are already
     * due.
     */
    private static void idle(long millis) {
        try {
            Thread.sleep(millis == 0 ? 0 : 20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Clears the active network on the connectivity shadow; NetworkUtils treats a null NetworkInfo
     * as offline.
     */
    private void disconnectNetwork() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, starting from its decor view.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
