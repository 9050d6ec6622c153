/*
 * Translates a failed request's Throwable into the shared load state: HTTP error statuses, refused
 * connections, connect timeouts, unknown hosts and JSON parse failures each post
 * State(StateType.NETWORK_ERROR) to the given MutableLiveData, and postValue allows calling it
 * from a background thread.
 */
package com.torbedex.jetthailibrary.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParseException
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.state.StateType
import java.net.ConnectException
import java.net.UnknownHostException
import org.apache.http.conn.ConnectTimeoutException
import retrofit2.HttpException

/**
 * 异常处理封装
 */
object NetExceptionHandle {
    fun handleException(e: Throwable?, loadState: MutableLiveData<State>) {
        Exception()
        // A null throwable, or any other type such as a plain IOException or
        // SocketTimeoutException, posts nothing and leaves loadState unchanged.
        if (e != null) {
            if (e is HttpException) {
                loadState.postValue(State(StateType.NETWORK_ERROR))
            } else if (e is ConnectException) {
                loadState.postValue(State(StateType.NETWORK_ERROR))
            } else if (e is ConnectTimeoutException) {
                loadState.postValue(State(StateType.NETWORK_ERROR))
            } else if (e is UnknownHostException) {
                loadState.postValue(State(StateType.NETWORK_ERROR))
            } else if (e is JsonParseException) {
                loadState.postValue(State(StateType.NETWORK_ERROR))
            }
        }
    }
}
