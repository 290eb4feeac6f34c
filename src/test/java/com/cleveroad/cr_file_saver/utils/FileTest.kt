/*
 * Robolectric tests of the cr_file_saver helpers: cutting a path to a file name, where a download
 * lands, finding a MIME type from an upper-case extension, and how a background save reports back.
 * The save test writes both callbacks into one list, so the assertion checks their order as well
 * as their values.
 */
package com.cleveroad.cr_file_saver.utils

import android.net.Uri
import android.os.Environment
import com.cleveroad.cr_file_saver.Pigeon
import com.mirenix.xingyou.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun fileNameIsTextAfterLastSlash() {
        // A trailing slash leaves nothing after the last slash, so "a/b/" gives an empty name.
        assertEquals(listOf("c.pdf", "c.pdf", ""), listOf("a/b/c.pdf", "c.pdf", "a/b/").map(::getFileName))
    }

    @Test
    fun targetFileIsInDownloads() {
        assertEquals(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "c.pdf"),
            getTargetFile("c.pdf"))
    }

    @Test
    fun mimeTypeIgnoresCase() {
        assertEquals("application/pdf", getMimeType(context, "x/y.PDF"))
    }

    @Test
    fun saveCopiesThenCompletesThenAnswers() {
        val source = File.createTempFile("src", ".pdf").apply { writeText("pdf bytes") }
        val dest = File.createTempFile("dest", ".pdf")
        val events = mutableListOf<String>()
        val result = object : Pigeon.Result<String> {
            override fun success(result: String) { events.add("result $result") }
        }
        saveFileInBackground(context.contentResolver, source, Uri.fromFile(dest), result) { events.add("complete $it") }
        settle(3000) { events.size == 2 }
        assertEquals(listOf("complete ${Uri.fromFile(dest)}", "result ${Uri.fromFile(dest)}"), events)
        assertEquals("pdf bytes", dest.readText())
    }
}
