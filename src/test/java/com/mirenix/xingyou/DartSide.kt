/*
 * Harness shared by the app's Robolectric tests, which play Flutter's Dart side against the real
 * MainActivity. App sends method calls into Reply objects and answers the app's own calls on
 * "callNativeMethod" with null, recording them. settle pumps the main looper so that posted work
 * lands before a test checks. DartSide runs App from a script file and prints a transcript.
 */
package com.mirenix.xingyou

import android.app.NotificationManager
import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alipay.pushsdk.data.MPPushMsg
import com.alipay.pushsdk.data.PushOsType
import com.mirenix.xingyou.push.MyPushService
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** What Dart got back for one call. */
class Reply : MethodChannel.Result {
    @Volatile var done = false
    /**
     * Holds the success value, or a string made from an error or notImplemented, so tests compare
     * failures as text, such as "error Err: ...".
     */
    var value: Any? = null

    /** Like Flutter's, a second reply to the same call throws. */
    private fun reply(result: Any?) { check(!done) { "Reply already submitted" }; value = result; done = true }
    override fun success(result: Any?) = reply(result)
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = reply("error $errorCode: $errorMessage")
    override fun notImplemented() = reply("notImplemented")
}

/** Runs the main looper until [until] holds or [millis] pass, letting background work finish. */
fun settle(millis: Long = 300, until: () -> Boolean = { false }) {
    val end = System.currentTimeMillis() + millis
    // A do-while, so the looper idles at least once even when millis is 0. With the default
    // condition it always runs the full 300 ms.
    do {
        shadowOf(Looper.getMainLooper()).idle()
        if (until()) return
        Thread.sleep(10)
    } while (System.currentTimeMillis() < end)
}

/** The app as Flutter's host starts it, with a Dart end that sends calls and records what it receives. */
class App {
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = activity.flutterEngine.dartExecutor.dartMessenger
    val received = mutableListOf<MethodCall>()
    val push: MyPushService by lazy { Robolectric.setupService(MyPushService::class.java) }

    init {
        MethodChannel(dart, "callNativeMethod").setMethodCallHandler { call, result ->
            received.add(call)
            result.success(null)
        }
    }

    /**
     * Returns the Reply even when nothing came within 3 s; done tells the two cases apart.
     */
    fun send(method: String, arguments: Any? = null, channel: String = "callNativeMethod") =
        Reply().also { MethodChannel(dart, channel).invokeMethod(method, arguments, it); settle(3000) { it.done } }

    fun call(method: String, arguments: Any? = null) = send(method, arguments).value

    /**
     * Null once the latest dialog is dismissed, which is how tests see that the login page closed.
     */
    fun page() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun tap(text: String) {
        // Searches the showing dialog if there is one, else the activity; the !! fails the test
        // when no view's text starts with the given text.
        val root = page()?.window?.decorView ?: activity.window.decorView
        find(root, text)!!.performClick()
        settle()
    }

    private fun find(view: View, text: String): View? = when {
        // A prefix match, so a long label can be tapped by its first words; children are searched
        // depth-first and the first match wins.
        view is TextView && view.text.startsWith(text) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}

/** Teaches the device's decoder that [path] is a video of that size, with one frame at its middle. */
fun video(path: String, width: Int, height: Int) {
    val source = DataSource.toDataSource(path)
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "$width")
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "$height")
    // Duration is in milliseconds and frame time in microseconds: 1_000_000 µs is 1 s, half of
    // 2000 ms.
    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
    ShadowMediaMetadataRetriever.addFrame(source, 1_000_000L,
        android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888))
}

fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith { get(it) }

/** Plays the host's part: starts MainActivity and runs the steps of the file given as -Dcalls. */
@RunWith(RobolectricTestRunner::class)
class DartSide {
    @Test
    fun run() {
        ShadowLog.stream = System.out
        val app = App()
        var toast: String? = null
        // The first word picks the step, as in "push token t1" or "video /v.mp4 32 24". Any other
        // first word is a channel name, followed by the method and a JSON object.
        for (line in File(System.getProperty("calls")).readLines().filter { it.isNotBlank() && !it.startsWith("#") }) {
            println("> $line")
            val words = line.split(" ")
            when (words[0]) {
                "tap" -> app.tap(line.removePrefix("tap "))
                "video" -> video(words[1], words[2].toInt(), words[3].toInt())
                "push" -> when (words[1]) {
                    "token" -> app.push.onTokenReceive(words[2])
                    "channel" -> app.push.onChannelTokenReceive(words[2], PushOsType.values().first { it.value() == words[3].toInt() })
                    else -> {
                        // Any other second word means a message: "push msg hi there" sends title
                        // hi and content there.
                        app.push.onMessageReceive(MPPushMsg(words[2], words[3], false))
                        val manager = app.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        shadowOf(manager).allNotifications.forEach { println("notification: ${it.extras.getString("android.title")} / ${it.extras.getString("android.text")}") }
                    }
                }
                else -> {
                    val arguments = words.drop(2).joinToString(" ").takeIf { it.isNotEmpty() }?.let { JSONObject(it).toMap() }
                    val reply = app.send(words[1], arguments, words[0])
                    println(if (reply.done) "reply: ${reply.value}" else "no reply")
                }
            }
            settle()
            app.received.forEach { println("Dart received: ${it.method} ${it.arguments}") }
            app.received.clear()
            // A toast is printed only when its text differs from the last one printed, so a toast
            // that stays the latest across steps shows once.
            ShadowToast.getTextOfLatestToast()?.takeIf { it != toast }?.let { toast = it; println("toast: $it") }
        }
    }
}
