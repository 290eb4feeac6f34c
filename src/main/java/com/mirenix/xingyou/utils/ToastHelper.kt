/*
 * Shows a long toast using the application instance as context, and ignores null or empty
 * messages.
 */
package com.mirenix.xingyou.utils

import android.widget.Toast
import com.mirenix.xingyou.XYApication

object ToastHelper {

    fun showToast(msg: String?) {
        if (!msg.isNullOrEmpty())
            Toast.makeText(XYApication.instance, msg, Toast.LENGTH_LONG).show()
    }
}
