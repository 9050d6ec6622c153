package com.torbedex.app.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Turns a picked image's Uri into a file path: a file Uri gives its path, a content Uri the
 * media store's file when it names one, else a copy of its content in the cache directory.
 */
class URIPathUtil {
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
                val column = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (column >= 0 && cursor.moveToFirst()) {
                    cursor.getString(column)?.takeIf { File(it).canRead() }?.let { return it }
                }
            }
        } catch (e: Exception) {
            // a provider without the DATA column: fall back to a copy
        }
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val copy = File(context.cacheDir, "picked_${System.currentTimeMillis()}.jpg")
        input.use { src -> copy.outputStream().use { src.copyTo(it) } }
        return copy.absolutePath
    }
}
