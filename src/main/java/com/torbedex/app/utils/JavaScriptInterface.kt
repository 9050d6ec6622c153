package com.torbedex.app.utils

import android.content.Context
import android.os.Environment
import android.util.Base64
import android.webkit.JavascriptInterface
import android.widget.Toast
import java.io.File

/**
 * The page's "Android" object. Downloads the page starts come back here as data URLs (see
 * buildDownloadScript) and are saved to the Downloads folder.
 */
class JavaScriptInterface(private val context: Context) {

    @JavascriptInterface
    fun getBase64FromBlobData(dataUrl: String) {
        val comma = dataUrl.indexOf(',')
        if (comma < 0) return
        // "data:image/png;base64,...." gives the extension "png".
        val mimeType = dataUrl.substring(5, comma).substringBefore(';')
        val extension = mimeType.substringAfter('/', "bin")
        val bytes = Base64.decode(dataUrl.substring(comma + 1), Base64.DEFAULT)
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        dir.mkdirs()
        val file = File(dir, "download_${System.currentTimeMillis()}.$extension")
        file.writeBytes(bytes)
        Toast.makeText(context, file.name, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * A javascript: URL that reads [url] in the page (so blob: URLs and the page's cookies
         * work) and passes it as a data URL to Android.getBase64FromBlobData.
         */
        fun buildDownloadScript(url: String): String {
            val quoted = org.json.JSONObject.quote(url)
            return "javascript:(function(){var xhr=new XMLHttpRequest();xhr.open('GET',$quoted,true);" +
                "xhr.responseType='blob';xhr.onload=function(){if(this.status==200){var reader=new FileReader();" +
                "reader.onloadend=function(){Android.getBase64FromBlobData(reader.result);};" +
                "reader.readAsDataURL(this.response);}};xhr.send();})()"
        }
    }
}
