/*
 * Builds the RetrofitService that subclasses call through. It runs each call on RxJava's I/O
 * scheduler and delivers results on the Android main thread. Every request passes an OkHttp
 * interceptor. While the SERVER_PROPERTY system property is set, the interceptor sends requests
 * meant for the service's host to the named server instead, keeping their path and query. Retrofit
 * converts JSON answers with Gson and returns RxJava 2 Observables, which toSubscribe subscribes
 * to.
 */
package com.belvilix.wordictionary.network;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service and runs its calls off the main thread.
 */
public class BaseNet {
    /**
     * System property naming a server (such as http://127.0.0.1:8080) that answers every request
     * meant for the service's host, in place of that host.
     */
    public static final String SERVER_PROPERTY = "wordictionary.server";

    /**
     * Created once per instance in the constructor. Subclasses call its methods and hand the
     * resulting Observables to toSubscribe.
     */
    protected RetrofitService retrofitService;

    protected BaseNet() {
        // The host is read once, from API.SERVER_ROOT. Requests to any other host pass through
        // unchanged.
        final String serviceHost = HttpUrl.get(API.SERVER_ROOT).host();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The property is read on every request, so setting or changing it takes effect at
                // once, even after the service has been built.
                String server = System.getProperty(SERVER_PROPERTY);
                if (server != null && request.url().host().equals(serviceHost)) {
                    HttpUrl local = HttpUrl.get(server);
                    HttpUrl url = request.url().newBuilder().scheme(local.scheme())
                            .host(local.host()).port(local.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        }).build();
        retrofitService = new Retrofit.Builder()
                .baseUrl(API.SERVER_ROOT)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RetrofitService.class);
    }

    protected <T> void toSubscribe(Observable<T> observable, Observer<T> observer) {
        // subscribeOn puts the request on the I/O threads. observeOn brings onNext and onError
        // back to the main thread, so observers can touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
