/*
 * Passes debug messages straight to Android's Log.d under the caller's tag.
 */
package com.fenvoria.utils;

import android.util.Log;

public class KunYouLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
