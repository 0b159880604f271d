/*
 * Interface that exposes a Context and accepts RxJava Disposable subscriptions through
 * addDisposable.
 */
package com.belvilix.wordictionary.network.callback;

import android.content.Context;

import io.reactivex.disposables.Disposable;

public interface BaseImpl {
    /**添加解绑订阅*/
    boolean addDisposable(Disposable d);
    /**Context对象**/
    Context getContext();
}
