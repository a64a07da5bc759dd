/*
 * Starts the app the way a launcher does and prints what the home screen shows. It resolves the
 * launcher activity through the package manager and builds it. It then lets 2.5 seconds of
 * main-looper time pass so the splash can start its next screen. Finally it builds that screen and
 * prints each tab title and the name on each row of the two lists.
 */
package com.dordalix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would, in Robolectric: `mvn -B -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first launcher activity and throws if the manifest declares none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        // 2500 ms is the splash delay that AppScreensTest checks; with less time,
        // getNextStartedActivity stays null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            System.out.println("Tab: " + pager.getAdapter().getPageTitle(page));
        }
        print(home, R.id.rlv_featured, R.id.txt_featured_ganpati_name, "Honoured");
        print(home, R.id.rlv_other_ganpati, R.id.txt_view_ganpati_name, "Famous");
    }

    private static void print(Activity home, int listId, int nameId, String tab) {
        RecyclerView list = (RecyclerView) home.findViewById(listId);
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            // findViewByPosition returns null for rows that are not laid out, so each row is
            // scrolled into view and the looper idled before it is read.
            list.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
            View item = list.getLayoutManager().findViewByPosition(row);
            System.out.println(tab + ": " + ((TextView) item.findViewById(nameId)).getText());
        }
    }
}
