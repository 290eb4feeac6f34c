package com.cleveroad.cr_file_saver.extensions

import android.os.Environment

import com.cleveroad.cr_file_saver.Pigeon

/**
 * The public Environment directory that a DestinationDirectory names.
 */
fun Pigeon.DestinationDirectory.toEnvironmentDirectory(): String = when (this) {
    Pigeon.DestinationDirectory.download -> Environment.DIRECTORY_DOWNLOADS
}
