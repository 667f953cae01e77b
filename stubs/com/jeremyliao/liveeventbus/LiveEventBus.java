// Stand-in for LiveEventBus's old get().with(key, type) API (pre-1.7, not served), written from this app's calls: an in-process bus.
package com.jeremyliao.liveeventbus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Keyed event channels inside this process. An observer gets the events posted after it started
 * observing (none from before), on the main thread, while its owner is started — or, with
 * lifecycleObserverAlwaysActive(true), until the owner is destroyed.
 */
public final class LiveEventBus {

    private static final LiveEventBus INSTANCE = new LiveEventBus();

    private final Map<String, Observable<Object>> channels = new HashMap<String, Observable<Object>>();
    private final Config config = new Config();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean alwaysActive;
    private boolean autoClear;

    private LiveEventBus() {
    }

    public static LiveEventBus get() {
        return INSTANCE;
    }

    public Config config() {
        return config;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        Observable<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Observable<Object>(key);
            channels.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    public Observable<Object> with(String key) {
        return with(key, Object.class);
    }

    private synchronized void removeIfUnused(String key, Observable<?> channel) {
        if (autoClear && !channel.data.hasObservers() && channels.get(key) == channel) {
            channels.remove(key);
        }
    }

    public class Config {

        /** Kept for the call; events are delivered in this process only. */
        public Config supportBroadcast(Context context) {
            return this;
        }

        public Config lifecycleObserverAlwaysActive(boolean active) {
            alwaysActive = active;
            return this;
        }

        /** With true, a channel is dropped when its last observer goes. */
        public Config autoClear(boolean clear) {
            autoClear = clear;
            return this;
        }
    }

    public class Observable<T> {

        private final String key;
        private final MutableLiveData<T> data = new MutableLiveData<T>();
        /** Number of events posted so far; an observer skips those posted before it came. */
        private int version;

        Observable(String key) {
            this.key = key;
        }

        public void post(final T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                version++;
                data.setValue(value);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        post(value);
                    }
                });
            }
        }

        public void observe(LifecycleOwner owner, final Observer<T> observer) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("observe must be called on the main thread");
            }
            final int startVersion = version;
            final Observer<T> wrapper = new Observer<T>() {
                @Override
                public void onChanged(T value) {
                    if (version > startVersion) {
                        observer.onChanged(value);
                    }
                }
            };
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (alwaysActive) {
                data.observeForever(wrapper);
            } else {
                data.observe(owner, wrapper);
            }
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        data.removeObserver(wrapper);
                        source.getLifecycle().removeObserver(this);
                        removeIfUnused(key, Observable.this);
                    }
                }
            });
        }
    }
}
