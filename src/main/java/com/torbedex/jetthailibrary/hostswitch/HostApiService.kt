/*
 * Retrofit interface for the health check: each call takes a full URL and a ts query value.
 */
package com.torbedex.jetthailibrary.hostswitch

import com.torbedex.jetthailibrary.model.HostHealth

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface HostApiService {
    @GET
    fun checkHealth(@Url path: String?, @Query("ts") ts: Long?): Observable<Response<HostHealth>>
}
