/*
 * Sends method calls from native code to Flutter over the shared channel held by XYApication and
 * logs whether each call succeeded, failed or was not implemented. When that channel is null, the
 * safe call skips the invocation without any log.
 */
package com.mirenix.xingyou

import io.flutter.plugin.common.MethodChannel

import com.mirenix.xingyou.utils.LogHelper

object ChannelInvoke {
    fun otherLogin(){
        invokeMethod("backOneClickLoginData", mapOf("returnCode" to "700001"))
    }

    fun invokeMethod(method:String, arguments: Any ) {
        XYApication.methodChannel?.invokeMethod(method, arguments,  object : MethodChannel.Result {
            override fun success(result: Any?) {
                LogHelper.i("$method---> success:$result")
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                LogHelper.i("$method--->error: $errorCode  $errorMessage")
            }

            override fun notImplemented() {
                LogHelper.i("$method---> notImplemented")
            }
        })
    }
}
