/*
 * Helpers for saving files: take a file name from the last path segment of a URL, resolve a target
 * file inside a public external storage directory, look up a MIME type from a path's extension,
 * and copy a file's bytes to a content Uri. saveFileInBackground runs copyToDestination on the IO
 * dispatcher, then hands the destination Uri string back on the main dispatcher, first to
 * onComplete and then to the Pigeon result.
 */
package com.cleveroad.cr_file_saver.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap

import com.cleveroad.cr_file_saver.Pigeon
import com.cleveroad.cr_file_saver.extensions.toEnvironmentDirectory

import java.io.File
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps only the text after the last slash, so "a/b/report.pdf" gives "report.pdf" and any query
 * text stays attached; a string with no slash comes back whole.
 */
fun getFileName(url: String): String {
    return url.split("/").last()
}

/**
 * The Pigeon directory enum is turned into an Environment directory constant by
 * toEnvironmentDirectory, and the download directory is used when none is given.
 */
fun getTargetFile(fileName: String, destinationDirectory: Pigeon.DestinationDirectory = Pigeon.DestinationDirectory.download): File {
    return File(
        Environment.getExternalStoragePublicDirectory(destinationDirectory.toEnvironmentDirectory()), fileName
    )
}

fun getMimeType(context: Context, path: String): String? {
    val uri = Uri.fromFile(File(path))
    return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        context.contentResolver.getType(uri)
    } else {//If scheme is a File
        // The extension is lowercased before lookup, so "PHOTO.JPG" is looked up as "jpg".
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())!!.lowercase(Locale.getDefault()))
    }
}

fun saveFileInBackground(contentResolver: ContentResolver, sourceFile: File, destinationUri: Uri, result: Pigeon.Result<String>?, onComplete: ((String) -> Unit)? = null) {
    // The coroutine starts on Main so both callbacks run on the main thread, and only the copy
    // itself moves to IO.
    CoroutineScope(Dispatchers.Main).launch {
        val save = withContext(Dispatchers.IO) {
            copyToDestination(sourceFile, destinationUri, contentResolver)
        }
        // onComplete runs before the Pigeon result is completed, and both receive the same Uri
        // string.
        onComplete?.invoke(save)
        result?.success(save)
    }
}

/**
 * Copies the bytes of sourceFile to destinationUri and returns the Uri as text.
 */
fun copyToDestination(sourceFile: File, destinationUri: Uri, contentResolver: ContentResolver): String {
    // use closes both streams even when the copy throws, and the exception then reaches the
    // caller.
    contentResolver.openOutputStream(destinationUri)!!.use { output ->
        sourceFile.inputStream().use { it.copyTo(output) }
    }
    return destinationUri.toString()
}
