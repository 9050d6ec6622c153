/*
 * Serves game web resources to a WebView from local storage and fills that storage from the
 * network. getCachedResponse turns a request URL into a relative path using the provider's pattern
 * and skip paths. It places that path under a per-site, per-provider directory and returns the
 * file as a WebResourceResponse. When the file is missing, it starts downloadSourceFormUrl and
 * returns null. The download builds the same base directory and the same image-extension marking,
 * and both sides pass candidate files through isInsideBase before touching disk.
 */
package com.torbedex.jetthailibrary.cache

import android.content.Context
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import com.torbedex.jetthailibrary.common.utils.FileUtil
import com.torbedex.jetthailibrary.constants.GameProvider
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import okhttp3.Call
import okhttp3.Request

object H5CacheManager {

    /**
     * Suffixes that replaceImageExtensions marks with a trailing underscore, in both the lookup
     * path and the download path.
     */
    private val imageExtensions = arrayOf(".png", ".gif", ".jpg", ".webp")

    /**
     * Returns the part of the decoded URL from the matched pattern onward, or null. With skipPaths
     * null, the first match ends the loop; otherwise every pattern is tried, the last one that
     * matches decides the result, and it becomes null if it contains a skip word.
     */
    private fun getFinialStr(url: String, patternPaths: Array<String>, skipPaths: Array<String>?): String? {
        var str = url
        try {
            str = URLDecoder.decode(str, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        var temp: String? = null
        for (path in patternPaths) {
            val index: Int
            // "${KA_PREFIX}" and "${JILI_PREFIX}" are matched as literal placeholders
            if ("/\${KA_PREFIX}/res/" == path && str.indexOf("/res/") != -1) {
                index = str.indexOf("/", 8)
            } else if (path.startsWith("/\${JILI_PREFIX}/") && str.indexOf(path.replace("/\${JILI_PREFIX}/", "/")) != -1) {
                index = str.indexOf("/", 8)
            } else {
                index = str.indexOf(path)
                if (index == -1) continue
            }
            temp = str.substring(index)
            // Collapses each double slash to one, so /res//x.png becomes /res/x.png.
            temp = Regex("\\/\\/").replace(temp, "\\/")

            if (skipPaths != null) {
                for (skipWord in skipPaths) {
                    if (temp!!.indexOf(skipWord) != -1) {
                        temp = null
                        break
                    }
                }
            }

            if (skipPaths == null) {
                break
            }
        }
        return temp
    }

    /**
     * Returns the cached file as a response, or null when the URL matches no pattern, is skipped,
     * resolves outside the store, or is not on disk yet.
     */
    @JvmStatic
    fun getCachedResponse(context: Context?, url: String, site: String, providerId: String, gameId: String): WebResourceResponse? {
        val provider = GameProvider.fromId(providerId)
        val path = getFinialStr(url, provider.getPatternPaths(gameId), provider.skipPaths)
        if (path == null) {
            // 正常忽略這個資源
            return null
        }
        var storeBasePath = ""
        return try {
            // The base is the site's external path plus the provider's string form;
            // downloadSourceFormUrl builds the same base.
            storeBasePath = FileUtil.buildExternalPath(site) + File.separator + provider
            val file = File(storeBasePath + replaceImageExtensions(path))
            // The canonical-path check rejects relative paths that climb out of the store
            // directory, for example through .. segments.
            if (!isInsideBase(storeBasePath, file)) {
                return null
            }
            // A missing file goes through the catch below, the same as a read failure, so it also
            // triggers a download.
            if (!file.exists()) {
                throw IOException()
            }
            // The stream is handed to the response without being closed here.
            val `in` = BufferedInputStream(FileInputStream(file))
            val nulMime = getMimeType(path)
            WebResourceResponse(nulMime, "UTF-8", `in`)
        } catch (e: IOException) {
            // not cached yet: fetch it for later requests
            downloadSourceFormUrl(url, site, providerId, gameId)
            null
        }
    }

    /**
     * getCachedResponse for a provider given as the enum.
     */
    @JvmStatic
    fun getCacheResource(context: Context?, url: String, site: String, gameProvider: GameProvider, gameId: String): WebResourceResponse? =
        getCachedResponse(context, url, site, gameProvider.id, gameId)

    /**
     * Looks up the extension in the platform map first, then falls back to a fixed list. For
     * x.woff2 with no map entry, the .woff test fails on endsWith and the result is font-woff2.
     * Unlisted types give null.
     */
    private fun getMimeType(url: String): String? {
        var nulMime: String? = null
        val ext = MimeTypeMap.getFileExtensionFromUrl(url)
        if (ext != null) {
            nulMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            if (nulMime == null) {
                if (url.endsWith(".json")) {
                    nulMime = "application/json"
                } else if (url.endsWith(".fnt")) {
                    nulMime = "font/opentype"
                } else if (url.endsWith(".js")) {
                    nulMime = "text/javascript"
                } else if (url.endsWith(".ttf")) {
                    nulMime = "font/ttf"
                } else if (url.endsWith(".woff")) {
                    nulMime = "font-woff"
                } else if (url.endsWith(".woff2")) {
                    nulMime = "font-woff2"
                }
            }
        }
        return nulMime
    }

    private fun getSaveToPath(patternPaths: Array<String>, url: String): String? {
        var relPath: String? = null
        for (path in patternPaths) {
            val startIndex = if ("/\${KA_PREFIX}/res/" == path && url.indexOf("/res/") != -1) url.indexOf("/", 8) else if (path.startsWith("/\${JILI_PREFIX}/") && url.indexOf(path.replace("/\${JILI_PREFIX}/", "/")) != -1) url.indexOf("/", 8) else url.indexOf(path)
            if (startIndex != -1) {
                val endIndex = if (url.lastIndexOf('/') == -1) url.length else url.lastIndexOf('/')
                relPath = url.substring(startIndex, endIndex)
            }
        }
        return relPath
    }

    private fun isInsideBase(base: String, target: File): Boolean {
        return try {
            val basePath = File(base).canonicalPath
            val targetPath = target.canonicalPath
            // The separator suffix stops a sibling such as /base2 from passing as inside /base; IO
            // failures count as outside.
            targetPath == basePath || targetPath.startsWith(basePath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    // cached image files carry a trailing "_" after their extension
    private fun replaceImageExtensions(relPath: String?): String {
        // Null gives an empty string. Every occurrence is marked, not only the final suffix, so
        // a/b.png becomes a/b.png_.
        if (relPath == null) return ""
        var result: String = relPath
        for (IMAGE_EXTENSION_NAME in imageExtensions) {
            result = result.replace(IMAGE_EXTENSION_NAME, "$IMAGE_EXTENSION_NAME" + "_")
        }
        return result
    }

    /**
     * Starts an asynchronous GET that stores the resource under the same base and with the same
     * extension marking that getCachedResponse uses. It returns without a request when the URL
     * ends in a slash, matches no pattern, or resolves outside the base.
     */
    fun downloadSourceFormUrl(url: String, site: String, providerId: String, gameId: String) {
        // Taken from the raw URL only for the emptiness check; the stored name comes from the
        // decoded URL below.
        var fileName = url.substringAfterLast('/')
        if (fileName!!.isEmpty()) { // no file name, nothing to download
            return
        }
        var decodeUrl = url
        try {
            decodeUrl = URLDecoder.decode(decodeUrl, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val provider = GameProvider.fromId(providerId)
        val saveToPath: String? = getSaveToPath(provider.getPatternPaths(gameId), decodeUrl)
        if (saveToPath != null) {
            // Forces a leading separator so joining with basePath never runs two names together.
            val relPath = if (saveToPath.startsWith("/")) saveToPath else File.separator + saveToPath
            val basePath = FileUtil.buildExternalPath(site) + File.separator + provider
            val finialFilePath = basePath + relPath
            fileName = replaceImageExtensions(decodeUrl.substringAfterLast('/'))
            if (!isInsideBase(basePath, File(finialFilePath, fileName))) {
                return
            }


            val builder = OkHttpUtils.get()
            builder.url(decodeUrl)
            builder.addHeader("Referer", "referer")
            // FileCallBack writes the body to finialFilePath/fileName; the overrides add no
            // handling of their own.
            builder.build().execute(object : FileCallBack(finialFilePath, fileName) {
                override fun onBefore(request: Request, id: Int) {
                    super.onBefore(request, id)
                }

                override fun inProgress(progress: Float, total: Long, id: Int) {
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                }

                override fun onResponse(response: File, id: Int) {
                }
            })
        }
    }

}
