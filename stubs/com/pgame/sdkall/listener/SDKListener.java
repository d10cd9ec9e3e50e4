// Stand-in for the Qianyou channel SDK: its answers; a code of 0 is success.
package com.pgame.sdkall.listener;

public interface SDKListener {
    void onLogin(Object data, int statusCode);

    void onLogout(int statusCode);

    void onInit(int statusCode);

    void onExit(int statusCode);

    void onPay(int statusCode);
}
