package com.torbedex.app.signIn;

import com.torbedex.jetthailibrary.model.LoginResultBean;

/**
 * Callback interface used by helper classes to notify the application of login operation status.
 */
public interface SignInResponse {
    /**
     * Actions to perform when login succeeds.
     */
    public void onLoginSuccess(LoginResultBean resultBean);

    /**
     * Actions to perform when login fails.
     */
    public void onLoginFailed();
}
