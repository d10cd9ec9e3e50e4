// Stand-in for the Qianyou channel SDK: its log.
package com.pgame.sdkall.utils;

import android.util.Log;

public class LogUtil {
    public static void log(String msg) {
        Log.d("QYSDK", msg);
    }
}
