/*
 * Subclasses implement onAnswer and receive the body as a string. An exception while reading, or
 * one thrown by onAnswer itself, goes to onError, which shows the network-error text. Subscribe
 * and completion are ignored.
 */
package com.lorlenix.wygamesdk.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * A server answer as text; a transport or parse error shows the network-error text.
 */
public abstract class ResponseObserver implements Observer<ResponseBody> {
    protected abstract void onAnswer(String json);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        try {
            onAnswer(JsonUtils.readString(body));
        } catch (Exception e) {
            // This also catches exceptions thrown inside onAnswer, such as a NullPointerException
            // from a null parse result. A subclass that overrides onError therefore sees those
            // exceptions too.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils2.showToast(ResourceUtils.getString(ResourceUtils.getId("wy_net_work_error", "string")));
    }

    @Override
    public void onComplete() {
    }
}
