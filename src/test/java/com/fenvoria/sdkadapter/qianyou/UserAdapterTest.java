/*
 * Each test builds a fresh MainActivity through Robolectric, whose onCreate starts the SDK and
 * signs in on the shared UserAdapter. The stub QYManager posts its answers to the main looper, so
 * a test idles the looper to receive them. Answers the stub never gives (failures, SDK logout,
 * exit) are fired straight at the adapter's mListener. Since the adapter is one instance for the
 * whole run, a user from an earlier test can still be there, which is why some tests log out
 * first.
 */
package com.fenvoria.sdkadapter.qianyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.fenvoria.entity.ChannelUser;
import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RoleInfo;
import com.kunyou.qianyou.MainActivity;
import com.kunyou.qianyou.R;
import com.pgame.sdkall.QYManager;
import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.QYPayInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.tencent.smtt.sdk.WebView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Drives UserAdapter as MainActivity joins it; answers the stand-in SDK can't give are fired at mListener. */
@RunWith(RobolectricTestRunner.class)
public class UserAdapterTest {
    /**
     * The same instance MainActivity uses, so state set by the activity shows up here.
     */
    private final UserAdapter adapter = UserAdapter.getInstance();
    private MainActivity activity;
    private View button;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        button = activity.findViewById(R.id.login_button);
    }

    private static void idle() {
        // Runs only the main-looper tasks due now; delayed ones need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginSuccessHidesButtonAndGivesToken() {
        activity.addLoginButtonListener();
        CallbackInfo info = new CallbackInfo();
        info.userId = "u1";
        info.platformId = "p2";
        info.timestamp = 1700000000L;
        info.sign = "s3";
        // Calling the listener directly lets the token be checked with fixed values: the four
        // CallbackInfo fields joined by a bar.
        adapter.mListener.onLogin(info, 0);

        ChannelUser user = adapter.getChannelUser(activity);
        assertEquals("u1", user.getUserId());
        assertEquals("u1|p2|1700000000|s3", user.getToken());
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void failedLoginShowsSdkMessage() {
        // On failure the data is the SDK's message string, not a CallbackInfo, and a nonzero code
        // shows it as a toast.
        adapter.mListener.onLogin("cancelled", 1);
        assertEquals("cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedInitIsTriedAgain() {
        // Logging out first means a user seen afterwards comes from a sign-in after this point.
        adapter.logout(activity);
        adapter.mListener.onInit(1);
        // idleFor moves the main looper's clock one second and runs every task due by then,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(adapter.getChannelUser(activity));
    }

    @Test
    public void loginButtonOpensLoginAgain() {
        // A successful init shows the login button at once, before any posted answer runs.
        adapter.mListener.onInit(0);
        assertEquals(View.VISIBLE, button.getVisibility());
        idle();
        String first = adapter.getChannelUser(activity).getUserId();

        // The stub makes a random guest id on each sign-in, so a changed id shows the click led to
        // a new login.
        button.performClick();
        idle();
        assertNotEquals(first, adapter.getChannelUser(activity).getUserId());
    }

    @Test
    public void roleReportMapsTypeAndFields() {
        String[] types = {"create", "login", "upLv", "exit"};
        // Matched by index: create 0, login 1, upLv 2, and any other type, here exit, -1.
        int[] codes = {0, 1, 2, -1};
        RoleInfo role = new RoleInfo();
        role.roleId = "r1";
        role.roleName = "Hero";
        role.roleLevel = 12;
        role.serverId = "s1";
        role.serverName = "One";
        role.time = 1700000000L;
        role.partyName = "Guild";
        role.vipLevel = 3;
        // One RoleInfo is reused and only type changes, so lastRole after the loop carries the
        // exit report.
        for (int i = 0; i < types.length; i++) {
            role.type = types[i];
            adapter.setRole(activity, role, false);
            assertEquals(codes[i], QYManager.getInstace().lastRole.infoType);
        }
        RoleInfos sent = QYManager.getInstace().lastRole;
        // Numbers arrive as strings, and role.time fills both the create time and the level-up
        // time.
        assertEquals("r1|Hero|12|s1|One|Guild|3|1700000000|1700000000", String.join("|", sent.roleId,
                sent.roleName, sent.roleLevel, sent.serverId, sent.serverName, sent.partyName, sent.vip,
                sent.createRoleTime, sent.roleUpLevelTime));
    }

    @Test
    public void paymentReachesSdkAndShowsItsAnswer() {
        OrderInfo order = new OrderInfo();
        order.cpOrderId = "cp1";
        order.sdkOrderId = "sdk1";
        order.goodsId = "g1";
        order.goodsName = "Gems";
        // 650 hundredths of a yuan; the test expects money 6 with rate 100, so the 50 hundredths
        // are dropped.
        order.amount = 650;
        order.callbackUrl = "http://127.0.0.1/notify";
        RoleInfo role = new RoleInfo();
        role.roleId = "r1";
        adapter.onPay(activity, order, role);

        QYPayInfo sent = QYManager.getInstace().lastPay;
        assertEquals(6, sent.money);
        assertEquals(100, sent.rate);
        // The SDK order id, not cpOrderId, must go into callBackStr.
        assertEquals("sdk1|g1|http://127.0.0.1/notify|r1",
                String.join("|", sent.callBackStr, sent.productId, sent.noticeUrl, sent.roleId));
        // The stub answers every payment with code 1 on the looper, so idling shows the failure
        // toast; the direct onPay(0) then shows success.
        idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        adapter.mListener.onPay(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdkLogoutReloadsPageAndOpensLogin() {
        WebView web = activity.findViewById(R.id.web_view);
        adapter.logout(activity);
        adapter.mListener.onLogout(0);
        // getView is cast to the system WebView so Robolectric's shadow can count reloads; the
        // reload must happen at once, before any idling.
        assertEquals(1, shadowOf((android.webkit.WebView) web.getView()).getReloadInvocations());
        // Idling then delivers the posted sign-in answer.
        idle();
        assertNotNull(adapter.getChannelUser(activity));
    }

    @Test
    public void backAsksAdapterAndSdkExitClosesApp() {
        // The activity stays open, so this channel reports its own exit screen and back goes to
        // onExit.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A nonzero exit code only shows a toast and keeps the activity; 0 finishes it.
        adapter.mListener.onExit(1);
        assertEquals("退出失败", ShadowToast.getTextOfLatestToast());
        adapter.mListener.onExit(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameStartAndRealNameKeepUserLogoutForgetsIt() {
        // Neither call touches the stored user; only logout clears it.
        adapter.gameStart(activity);
        adapter.realNameVerify(activity);
        assertNotNull(adapter.getChannelUser(activity));
        adapter.logout(activity);
        assertNull(adapter.getChannelUser(activity));
    }
}
