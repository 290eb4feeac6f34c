/*
 * Drives the one-click login flow, whose page here is a Dialog. Taps find views by text, page()
 * tells whether the page is still open, and the reply to "openOneClicklogin" is expected only when
 * the flow ends.
 */
package com.mirenix.xingyou

import android.view.KeyEvent
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app = App()

    @Test
    fun tickedLoginRepliesTokenAndClosesPage() {
        assertEquals("kotlin.Unit", app.call("checkVerifyEnable"))
        val reply = app.send("openOneClicklogin")
        // The page gives a token (600000) only when the privacy box is ticked at the moment of the
        // login tap, so these two taps must come in this order.
        app.tap("我已阅读并同意")
        app.tap("本机号码一键登录")
        val answer = reply.value as Map<*, *>
        assertEquals("600000", answer["returnCode"])
        assertTrue((answer["returnData"] as String).isNotEmpty())
        assertNull(app.page())
    }

    @Test
    fun pageButtonsAndKeys() {
        app.call("checkVerifyEnable")
        val reply = app.send("openOneClicklogin")
        app.tap("本机号码一键登录")
        assertEquals("请先阅读并同意条款、协议和政策", ShadowToast.getTextOfLatestToast())
        assertTrue(app.page() != null && !reply.done)

        // The SDK here consumes the back key and only reports click code 700010, so a closed page
        // means the app closed it.
        app.page()!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertNull(app.page())

        app.send("openOneClicklogin")
        app.tap("返回")
        assertNull(app.page())
        assertTrue(app.received.isEmpty())

        app.send("openOneClicklogin")
        // This label and the return label come from layouts registered with
        // addAuthRegisterXmlConfig; only this one is expected to send Dart 700001.
        app.tap("其他方式登录")
        assertNull(app.page())
        assertEquals("backOneClickLoginData", app.received.single().method)
        assertEquals(mapOf("returnCode" to "700001"), app.received.single().arguments)
    }

    @Test
    fun otherTokenCodeAnswersDartAndClosesPage() {
        app.call("checkVerifyEnable")
        val reply = app.send("openOneClicklogin")
        // With a login pending, the environment check's 600024 is expected to end it: Dart gets
        // that code and the page closes.
        app.call("checkVerifyEnable")
        assertEquals(mapOf("returnCode" to "600024"), reply.value)
        assertEquals("env available", ShadowToast.getTextOfLatestToast())
        assertNull(app.page())
    }

    @Test
    fun withoutSdkInfoLoginReplies600012() {
        // Saved, then restored in finally, so later tests keep the real value even when an
        // assertion fails.
        val secret = XYApication.AUTH_SECRET
        XYApication.AUTH_SECRET = ""
        try {
            app.call("checkVerifyEnable")
            assertEquals(mapOf("returnCode" to "600012"), app.call("openOneClicklogin"))
            assertNull(app.page())
            // A second failure of the same request must not answer Dart again.
            PhoneNumberAuthHelper.getInstance(app.activity, null).getLoginToken(app.activity, 5000)
        } finally {
            XYApication.AUTH_SECRET = secret
        }
    }
}
