package com.torbedex.jetthailibrary.cache

import android.content.Context
import com.torbedex.jetthailibrary.common.utils.FileUtil
import java.io.File

/**
 * Deletes the cached web files of a site (FileUtil.buildExternalPath(site), one folder per
 * provider or web lobby version). The folder named after the current lobby version is kept.
 */
object CacheHelper {
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    /**
     * Deletes the cached files not changed for [days] days.
     */
    @JvmStatic
    fun delCache(site: String, days: Int, context: Context?, keepVersion: String?) {
        val oldest = System.currentTimeMillis() - days * DAY_MILLIS
        cacheFolders(site, keepVersion).forEach { folder ->
            folder.walkBottomUp().forEach { file ->
                if (file.isFile && file.lastModified() < oldest) file.delete()
                else if (file.isDirectory && file.list()?.isEmpty() == true) file.delete()
            }
        }
    }

    /**
     * Deletes every cached file of the site.
     */
    @JvmStatic
    fun delAllCache(site: String, context: Context?, keepVersion: String?) {
        cacheFolders(site, keepVersion).forEach { it.deleteRecursively() }
    }

    private fun cacheFolders(site: String, keepVersion: String?): List<File> {
        val root = File(FileUtil.buildExternalPath(site))
        return root.listFiles()?.filter { keepVersion.isNullOrEmpty() || it.name != keepVersion } ?: emptyList()
    }
}
