// Stand-in for the Qianyou channel SDK, which no registry serves: it signs in a guest, answers
// every payment unpaid, and, like the SDK after its own screens, answers later on the main thread.
package com.pgame.sdkall;

import android.os.Handler;
import android.os.Looper;

import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.QYPayInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.pgame.sdkall.entity.SdkInitInfo;
import com.pgame.sdkall.listener.SDKListener;
import com.pgame.sdkall.utils.LogUtil;

import java.util.UUID;

public class QYManager {
    private static final QYManager instance = new QYManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SDKListener listener;
    public QYPayInfo lastPay;
    public RoleInfos lastRole;

    public static QYManager getInstace() {
        return instance;
    }

    public void init(SdkInitInfo info, SDKListener listener) {
        this.listener = listener;
        int code = info.mCtx != null ? 0 : 1;
        handler.post(() -> listener.onInit(code));
    }

    public void login() {
        CallbackInfo guest = new CallbackInfo();
        guest.userId = "guest-" + UUID.randomUUID().toString().substring(0, 8);
        guest.platformId = "qianyou";
        guest.timestamp = System.currentTimeMillis() / 1000;
        guest.sign = Integer.toHexString((guest.userId + guest.platformId + guest.timestamp).hashCode());
        handler.post(() -> listener.onLogin(guest, 0));
    }

    public void pay(QYPayInfo info) {
        lastPay = info;
        handler.post(() -> listener.onPay(1)); // unpaid
    }

    public void sdkRoleInfo(RoleInfos info) {
        lastRole = info;
        LogUtil.log("role " + info.infoType + " " + info.roleId + " " + info.roleName);
    }
}
