// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1): runtime permissions as Observables over Android's permission API.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.AsyncSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true once every permission is granted, false if any is refused. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.just((Object) null).compose(ensure(permissions));
    }

    /** For each upstream item, asks for the permissions and emits whether all are granted. */
    public Observable.Transformer<Object, Boolean> ensure(final String... permissions) {
        return new Observable.Transformer<Object, Boolean>() {
            @Override
            public Observable<Boolean> call(Observable<Object> trigger) {
                return trigger.concatMap(new Func1<Object, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Object o) {
                        return requestMissing(permissions);
                    }
                });
            }
        };
    }

    private Observable<Boolean> requestMissing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        // With no permissions named, this stub emits true, whereas RxPermissions throws
        // IllegalArgumentException when asked for none.
        if (missing.isEmpty()) return Observable.just(true);
        String[] ask = missing.toArray(new String[0]);
        // For an activity that is not a FragmentActivity this stub emits false at once without
        // waiting for the user's answer, unlike RxPermissions, whose headless fragment works with
        // any Activity and waits for the answer.
        if (!(activity instanceof FragmentActivity)) {
            // no fragment to receive the answer: ask, and report the state as it is now
            ActivityCompat.requestPermissions(activity, ask, 0);
            return Observable.just(false);
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment.ask(ask);
    }

    /** Headless fragment that receives the answer of the permission dialog. */
    public static class ResultFragment extends Fragment {
        private final SparseArray<AsyncSubject<Boolean>> pending = new SparseArray<>();
        private int nextCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        Observable<Boolean> ask(String[] permissions) {
            int code = nextCode++ & 0xff;
            AsyncSubject<Boolean> result = AsyncSubject.create();
            pending.put(code, result);
            requestPermissions(permissions, code);
            return result;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            AsyncSubject<Boolean> result = pending.get(requestCode);
            if (result == null) return;
            pending.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
            result.onNext(granted);
            result.onCompleted();
        }
    }
}
