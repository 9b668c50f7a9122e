/*
 * Declares a Retrofit call that streams a file from a full URL and emits the raw HTTP response
 * through an RxJava Observable.
 */
package com.brinolia.isccore.activity;

import com.squareup.okhttp.ResponseBody;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitApi {
    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String fileUrl);

}
