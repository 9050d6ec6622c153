/*
 * Builds paths under external storage and drops the leading segment of a path.
 */
package com.torbedex.jetthailibrary.common.utils

import android.os.Environment
import android.text.TextUtils
import java.io.File

object FileUtil {
    @JvmStatic
    fun buildExternalPath(site: String): String {
        return Environment.getExternalStorageDirectory()
            .toString() + File.separator + site
    }

    /**
     * Drops everything up to and including the first separator: "a/b/c" gives "b/c" and "/x" gives
     * "x". A string without a separator, or an empty one, comes back unchanged.
     */
    fun stripPathPrefix(filePath: String): String {
        var result = filePath
        if (!TextUtils.isEmpty(filePath)) {
            try {
                val start: Int = filePath.indexOf(File.separator)
                if (start != -1) {
                    result = filePath.substring(start + 1)
                }
            } catch (ex: Exception) {
                result = ""
            }
        }
        return result
    }
}
