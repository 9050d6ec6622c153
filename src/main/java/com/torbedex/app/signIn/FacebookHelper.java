package com.torbedex.app.signIn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.torbedex.app.constants.LoginMode;
import com.torbedex.app.http.ApiConfig;
import com.torbedex.jetthailibrary.model.LoginResultBean;
import com.torbedex.jetthailibrary.model.UserInfoData;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Helper to manage Facebook Login operations.
 */
public class FacebookHelper {
    /**
     * Facebook LoginManager singleton instance.
     */
    private LoginManager loginManager;

    /**
     * Facebook CallbackManager instance.
     */
    private CallbackManager callbackManager;

    /**
     * Listener for completing the Facebook login operations.
     */
    private SignInResponse listener;
    /**
     * Facebook graph fields you want to request from Facebook to prefetch from the authorized user profile.
     */
    private String requestedFields = "id,name,email,gender,birthday,picture,cover";

    /**
     * Registers the login callback on a new CallbackManager. The Activity must forward
     * onActivityResult through this helper, or none of the callbacks below run.
     */
    public FacebookHelper(SignInResponse responseListener, Activity context) {
        // The application id is set before the SDK is initialized, so initialization runs with
        // this id.
        FacebookSdk.setApplicationId(ApiConfig.appId);
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        // The SDK setup above still runs when this check throws. The callbacks below call the
        // listener without a null check.
        if (responseListener == null)
            throw new IllegalArgumentException("Response listener cannot be null.");

        if (requestedFields == null)
            throw new IllegalArgumentException("field string cannot be null.");

        this.listener = responseListener;
        this.loginManager = LoginManager.getInstance();
        this.callbackManager = CallbackManager.Factory.create();
        // Cancel and error are both reported as onLoginFailed. Success does not notify the
        // listener directly; it waits for the profile request in fetchUserProfile.
        this.loginManager.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String message = "Facebook Login Success ！！ accessToken -> " + loginResult.getAccessToken();
                fetchUserProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                listener.onLoginFailed();
            }

            @Override
            public void onError(FacebookException exception) {
                listener.onLoginFailed();
            }
        });
    }

    /**
     * Runs an asynchronous Graph "me" request. Token and user id come from the access token, and
     * name, picture and email come from the response. An exception while mapping is printed and
     * reported to the listener as onLoginFailed.
     */
    private void fetchUserProfile(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                String message = "getUserProfile：" + response;
                try {
                    Gson gson = new Gson();
                    UserInfoData user = gson.fromJson(object.toString(), UserInfoData.class);

                    LoginResultBean result = new LoginResultBean(LoginMode.Facebook.getMode());
                    // This needs "picture" in requestedFields, because the nested data is read
                    // without null checks.
                    String picUrl = user.getPicture().getData().getUrl();
                    result.setAccessToken(accessToken.getToken());
                    result.setId(accessToken.getUserId());
                    result.setName(user.getName());
                    result.setPicture(picUrl);
                    result.setEmail(user.getEmail());

                    listener.onLoginSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onLoginFailed();
                }
            }
        });

        // The "fields" parameter limits the response to requestedFields.
        Bundle parameters = new Bundle();
        parameters.putString("fields", requestedFields);
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * This only checks that a cached token exists; expiry is not looked at.
     */
    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }

    /**
     * 尝试使用现有令牌自动登录
     */
    public void loginWithCachedToken() {
        // Without a cached token this reports failure and shows no login UI.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            fetchUserProfile(accessToken);
        } else {
            listener.onLoginFailed();
        }
    }

    /**
     * Allows Activity to pass activity code to Facebook CallbackManager for further event handling.
     *
     * example: facebookHelper.onActivityResult(requestCode, resultCode, data);
     *
     * @param requestCode Request code sent by the Activity.
     * @param resultCode  Result code returned by a Facebook Activity if one exists.
     * @param data        Any data returned by a Facebook Activity if one exists.
     */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // The result of login() reaches the registered callback only through this call.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 调起facebook登录
     */
    public void login(Activity context) {
        // The outcome arrives later through onActivityResult, not as a return value.
        loginManager.logInWithReadPermissions(context, Arrays.asList("public_profile", "user_friends", "email"));
    }
}
