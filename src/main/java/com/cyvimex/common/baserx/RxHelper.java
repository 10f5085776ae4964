/*
 * Turns a stream of BaseRespose answers into a stream of their payloads for use with compose().
 * Each answer goes through flatMap: a successful one goes to createData, which emits the data once
 * and completes, and any other one becomes an error Observable carrying a ServerException built
 * from errmsg. The chain is subscribed on the io scheduler and delivers its results on the Android
 * main thread.
 */
package com.cyvimex.common.baserx;

import com.cyvimex.common.basebean.BaseRespose;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxHelper {
    /** Unwraps a BaseRespose: its data on success, a ServerException with errmsg otherwise. */
    public static <T> Observable.Transformer<BaseRespose<T>, T> handleResult() {
        return new Observable.Transformer<BaseRespose<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseRespose<T>> tObservable) {
                // Although subscribeOn is placed after flatMap, it still moves the subscription of
                // the whole upstream chain, so the request itself runs on io.
                return tObservable.flatMap(new Func1<BaseRespose<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseRespose<T> result) {
                        if (result.success()) {
                            return createData(result.data);
                        }
                        return Observable.error(new ServerException(result.errmsg));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private static <T> Observable<T> createData(final T data) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
