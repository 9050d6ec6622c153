/*
 * Base RxJava observer for network calls. onNext passes each non-null item to the subclass's
 * handleResult. onError turns any error into an ErrorBean and passes it to notifyFailure, which
 * then calls onComplete. For an HTTP error, the response body is parsed with Gson as an
 * ErrorResultBean to recover its error. Every other error type yields an empty ErrorBean.
 * onSubscribe and onComplete do nothing unless overridden.
 */
package com.torbedex.jetthailibrary.hostswitch;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.torbedex.jetthailibrary.model.ErrorBean;
import com.torbedex.jetthailibrary.model.ErrorResultBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public abstract class ClRxSubscribe<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    protected abstract void handleResult(T t);

    protected void notifyFailure(ErrorBean error) {
        if (error != null) {
            String mssg = "\u274conFailed [code]:" + error.getCode() + " [message]:" + error.getMessage()
                    + " [errorMessage]:" + error.getMessage();
        }
        // Because this ends with onComplete, a subclass's onComplete override also runs after each
        // failure reported through here.
        onComplete();
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            String errorBody = "";
            try {
                // Reading the body as a string can throw IOException, which is caught below.
                errorBody = exception.response().errorBody().string();
                String msg = "\u274conError [errorBody]:" + errorBody;
                ErrorResultBean errorResultBean = (new Gson().fromJson(errorBody, ErrorResultBean.class));
                // If the body parses to null (Gson returns null for an empty body), error is null
                // and notifyFailure gets a new empty ErrorBean.
                ErrorBean error = (errorResultBean == null ? null : new Gson().fromJson(errorBody, ErrorResultBean.class).getError());
                notifyFailure(error == null ? new ErrorBean() : error);
            } catch (IllegalStateException | JsonSyntaxException | IOException e2) {
                // A body that cannot be read or parsed still reaches notifyFailure, with an empty
                // ErrorBean.
                e2.printStackTrace();
                notifyFailure(new ErrorBean());
            }

        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            String msg = e.toString();
            notifyFailure(new ErrorBean());
        } else if (e instanceof ConnectException) {
            notifyFailure(new ErrorBean());
        } else if (e instanceof UnknownHostException) {
            notifyFailure(new ErrorBean());
        } else if (e instanceof SSLHandshakeException) {
            notifyFailure(new ErrorBean());
        } else if (e instanceof ConnectTimeoutException) {
            notifyFailure(new ErrorBean());
        } else if (e instanceof SocketTimeoutException) {
            notifyFailure(new ErrorBean());
        } else {
            // Any error type not listed above also reaches notifyFailure, so every onError path
            // reports a failure.
            notifyFailure(new ErrorBean());
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(T t) {
        // Null items are dropped, so handleResult never receives null.
        if (t != null) {
            handleResult(t);
        }
    }
}
