/*
 * Runs HTTP GET requests with OkHttp and builds a new client on every call. get queues the request
 * and reports to the given Callback asynchronously, with a 20-second connect timeout.
 */
package com.belvilix.wordictionary.utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetUtil {

	public static  void get(String url, Callback callback){
		OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).build();
		final Request request = new Request.Builder()
				.url(url)
				.build();
		okHttpClient.newCall(request).enqueue(callback);
	}
	/**
	 * Blocks the calling thread, with a 5-second read timeout, and returns the body text whatever
	 * the status code, or null after an IOException.
	 */
	public static String getSync(String url){
		OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();
		final Request request = new Request.Builder().url(url).build();
		String response = "";
		try {
			Response resp = okHttpClient.newCall(request).execute();
			response = resp.body().string();
		} catch (IOException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
