/*
 * Calls the video thumbnail plugin over its channel with a video seeded by video(), then checks
 * the written file and the replies for a failure and for another method.
 */
package com.mirenix.xingyou

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ThumbnailTest {
    private val app = App()
    private val dest = File.createTempFile("thumb", ".png")

    private fun thumbnail(src: String, method: String = "getVideoThumbnail") = app.send(method, mapOf(
        "srcFile" to src, "destFile" to dest.path, "width" to 64, "height" to 48.0, "type" to "png"),
        "fc_native_video_thumbnail_for_us")

    @Test
    fun writesPngThumbnail() {
        video("/videos/a.mp4", 32, 24)
        val reply = thumbnail("/videos/a.mp4")
        assertEquals(true to null, reply.done to reply.value)
        // A PNG file starts with byte 0x89 followed by the letters PNG, so bytes 1 to 3 read
        // "PNG".
        assertEquals("PNG", String(dest.readBytes().copyOfRange(1, 4)))
    }

    @Test
    fun failuresAndOtherMethods() {
        // Reply turns an error into "error code: message", so this expects code Err for a path
        // with no seeded video.
        assertEquals("error Err", (thumbnail("/videos/none.mp4").value as String).substringBefore(":"))
        assertEquals("notImplemented", thumbnail("/videos/a.mp4", "getVideoDuration").value)
    }
}
