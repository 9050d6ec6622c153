/*
 * Builds the single Retrofit instance that turns interfaces like ApiService into RxJava2 calls
 * with Gson conversion. Each request passes three OkHttp application interceptors in the order
 * they are added: logging sees the outgoing call first and the final response last. The common
 * interceptor then adds headers, or rejects calls that have no authorization value and are outside
 * the whitelist. The host interceptor swaps in JetthaiLibrary.officialUrl when that is set. The
 * base URL is read from JetthaiLibrary once, while the auth value, agent suffix, version and host
 * override are read on every request.
 */
package com.torbedex.jetthailibrary.network

import android.os.Build
import android.webkit.WebSettings
import com.torbedex.jetthailibrary.JetthaiLibrary
import com.torbedex.jetthailibrary.common.state.LogTag
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory private constructor() {

    /**
     * Entries are matched as substrings of the full request URL, so any URL whose path or query
     * contains "/login" counts as whitelisted.
     */
    private val noTokenAllow= arrayOf("/getConfig","/register","/appLogin","/login")

    companion object {
        // The lazy delegate's default synchronized mode builds one factory on first access, and
        // that is when JetthaiLibrary.frontendApiUrl is read for the base URL, so later changes to
        // it do not reach this instance.
        val instance: RetrofitFactory by lazy {
            RetrofitFactory()
        }
    }

    // 创建 Retrofit。
    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(JetthaiLibrary.frontendApiUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(initOkHttpClient())
            .build()

    /**
     * 获取UA
     */
    private fun getUserAgent(): String? {
        var userAgent: String? = ""
        // On API 17 and up the WebView default user agent is used, and an exception from it falls
        // back to the JVM http.agent property, which older releases use directly; the result may
        // be null.
        userAgent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                WebSettings.getDefaultUserAgent(JetthaiLibrary.context)
            } catch (e: Exception) {
                System.getProperty("http.agent")
            }
        } else {
            System.getProperty("http.agent")
        }
        return userAgent
    }

    // 创建公共拦截器。
    private fun initCommonInterceptor(): Interceptor {

        val commonInterceptor = object : Interceptor {

            override fun intercept(chain: Interceptor.Chain): Response? {
                val url: String =chain.request().url().toString()
                var isNoToken= false
                noTokenAllow.forEach{
                    if(url.contains(it)){
                        isNoToken=true
                        return@forEach
                    }
                }
                // A request proceeds when its URL is whitelisted or JetthaiLibrary.extraInfo
                // differs from "". For example, GET /self with extraInfo "" is rejected by the
                // IOException below, which reaches the subscriber's onError, while /login passes
                // and still carries that value as Authorization. header() replaces any value the
                // caller set for each name.
                if (isNoToken || JetthaiLibrary.extraInfo!="" ) {
                    val builder = chain.request().newBuilder()
                    builder.header("Content-Type", "application/json; charset=UTF-8")
                    builder.header("Accept", "*/*")
                    builder.header("Cache-Control", "no-cache")
                    builder.header("Authorization", JetthaiLibrary.extraInfo)
                    builder.removeHeader("User-Agent")
                    // The device agent from getUserAgent gets JetthaiLibrary.customAgent appended
                    // directly, with no separator.
                    builder.header("User-Agent", getUserAgent() + JetthaiLibrary.customAgent)
                    builder.header("X-TH1GAMES-VERSION", JetthaiLibrary.appVersion)
                    builder.header("X-TH1GAMES-PLATFORM", "app")
                    return chain.proceed(builder.build())
                }
                // 无 token 且不在白名单内时不放行
                throw IOException("No token for request: " + chain.request().url().encodedPath())


            }
        }

        return commonInterceptor
    }

    // 创建域名拦截器。
    private fun initHostInterceptor(): Interceptor {

        val hostInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // Read per request; when it is null the request goes on untouched.
                val newHost = JetthaiLibrary.officialUrl
                if (newHost == null) {
                    return chain.proceed(chain.request())
                }
                val oldRequest = chain.request()
                try {
                    // Only the host is replaced; scheme, port, path and query stay, so a call to
                    // /api/self keeps that path on the new host.
                    val newUrl =
                        oldRequest.url().newBuilder().apply { host(newHost) }.build()
                    "\uFE0FnewUrl \uFE0F\u27A1\uFE0F ".plus(newUrl.uri().toString())
                    val newRequest = oldRequest.newBuilder().apply {
                        url(newUrl)
                    }.build()
                    return chain.proceed(newRequest)
                } catch (e: Exception) {
                    return chain.proceed(oldRequest)
                }
            }
        }

        return hostInterceptor
    }

    // 创建日志拦截器。
    private fun initLogInterceptor(): Interceptor {

        val logInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // This interceptor runs first, so `request` lacks the common headers and keeps the
                // original host, while response.request() reflects the request as later
                // interceptors passed it on.
                val request = chain.request()
                val newRequest = request.newBuilder()
                request.url().redact()
                val response = chain.proceed(newRequest.build())
                if (request.url().toString().contains("/self")&&request.method()==="GET") {
                    LogTag.SelfAPI.name
                    "❤️➡️ ".plus(response.request().url())
                } else if  (response.request().url().toString().contains("/payment/v2")) {
                    LogTag.PAYMENT.name
                    "❤️➡️ ".plus(request.url()).plus(" ").plus(request.body().toString())
                }else if  (response.request().url().toString().contains("/game/")) {
                    LogTag.GameAPI.name
                    "❤️➡️ ".plus(request.url()).plus(" ").plus(request.body().toString())
                }else{
                    LogTag.WEBAPI.name
                    "❤️➡️ ".plus(request.url()).plus(" ").plus(request.body().toString())
                }

                val rawJson: String
                val responseBody = response.body()
                if (responseBody != null) {
                    // request(Long.MAX_VALUE) buffers the whole body in memory, and reading from
                    // buffer.clone() leaves the original buffer unread, so the Gson converter
                    // downstream still gets the full body.
                    val source = responseBody.source()
                    source.request(java.lang.Long.MAX_VALUE)
                    val buffer = source.buffer()
                    val charset: Charset = Charset.defaultCharset()
                    val contentType: MediaType? = responseBody.contentType()
                    // The charset comes from Content-Type when it names one, for example
                    // "application/json; charset=UTF-8" gives UTF-8; otherwise the platform
                    // default is used.
                    val newCharset =
                        if (contentType != null) contentType.charset(charset) else charset
                    val jsonString = buffer.clone().readString(newCharset)
                    rawJson = jsonString
                }else{
                    rawJson=""

                }
                // Any status outside 200..299, for example 302, 404 or 500, takes the error
                // branch.
                if (response.code() < 200 || response.code() >= 300) {
                    LogTag.ERROR.name
                    "❌".plus("httpCode:").plus(response.request().url())
                        .plus(" ⬅️ ").plus(rawJson)
                }
                // Branches are tried in order, so a URL matching several takes the first; for
                // example, UpdateSelf's POST to "self" fails the GET test and lands in the final
                // branch.
                if (response.request().url().toString().contains("/self")&&response.request().method()=="GET") {
                    LogTag.SelfAPI.name
                    "⬅️⬅️ ".plus(response.request().url()).plus(" ").plus(rawJson)
                } else if  (response.request().url().toString().contains("/payment/v2")) {
                    LogTag.PAYMENT.name
                    "⬅️⬅️ ".plus(response.request().url()).plus(" ").plus(rawJson)
                }else if  (response.request().url().toString().contains("/game/")) {
                    LogTag.GameAPI.name
                    "⬅️⬅️ ".plus(response.request().url()).plus(" ").plus(rawJson)
                }else{
                    LogTag.WEBAPI.name
                    "⬅️⬅️ ".plus(response.request().url()).plus(" ").plus(rawJson)
                }
                // Returns the response it received, with its body still readable because only a
                // clone of the buffer was consumed.
                return response
            }
        }

        return logInterceptor
    }


    // 创建 OKHttpClient。
    private fun initOkHttpClient(): OkHttpClient {

        // Application interceptors run in the order added, so the host rewrite and headers happen
        // after the log interceptor captured `request`, and an IOException from the common
        // interceptor propagates out through the log interceptor's chain.proceed.
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(initLogInterceptor())
        builder.addInterceptor(initCommonInterceptor())
        builder.addInterceptor(initHostInterceptor())
        return builder.build()
    }

    /**
     * Returns Retrofit's proxy for the interface, for example
     * instance.create(ApiService::class.java), and every proxy shares this client and its
     * interceptors.
     */
    fun <T> create(clazz: Class<T>): T {
        return retrofit.create(clazz)
    }
}
