/*
 * Signs in through the Zalo SDK with a PKCE code exchange and reports a LoginResultBean or a
 * failure to a SignInResponse listener. A verifier and its challenge are made at construction, and
 * authenticate sends the challenge. The OAuth listener then receives an auth code, and after two
 * one-second timer delays the code and verifier are traded for an access token. That token is kept
 * only in memory and used by fetchProfile, which builds the bean from the id, name and picture
 * fields.
 */
package com.torbedex.app.signIn

import android.app.Activity
import android.util.Base64
import com.torbedex.jetthailibrary.model.LoginResultBean
import com.torbedex.app.constants.LoginMode
import com.torbedex.app.helper.SharedHelper
import com.zing.zalo.zalosdk.oauth.LoginVia
import com.zing.zalo.zalosdk.oauth.OAuthCompleteListener
import com.zing.zalo.zalosdk.oauth.OauthResponse
import com.zing.zalo.zalosdk.oauth.ZaloOpenAPICallback
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import com.zing.zalo.zalosdk.oauth.model.ErrorResponse
import org.json.JSONObject
import timber.log.Timber
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Timer
import java.util.TimerTask

class ZaloHelper(
  var listener: SignInResponse? = null,
  var activity: Activity? = null
) {

  val tag: String = ZaloHelper::class.java.simpleName

  var codeVerifier: String = ""
    private set

  private var codeChallenge: String = ""

  /** The token of the last sign-in, kept while the app runs; the profile is fetched with it. */
  private var accessToken: String = ""

  init {
    generateCodeVerifier();
  }

  /**
   * 64 random bytes become an 86-character URL-safe verifier without padding, and its 32-byte
   * SHA-256 digest becomes a 43-character challenge. Calling this again after authenticate
   * replaces the verifier, so the later token exchange would send a verifier that no longer
   * matches the challenge already sent.
   */
  fun generateCodeVerifier() {
    // Generate a random code verifier
    val secureRandom = SecureRandom()
    val codeVerifierBytes = ByteArray(64)
    secureRandom.nextBytes(codeVerifierBytes)

    // Base64 encoding of the code verifier
    codeVerifier = Base64.encodeToString(
      codeVerifierBytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    )

    // PKCE code challenge: SHA-256 of the verifier, Base64 encoded
    val data: ByteArray = codeVerifier.toByteArray(Charsets.UTF_8)
    val messageDigest: MessageDigest = MessageDigest.getInstance("SHA-256")
    messageDigest.update(data)
    codeChallenge = Base64.encodeToString(
      messageDigest.digest(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    )
  }

  fun setup(activity: Activity, listener: SignInResponse) {
    this.activity = activity
    this.listener = listener
  }

  /**
   * True only after a token exchange in this instance has succeeded, since the token lives in
   * memory and starts empty.
   */
  fun isAuthenticated(): Boolean = accessToken.isNotEmpty()

  fun loginIfAuthenticated() {
    if (isAuthenticated()) fetchProfile() else listener?.onLoginFailed()
  }

  /**
   * With no activity set, nothing starts and the listener is not called.
   */
  fun authenticate() {

    // Login via
    val logInVia = LoginVia.APP_OR_WEB

    // Start login process
    activity?.let {
      ZaloSDK.Instance.authenticateZaloWithAuthenType(
        it, logInVia, codeChallenge, authenCompleteListener
      )
    }
  }

  private val authenCompleteListener: OAuthCompleteListener = object : OAuthCompleteListener() {
    override fun onAuthenError(errorResponse: ErrorResponse?) {

      Timber.tag(tag)
        .d(
          ("ZaloSDK , errorResponse = " + errorResponse?.errorCode + "  " + errorResponse?.errorMsg + " "
              + errorResponse?.errorReason + " " + errorResponse?.errorDescription)
        )
      listener?.onLoginFailed()
    }


    override fun onGetOAuthComplete(response: OauthResponse?) {

      Timber.tag(tag).d("ZaloSDK , onGetOAuthComplete AUTH CODE = ${response?.oauthCode}")
      val authCode: String? = response?.oauthCode
      // An empty or absent code ends the flow as a failure. Otherwise the exchange starts one
      // second later on a timer thread, and requestAccessToken waits one more second, so the token
      // request goes out about two seconds after the code arrives.
      if (authCode.isNullOrEmpty()) {
        listener?.onLoginFailed()
      } else {
        // Handle behavior when getting AuthCode is completed.
        val timer = Timer()
        timer.schedule(
          object : TimerTask() {
            override fun run() {
              timer.cancel()
              requestAccessToken(authCode)
            }
          },
          1000
        )
      }
    }
  }

  fun requestAccessToken(authCode: String?) {

    Timber.tag(tag).d("getAccessTokenAuthCode run")

    val timer = Timer()
    timer.schedule(
      object : TimerTask() {
        override fun run() {
          // Cancelling the timer after its single task lets its thread end.
          timer.cancel()
          ZaloSDK.Instance.getAccessTokenByOAuthCode(
            activity, authCode, codeVerifier, accessTokenCallback
          )
        }
      },
      1000
    )
  }


  private val accessTokenCallback: ZaloOpenAPICallback = object : ZaloOpenAPICallback {
    override fun onResult(data: JSONObject) {
      Timber.tag(tag).d("accessTokenCallback = $data")

      // optString yields an empty string for a missing key, so the check also covers absence. When
      // the token is missing, a log line is written and the listener is told the login failed.
      val accessToken = data.optString("access_token")
      val refreshToken = data.optString("refresh_token")

      if (accessToken.isNullOrEmpty()) {
        Timber.tag(tag).d("getAccessTokenByOAuthCode accessToken Error")
        listener?.onLoginFailed()
      } else {
        Timber.tag(tag).d("getAccessTokenByOAuthCode OK")

        // 記住RefreshToken
        SharedHelper.setRefreshToken(refreshToken)

        // The token must be saved before fetchProfile runs, because fetchProfile reads this field
        // instead of taking a parameter.
        this@ZaloHelper.accessToken = accessToken
        fetchProfile()
      }
    }
  }

  fun fetchProfile() {
        ZaloSDK.Instance.getProfile(activity, accessToken, object : ZaloOpenAPICallback {

          override fun onResult(profileData: JSONObject) {

            Timber.tag(tag).d("ZaloSDK.getProfile = $profileData")

            // A reply without an id counts as a failed login, so the listener gets onLoginFailed
            // rather than a bean with an empty id.
            if (profileData.optString("id").isEmpty()) {
              listener?.onLoginFailed()
              return
            }

            val picture = profileData.optJSONObject("picture")
            val data = picture?.optJSONObject("data")

            val bean =
              LoginResultBean(LoginMode.Zalo.mode).apply {
                this.accessToken = this@ZaloHelper.accessToken
                id = profileData.optString("id")
                name = profileData.optString("name")
                // picture.data.url is read one level at a time; a missing picture or data object
                // leaves the picture null, while a missing url key gives an empty string.
                this.picture = data?.optString("url")
                provider = LoginMode.Zalo.mode
              }

            listener?.onLoginSuccess(bean)
          }
        }, arrayOf("id", "name", "picture"))
  }
}
