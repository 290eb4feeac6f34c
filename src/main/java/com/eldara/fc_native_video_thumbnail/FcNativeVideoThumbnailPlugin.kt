/*
 * Flutter plugin that answers getVideoThumbnail by taking a frame from a video file, compressing
 * it as PNG or JPEG and writing the bytes to a destination path. The channel is bound to a
 * background task queue, so onMethodCall runs off the main thread and each reply is posted back to
 * the main looper. onAttachedToEngine must run first, because it creates channel and registers
 * this object as the handler, and onDetachedFromEngine clears that handler.
 */
package com.eldara.fc_native_video_thumbnail

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Handler
import android.os.Looper
import android.util.Size

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class FcNativeVideoThumbnailPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // Calls on this channel run on this queue, not the platform thread, so decoding and file
        // writes do not block the UI.
        val taskQueue = flutterPluginBinding.binaryMessenger.makeBackgroundTaskQueue()
        channel = MethodChannel(
            flutterPluginBinding.binaryMessenger,
            "fc_native_video_thumbnail_for_us",
            StandardMethodCodec.INSTANCE,
            taskQueue
        )
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getVideoThumbnail") {
            val srcFile = call.argument<String>("srcFile")!!
            val destFile = call.argument<String>("destFile")!!
            // Width and height may arrive as any Number and are truncated to Int.
            val width = call.argument<Number>("width")!!.toInt()
            val height = call.argument<Number>("height")!!.toInt()
            val type = call.argument<String>("type")!!
            var quality = call.argument<Int>("quality")

            // A missing quality defaults to 90, and values outside 0–100 are clamped, so 150
            // becomes 100 and -5 becomes 0.
            quality = quality ?: 90

            if (quality < 0) {
                quality = 0
            } else if (quality > 100) {
                quality = 100
            }

            // Any type other than "png" selects JPEG, and PNG always gets quality 100.
            val format =
                if (type == "png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            if (type == "png") {
                quality = 100
            }

            try {

                // The Size gives the requested thumbnail bounds, and the null CancellationSignal
                // means this call cannot be cancelled.
                val bitmap = ThumbnailUtils.createVideoThumbnail(
                    File(srcFile),
                    Size(width, height),
                    null
                )
                // The bitmap is compressed into memory first, then written to destFile in a single
                // write.
                val stream = ByteArrayOutputStream()
                bitmap.compress(format, quality, stream)
                val byteArray = stream.toByteArray()
                FileOutputStream(destFile).use { fileOutputStream ->
                    fileOutputStream.write(byteArray)
                    fileOutputStream.flush()
                }

                // The result is posted to the main looper because this handler runs on the
                // background queue.
                Handler(Looper.getMainLooper()).post {
                    result.success(null)
                }
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post {
                    // Failures while decoding, compressing or writing are reported with code "Err"
                    // and the exception message.
                    result.error("Err", e.message, null)
                }
            }

        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

}
