/*
 * Process-wide entry point for the dictionary web calls. Each public method asks the inherited
 * retrofitService for an Observable and hands it, with the caller's observer, to the inherited
 * toSubscribe, so callers never touch Retrofit directly. Results and errors reach whatever
 * observer toSubscribe is given. The @FieldMap marks on these parameters don't shape the request;
 * RetrofitService sends each map as query parameters.
 */
package com.belvilix.wordictionary.network;

import com.belvilix.wordictionary.data.AppVersionResult;
import com.belvilix.wordictionary.data.BaseResult;
import com.belvilix.wordictionary.data.DeviceOrderResult;
import com.belvilix.wordictionary.data.PinYinBeanResult;
import com.belvilix.wordictionary.data.StrokesResult;
import com.belvilix.wordictionary.data.WordsDetailResult;
import com.belvilix.wordictionary.data.WordsListResult;

import io.reactivex.Observer;

import java.util.Map;

import retrofit2.http.FieldMap;

public class RetrofitHelper extends BaseNet{

    /**
     * volatile makes the double-checked lock in getInstance see a fully built object, and the
     * private constructor keeps this the only instance.
     */
    private volatile static RetrofitHelper instance = null;
    private RetrofitHelper(){ }
    public static RetrofitHelper getInstance(){
        if (instance == null){
            synchronized (RetrofitHelper.class){
                if (instance == null){
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    //获取更新信息
    public void getAppVersion(@FieldMap Map<String, Object> options, Observer<AppVersionResult> observer) {
        // The absolute version URL is passed as an argument rather than fixed in a path
        // annotation, so this one call ignores the base URL.
        toSubscribe(
                retrofitService.getAppVersion(API.getAppVersion, options),
                observer);
    }


    public void Search(@FieldMap Map<String, Object> options, Observer<WordsListResult> observer) {
        toSubscribe(retrofitService.Search(options),observer);
    }

    public void SearchAdvanced(@FieldMap Map<String, Object> options, Observer<WordsListResult> observer) {
        toSubscribe(retrofitService.SearchAdvanced(options),observer);
    }

    public void WordDetail(@FieldMap Map<String, Object> options, Observer<WordsDetailResult> observer) {
        toSubscribe(retrofitService.WordDetail(options),observer);
    }

    /**
     * The pinyin, radical and stroke calls send no parameters, and the radicals call reuses the
     * pinyin result type.
     */
    public void WordPinYin(Observer<PinYinBeanResult> observer) {
        toSubscribe(retrofitService.WordPinYin(),observer);
    }

    public void WordRadicals(Observer<PinYinBeanResult> observer) {
        toSubscribe(retrofitService.WordRadicals(),observer);
    }

    public void WordStrokes(Observer<StrokesResult> observer) {
        toSubscribe(retrofitService.WordStrokes(),observer);
    }

    public void UserLog(@FieldMap Map<String, Object> options, Observer<BaseResult> observer) {
        toSubscribe(retrofitService.UserLog(options),observer);
    }

    public void UserCorrection(@FieldMap Map<String, Object> options, Observer<BaseResult> observer) {
        toSubscribe(retrofitService.UserCorrection(options),observer);
    }

    public void getDeviceOrder(@FieldMap Map<String, Object> options, Observer<DeviceOrderResult> observer) {
        toSubscribe(retrofitService.getDeviceOrder(options),observer);
    }

    public void addDeviceOrder(@FieldMap Map<String, Object> options, Observer<BaseResult> observer) {
        toSubscribe(retrofitService.addDeviceOrder(options),observer);
    }
}
