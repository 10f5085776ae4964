/*
 * Keeps a list of PublishSubjects for each tag. register() adds a fresh subject on every call and
 * returns it, post() pushes the content into every subject under the tag, and unregister() drops
 * the given subject, and the tag too once none are left. A subscriber hears only events posted
 * after it subscribes, and posting to a tag with nobody registered does nothing.
 */
package com.cyvimex.common.baserx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/** An event bus on Rx subjects: events are posted and heard by a string tag. */
public class RxBus {
    private static RxBus instance;
    private final Map<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public synchronized <T> Observable<T> register(Object tag) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects == null) {
            subjects = new ArrayList<>();
            subjectMapper.put(tag, subjects);
        }
        Subject<T, T> subject = PublishSubject.create();
        subjects.add(subject);
        return subject;
    }

    public synchronized void unregister(Object tag, Observable observable) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects != null) {
            // Removal needs the very observable that register() returned for this tag.
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects != null) {
            // A copy, so that a subscriber which registers or unregisters while handling the event
            // does not disturb this loop.
            for (Subject subject : new ArrayList<>(subjects)) {
                subject.onNext(content);
            }
        }
    }
}
