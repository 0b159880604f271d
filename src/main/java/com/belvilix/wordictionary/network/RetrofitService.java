/*
 * Retrofit interface describing the word service. Each method maps to one endpoint constant in API
 * and returns an RxJava Observable of the parsed result type, with option maps sent as query
 * parameters.
 */
package com.belvilix.wordictionary.network;

import com.belvilix.wordictionary.data.AppVersionResult;
import com.belvilix.wordictionary.data.BaseResult;
import com.belvilix.wordictionary.data.DeviceOrderResult;
import com.belvilix.wordictionary.data.PinYinBeanResult;
import com.belvilix.wordictionary.data.StrokesResult;
import com.belvilix.wordictionary.data.WordsDetailResult;
import com.belvilix.wordictionary.data.WordsListResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitService {

    //获取服务器版本信息
    @POST
    Observable<AppVersionResult> getAppVersion(@Url String url, @QueryMap Map<String, Object> options);
    @GET(API.Search)
    Observable<WordsListResult> Search(@QueryMap Map<String, Object> options);

    @GET(API.SearchAdvanced)
    Observable<WordsListResult> SearchAdvanced(@QueryMap Map<String, Object> options);

    @GET(API.WordDetail)
    Observable<WordsDetailResult> WordDetail(@QueryMap Map<String, Object> options);

    /**
     * These three calls send no parameters, and WordRadicals decodes into the same class as
     * WordPinYin.
     */
    @GET(API.WordPinYin)
    Observable<PinYinBeanResult> WordPinYin();

    @GET(API.WordRadicals)
    Observable<PinYinBeanResult> WordRadicals();

    @GET(API.WordStrokes)
    Observable<StrokesResult> WordStrokes();

    @GET(API.UserLog)
    Observable<BaseResult> UserLog(@QueryMap Map<String, Object> options);

    @GET(API.UserCorrection)
    Observable<BaseResult> UserCorrection(@QueryMap Map<String, Object> options);

    @GET(API.getDeviceOrder)
    Observable<DeviceOrderResult> getDeviceOrder(@QueryMap Map<String, Object> options);

    @GET(API.addDeviceOrder)
    Observable<BaseResult> addDeviceOrder(@QueryMap Map<String, Object> options);


}
