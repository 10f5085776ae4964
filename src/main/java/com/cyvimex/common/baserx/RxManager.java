/*
 * Ties event-bus listening and ordinary subscriptions to one owner. on() registers a name with
 * RxBus, remembers the returned Observable under that name and subscribes to it with main-thread
 * delivery. add() puts outside subscriptions in the same CompositeSubscription. clear()
 * unsubscribes everything before unregistering each remembered Observable and forgetting it, and
 * post() only forwards to RxBus.
 */
package com.cyvimex.common.baserx;

import java.util.HashMap;
import java.util.Map;

import com.cyvimex.common.commonutils.LogUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/** Keeps a screen's subscriptions and bus listeners so that clear() ends them together. */
public class RxManager {
    /**
     * Keyed by event name so that clear() can hand each name and its Observable back to
     * RxBus.unregister.
     */
    private final Map<String, Observable<?>> mObservables = new HashMap<>();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /** Listens to an event; content of another type than the listener takes (one name, two uses) passes it by. */
    public <T> void on(String eventName, final Action1<T> action1) {
        Observable<T> observable = RxBus.getInstance().register(eventName);
        mObservables.put(eventName, observable);
        mCompositeSubscription.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T content) {
                        // The catch keeps a mistyped event from reaching the Rx error path, which
                        // would end this subscription for all later events.
                        try {
                            action1.call(content);
                        } catch (ClassCastException e) {
                            LogUtils.logd("RxManager", "not for this listener: " + content);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    public void clear() {
        // A CompositeSubscription stays unsubscribed, so anything passed to add() after clear() is
        // unsubscribed at once.
        mCompositeSubscription.unsubscribe();
        for (Map.Entry<String, Observable<?>> entry : mObservables.entrySet()) {
            RxBus.getInstance().unregister(entry.getKey(), entry.getValue());
        }
        mObservables.clear();
    }

    public void post(Object tag, Object content) {
        RxBus.getInstance().post(tag, content);
    }
}
