/*
 * A single test builds the activity and checks all onCreate leads to: the game URL loaded into the
 * WebView, the X5 environment started, a channel user signed in and the login button hidden.
 */
package com.kunyou.qianyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.fenvoria.sdkadapter.qianyou.UserAdapter;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startLoadsGamePageStartsX5AndSignsIn() {
        UserAdapter.getInstance().logout(null); // the adapter outlives earlier tests
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        WebView web = activity.findViewById(R.id.web_view);
        // The X5 view's getView is the system WebView Robolectric shadows, whose last loaded URL
        // must be the game URL from resources.
        assertEquals(activity.getString(R.string.game_url),
                shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        assertTrue(QbSdk.getIsInitX5Environment());
        // This is checked right after setup with no idling, so the stub's posted sign-in answer
        // has already run by the time setup returns.
        assertNotNull(UserAdapter.getInstance().getChannelUser(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.login_button).getVisibility());
    }
}
