/*
 * Runs Facebook sign-in and turns the result into a LoginResultBean for a SignInResponse listener.
 * The constructor registers a callback with the shared LoginManager through its own
 * CallbackManager, so the host must pass its onActivityResult calls here for that callback to
 * fire. On success, or when checkExistingLogin finds a cached token, a Graph me request fetches
 * the profile and handleProfileResponse reports success; cancel, error, a missing token or a parse
 * exception report onLoginFailed.
 */
package com.torbedex.app.signIn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.gson.Gson
import com.torbedex.jetthailibrary.model.LoginResultBean
import com.torbedex.jetthailibrary.model.UserInfoData
import com.torbedex.app.constants.LoginMode
import org.json.JSONObject
import timber.log.Timber

class FacebookHelper(
  val listener: SignInResponse? = null,
  private val activity: Activity? = null
) {

  val tag: String = FacebookHelper::class.java.simpleName

  // 設置Facebook登入後所訪問的用戶資料
  private val requestedFields = "id,name,email,gender,birthday,picture,cover"

  /**
   * Facebook返回的結果處理
   */
  private val callback: FacebookCallback<LoginResult> = object : FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
      Timber.tag(tag).d("Facebook Login Success ！！ accessToken -> ${loginResult.accessToken}")
      requestUserProfile(loginResult.accessToken)
    }

    override fun onCancel() {
      listener?.onLoginFailed()
    }

    override fun onError(error: FacebookException) {
      listener?.onLoginFailed()
    }
  }

  private var loginManager: LoginManager? = LoginManager.getInstance()
  private var callbackManager: CallbackManager? = null

  init {
    callbackManager = CallbackManager.Factory.create()

    loginManager?.registerCallback(
      callbackManager,
      callback
    )
  }

  /**
   * The callback runs once the Graph request completes, with obj null when no profile came back;
   * the token is passed along so the bean can carry it.
   */
  private fun requestUserProfile(accessToken: AccessToken) {
    val request = GraphRequest.newMeRequest(accessToken) { obj, response ->

      Timber.tag(tag).d("getUserProfile：$response")

      handleProfileResponse(accessToken, obj)
    }

    val parameters = Bundle()
    parameters.putString("fields", requestedFields)
    request.parameters = parameters

    // Execute the request asynchronously.
    request.executeAsync()
  }

  private fun handleProfileResponse(newAccessToken: AccessToken, obj: JSONObject?) {
    try {

      // A null obj becomes the text "null". Any exception while parsing is printed, and the
      // listener then gets a failure.
      val json = "$obj"
      val jsonData: UserInfoData = Gson().fromJson(json, UserInfoData::class.java)

      val resultBean =
        LoginResultBean(LoginMode.Facebook.mode).apply {
          // Token string and user id come from the access token itself, not from the profile JSON;
          // the picture URL is null when any level of picture.data.url is missing.
          accessToken = newAccessToken.token
          id = newAccessToken.userId
          name = jsonData.name
          picture = jsonData.picture?.data?.url
          email = jsonData.email
        }

      listener?.onLoginSuccess(resultBean)

    } catch (e: Exception) {
      e.printStackTrace()
      listener?.onLoginFailed()
    }
  }

  /**
   * Skips the login dialog when the SDK already holds a token, fetching the profile with it; with
   * no token the listener hears a failure straight away.
   */
  fun checkExistingLogin() {
    val currentAccessToken = AccessToken.getCurrentAccessToken()
    if (currentAccessToken != null) {
      Timber.tag(tag).d("getCurrentAccessToken:true")
      requestUserProfile(currentAccessToken)
    } else {
      listener?.onLoginFailed()
    }
  }

  /**
   * Shows the login screen from the activity given here, not the one passed to the constructor;
   * the result comes back through onActivityResult.
   */
  fun logIn(fragmentActivity: Activity?) {
    loginManager?.logInWithReadPermissions(
      fragmentActivity, listOf(
        "public_profile", "email"
      )
    )
  }

  fun isLoggedIn(): Boolean {
    return AccessToken.getCurrentAccessToken() != null
  }

  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    callbackManager?.onActivityResult(requestCode, resultCode, data)
  }
}
