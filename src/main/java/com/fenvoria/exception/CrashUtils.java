/*
 * Logs a throwable's message and stack trace at error level; a null message prints as "null".
 */
package com.fenvoria.exception;

import android.util.Log;

public class CrashUtils {
    private static final String TAG = "CrashUtils";

    public static void printThrowableInfo(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
