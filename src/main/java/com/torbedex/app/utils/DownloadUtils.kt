package com.torbedex.app.utils

import android.os.Handler
import android.os.Looper
import com.torbedex.app.constants.Config
import com.torbedex.app.helper.SharedHelper
import com.torbedex.jetthailibrary.cache.H5CacheManager
import com.torbedex.jetthailibrary.constants.GameProvider
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException

/**
 * Keeps the web lobby's files (the PWA pool) in the local cache that WebViewHelper serves them
 * from.
 */
object DownloadUtils {
    private val client by lazy { OkHttpClient() }
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Resource links of the lobby page: src="..." and href="...". */
    private val resourcePattern = Regex("""(?:src|href)=["']([^"']+)["']""")

    /**
     * Reads the lobby's version ({baseUrl}/version.json, {"version": "..."}). A version other than
     * the stored one is stored and handed to [onNewVersion] on the main thread; it names the
     * cache of that build.
     */
    fun checkPwaVersion(onNewVersion: (String) -> Unit) {
        val request = Request.Builder().url("${Config.baseUrl}/version.json").build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.tag("DownloadUtils").d("checkPwaVersion failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body()?.string()
                response.close()
                if (!response.isSuccessful || body == null) return
                val version = try {
                    JSONObject(body).optString("version")
                } catch (e: Exception) {
                    ""
                }
                if (version.isEmpty() || version == SharedHelper.pwaVersion) return
                SharedHelper.pwaVersion = version
                mainHandler.post { onNewVersion(version) }
            }
        })
    }

    /**
     * Fetches the lobby page and downloads the files it links under the PWA paths into the cache
     * named [version].
     */
    fun downloadPwaPool(version: String) {
        val pageUrl = "${Config.baseUrl}/"
        val request = Request.Builder().url(pageUrl).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.tag("DownloadUtils").d("downloadPwaPool failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                val page = response.body()?.string()
                response.close()
                if (!response.isSuccessful || page == null) return
                val base = request.url()
                resourcePattern.findAll(page).mapNotNull { base.resolve(it.groupValues[1])?.toString() }
                    .distinct()
                    .forEach { url ->
                        H5CacheManager.downloadSourceFormUrl(url, "TYBOI", version, "")
                    }
            }
        })
    }
}
