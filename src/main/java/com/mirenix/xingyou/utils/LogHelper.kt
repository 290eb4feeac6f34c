/*
 * Wraps android.util.Log with a fixed tag; DEBUG is a constant true, so both methods always log.
 */
package com.mirenix.xingyou.utils

import android.util.Log

object LogHelper {
    private const val TAG = "tui"
    private const val DEBUG: Boolean = true
    fun i(msg: String) {
        if (DEBUG) {
            Log.i(TAG, msg)
        }
    }

    fun e(msg: String) {
        if (DEBUG) {
            Log.e(TAG, msg)
        }
    }
}
