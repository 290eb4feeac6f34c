/*
 * Tests the app's push wiring: mPaaS push init and user binding, the mapping from vendor channel
 * to TIM business ID, and how push callbacks turn into notifications and activity starts. The
 * assertions read fields on MPPush and TIMPushManager that reset() also clears.
 */
package com.mirenix.xingyou

import android.app.NotificationManager
import android.content.Context
import com.alipay.pushsdk.data.MPPushMsg
import com.alipay.pushsdk.data.PushOsType
import com.mpaas.android.mPaaS
import com.mpaas.android.rpc.components.MPRPCInitParam
import com.mpaas.mps.adapter.api.MPPush
import com.tencent.qcloud.tim.push.TIMPushManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = App()
    private val tim = TIMPushManager.getInstance()

    @Before
    fun reset() {
        XYApication.userId = null
        XYApication.aliToken = null
        XYApication.channelToken = null
        XYApication.device_type = 0
        MPPush.initialized = false
        MPPush.boundUserId = null
        tim.businessID = 0
        tim.pushToken = null
    }

    @Test
    fun pushSdkInitStartsPush() {
        assertTrue(app.send("pushSdkInit").done)
        assertTrue(MPPush.initialized)
        assertEquals("com.mirenix.xingyou.MainActivity", MPPush.badgeActivityClassName)
    }

    @Test
    fun mPaaSBuilderReachesInit() {
        var ran = false
        mPaaS(app.activity.application) {
            mriver { }
            rpc { }
            add(MPRPCInitParam())
            callback { ran = true }
        }
        assertTrue(ran)
        // MPRPCInitParam is expected twice, once from the rpc block and once from the explicit
        // add, in call order after mriver.
        assertEquals(listOf("init MriverInitParam", "init MPRPCInitParam", "init MPRPCInitParam"),
            ShadowLog.getLogsForTag("MP").map { it.msg })
    }

    @Test
    fun bindingPushBindsKnownToken() {
        app.call("pushSdkInit")
        app.push.onTokenReceive("ali-1")
        // The empty token must not replace ali-1, and a token alone, with no user yet, must not
        // bind.
        app.push.onTokenReceive("")
        assertNull(MPPush.boundUserId)
        assertTrue(app.send("bindingPush", mapOf("userid" to "u1")).done)
        // Binding after bindingPush is expected to happen after the reply, so the test waits up to
        // 3 s for it.
        settle(3000) { MPPush.boundUserId != null }
        assertEquals("u1" to "ali-1", MPPush.boundUserId to MPPush.boundToken)
    }

    @Test
    fun tokenReceiveBindsKnownUser() {
        app.call("pushSdkInit")
        XYApication.userId = "u2"
        // Here the user is known first, so the token's arrival alone is expected to bind, with no
        // wait.
        app.push.onTokenReceive("ali-2")
        assertEquals("u2" to "ali-2", MPPush.boundUserId to MPPush.boundToken)
    }

    @Test
    fun imPushInitIsRefusedWithPlaceholderId() {
        assertEquals("error -1: invalid sdkAppId or appKey", app.call("imPushInit"))
        assertEquals("registerPush 0", ShadowLog.getLogsForTag("TIMPushManager").single().msg)
    }

    @Test
    fun channelTokenSetsTimPushToken() {
        app.push.onChannelTokenReceive("hw-1", PushOsType.HUAWEI)
        assertEquals(38588 to "hw-1", tim.businessID to tim.pushToken)
    }

    @Test
    fun bindTimPushMapsVendorTypes() {
        for ((type, id) in listOf(PushOsType.XIAOMI to 38587, PushOsType.OPPO to 38589, PushOsType.VIVO to 38590)) {
            app.push.onChannelTokenReceive("t$id", type)
            assertEquals(id to "t$id", tim.businessID to tim.pushToken)
        }
        tim.businessID = 0
        // 6 is none of the PushOsType values 4, 5, 7 and 8, and 5 is HUAWEI's but its channel
        // token is now null. The single check below expects neither call to set a business ID.
        XYApication.device_type = 6
        XYApication.bindTimPush()
        XYApication.device_type = 5
        XYApication.channelToken = null
        XYApication.bindTimPush()
        assertEquals(0, tim.businessID)
    }

    @Test
    fun channelClickOpensAppAndMessagePostsNotification() {
        val manager = shadowOf(app.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // A click is expected to open MainActivity flagged isNotifica and to post nothing.
        assertTrue(app.push.onChannelMessageClick(MPPushMsg("title", "tapped", true)))
        assertTrue(manager.allNotifications.isEmpty())
        val opened = shadowOf(app.activity.application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getBooleanExtra("isNotifica", false))

        assertTrue(app.push.onMessageReceive(MPPushMsg("title", "text", true)))
        // The message is expected as notification 1 on "channelId", with its tap opening
        // MainActivity under the same flag.
        val notification = manager.getNotification(1)
        assertEquals("channelId", notification.channelId)
        assertEquals("text", notification.extras.getString("android.text"))
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("isNotifica", false))
    }
}
