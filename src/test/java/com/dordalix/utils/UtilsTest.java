/*
 * Checks CommonUtils, AppPreferenceManager, ActivityHelperImpl and ApplicationController's
 * activity stack under Robolectric, using the application from RuntimeEnvironment as the context.
 * System state is driven through Robolectric shadows: external storage state, telephony country
 * codes and phone type, connectivity and the soft keyboard. The Contacts provider at the bottom
 * stands in for the device's contacts and answers lookups for one number.
 */
package com.dordalix.utils;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dordalix.R;
import com.dordalix.activity.ContainerActivity;
import com.dordalix.activity.DetailViewActivity;
import com.dordalix.application.ApplicationController;
import com.dordalix.utils.ui.ActivityHelperImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * The Robolectric application, for helpers that need only a Context.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void youTubeIdComesFromVOrVideosLinksOrTheFixedOffset() {
        // v= form: the id stops before the next "&".
        assertEquals("ab_1-2", CommonUtils.getYouTubeIdFromUrl("https://www.youtube.com/watch?v=ab_1-2&t=5"));
        // videos/ form: the id stops before the "?".
        assertEquals("xyz-9", CommonUtils.getYouTubeIdFromUrl("http://gdata.youtube.com/feeds/api/videos/xyz-9?alt=json"));
        assertEquals("dQw4w9WgXcQ", CommonUtils.getYouTubeIdFromUrl("http://www.youtube.com/xx/dQw4w9WgXcQ?rel=0"));
        // A URL with no recognised form gives an empty string, not null.
        assertEquals("", CommonUtils.getYouTubeIdFromUrl("http://example.com/"));
        assertEquals("http://img.youtube.com/vi/ab_1-2/default.jpg", CommonUtils.createYoutubeThumbnailfromId("ab_1-2"));
    }

    @Test
    public void directoryIsOnExternalStorageWhenMountedElseInTheCache() {
        // Mounted: EXTERNAL_DIR under the external storage root, and it must exist as a directory
        // afterwards.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File external = CommonUtils.createDirectory(app);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConstants.EXTERNAL_DIR), external);
        assertTrue(external.isDirectory());

        // Not mounted: the same folder name under the app's cache directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        File cache = CommonUtils.createDirectory(app);
        assertEquals(new File(app.getCacheDir(), AppConstants.EXTERNAL_DIR), cache);
        assertTrue(cache.isDirectory());
    }

    @Test
    public void contactNameIsFoundByNumberElseTheNumberComesBack() {
        // Registers Contacts under the contacts authority, so the lookup queries it and not the
        // device's contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        assertEquals("Asha Patil", CommonUtils.retrieveContactRecordDisplayName(app, "9820012345"));
        // A number with no contact comes back unchanged as the name.
        assertEquals("9000000000", CommonUtils.retrieveContactRecordDisplayName(app, "9000000000"));
    }

    @Test
    public void simCountryFallsBackToTheNetworkOnlyOffCdma() {
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setSimCountryIso("in");
        telephony.setNetworkCountryIso("us");
        // The SIM country wins while it is non-empty, whatever the network says.
        assertEquals("in", CommonUtils.getSIMUserCountry(app));
        telephony.setSimCountryIso("");
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        // With an empty SIM country on GSM, the network country "us" is used.
        assertEquals("us", CommonUtils.getSIMUserCountry(app));
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        // On CDMA the network country is not consulted and the result is null.
        assertNull(CommonUtils.getSIMUserCountry(app));
    }

    @Test
    public void tabletFlagIsKeptAndFalseUntilSet() {
        // A new AppPreferenceManager for each step shows that the flag is stored, not kept in the
        // object, and that it reads false before any set.
        assertFalse(new AppPreferenceManager(app).isTablet());
        new AppPreferenceManager(app).setIsTablet(true);
        assertTrue(new AppPreferenceManager(app).isTablet());
    }

    @Test
    public void activityHelperSwitchesGoesHidesTheKeyboardTilesAndLoadsFonts() {
        Activity current = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        ActivityHelperImpl helper = new ActivityHelperImpl(current);
        assertTrue(helper.isNetworkAvailable(current));
        Bundle extras = new Bundle();
        extras.putString("id", "2");
        // goToActivity passes the extras on and leaves the current activity running.
        helper.goToActivity(current, DetailViewActivity.class, extras);
        assertEquals("2", shadowOf(current).getNextStartedActivity().getStringExtra("id"));
        assertFalse(current.isFinishing());
        // switchToActivity with null extras starts the target and finishes the current activity.
        helper.switchToActivity(current, DetailViewActivity.class, null);
        Intent switched = shadowOf(current).getNextStartedActivity();
        assertEquals(DetailViewActivity.class.getName(), switched.getComponent().getClassName());
        assertTrue(current.isFinishing());

        View view = current.findViewById(R.id.pager);
        InputMethodManager keyboard = (InputMethodManager) current.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that hideKeyboard has something to hide.
        keyboard.showSoftInput(view, 0);
        helper.hideKeyboard(view);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // The drawable is tiled with REPEAT on both axes.
        BitmapDrawable tiled = (BitmapDrawable) helper.createRepeatableDrawable(R.drawable.img_thumb_default);
        assertEquals(Shader.TileMode.REPEAT, tiled.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, tiled.getTileModeY());
        assertNotNull(helper.createTypeFace(AppConstants.ROBOTO_BOLD));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(helper.isNetworkAvailable(current));
    }

    @Test
    public void resumedDetailIsStackedOnceAndClearingFinishesIt() {
        Intent intent = new Intent(app, DetailViewActivity.class).putExtra("id", "1");
        ActivityController<DetailViewActivity> detail = Robolectric.buildActivity(DetailViewActivity.class, intent).setup();
        // The pause and resume runs onResume a second time, yet the stack must still hold the
        // activity only once.
        detail.pause().resume();
        assertEquals(1, Collections.frequency(ApplicationController.ACTIVITY_STACK, detail.get()));
        // Clearing the stack finishes the activities it holds.
        ApplicationController.clearActivityStack();
        assertTrue(detail.get().isFinishing());
    }

    /** Stands for the device's contacts: one contact, Asha Patil, at 9820012345. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's projection and each row is given as id then name, so
            // addRow throws unless the lookup asks for exactly two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The number is read from the last path segment of the uri; any other number gives an
            // empty cursor.
            if ("9820012345".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{1L, "Asha Patil"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
