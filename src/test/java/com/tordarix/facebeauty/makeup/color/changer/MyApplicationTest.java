/*
 * Checks application startup. The running MyApplication is the static instance, the ad counter
 * starts at 0 with an interval of 2, and FIRST_LAUNCH in the default shared preferences is written
 * once. Backdating the stored value by 1000 ms and calling onCreate again shows that a later start
 * keeps the first value and resets the counter.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void appStartsAndKeepsItsFirstLaunchTime() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.instance);
        assertEquals(Integer.valueOf(0), MyApplication.adCounter);
        assertEquals(2, MyApplication.adInterval);
        // The default preferences file is named after the package plus _preferences, and mode 0
        // means private.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
        assertTrue(prefs.contains("FIRST_LAUNCH"));
        long first = prefs.getLong("FIRST_LAUNCH", 0);
        prefs.edit().putLong("FIRST_LAUNCH", first - 1000).apply();

        app.onCreate(); // the next start

        assertEquals(first - 1000, prefs.getLong("FIRST_LAUNCH", 0));
        assertEquals(Integer.valueOf(0), MyApplication.adCounter);
    }
}
