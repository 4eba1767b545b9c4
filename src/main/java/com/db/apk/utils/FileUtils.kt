/*
 * Builds a content Uri for a new timestamped JPEG path under filesDir/camTemp, served through the
 * packageName.fileProvider authority.
 */
package com.db.apk.utils

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val CAMERA_TEMP_DIR = "camTemp"
const val FILE_NAME_PREFIX = "IMG_"
const val FILE_NAME_EXTENSION = ".jpg"

fun Context.createPhotoFile(): Uri {
    val timeStamp: String =
        SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val imageFileName = FILE_NAME_PREFIX + timeStamp + FILE_NAME_EXTENSION
    val storageDir = File(filesDir, CAMERA_TEMP_DIR)
    if (!storageDir.exists()) storageDir.mkdir()
    val photoFile = File(storageDir, imageFileName)
    // The name only has one-second resolution, so a leftover file with the same name is removed;
    // the new file itself is never created here.
    if (photoFile.exists()) { photoFile.delete() }
    return FileProvider.getUriForFile(
        this,
        "${packageName}.fileProvider",
        photoFile,
    )
}
