package com.belvilix.wordictionary.network.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a call's result to onBaseNext and a failure's message to onFailed, on the main thread.
 */
public abstract class MyBaseObserver<T> implements Observer<T> {

    protected abstract void onBaseNext(T t);

    protected abstract void onFailed(String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onBaseNext(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailed(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
