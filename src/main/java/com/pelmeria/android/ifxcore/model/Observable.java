package com.pelmeria.android.ifxcore.model;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Android aware observer pattern. Supports asynchronous notifications.
 * Listeners are bookkept in a WeakHashMap.
 */
@SuppressLint("HandlerLeak")
public class Observable<O> {
    private static final boolean LOG_STACK_TRACE = false;

    public static final int MESSAGE_UPDATED = 0;

    /**
     * Volatile because the handler is created lazily on the first addObserver or adoptObservers
     * and read by postNotifyObservers from any thread.
     */
    private volatile Handler _handler;
    private Looper _looper;
    /**
     * Observers are weak keys, so a listener that nobody else references drops out without
     * removeObserver; the value is always null.
     */
    private WeakHashMap<O, Object> _observers = new WeakHashMap<>();
    private Notifier<O> _notifier;

    public interface Notifier<O> {
        void notifyObserver(O observer, int what, Object data);
    }

    protected Observable() {
    }

    public Observable(Notifier<O> notifier) {
        this();
        _notifier = notifier;
    }

    public Observable(Notifier<O> notifier, @NonNull Looper looper) {
        this(notifier);
        _looper = looper;
    }

    /** Sets the notifier. */
    protected void setNotifier(Notifier<O> notifier) {
        _notifier = notifier;
    }

    /** Adds an observer. */
    @SuppressWarnings("unused")
    public void addObserver(@NonNull O observer) {
        // The lazy check is not locked, so two racing first calls may each create a handler; the
        // later one wins and both post to the same looper.
        if(_handler == null) {
            initHandler();
        }

        synchronized(_observers) {
            if(!_observers.containsKey(observer)) {
                _observers.put(observer, null);
            }
        }
    }

    /** Removes an observer. */
    @SuppressWarnings("unused")
    public void removeObserver(@NonNull O observer) {
        synchronized(_observers) {
            _observers.remove(observer);
        }
    }

    @SuppressWarnings("unused")
    public boolean containsObserver(O observer) {
        synchronized(_observers) {
            return _observers.containsKey(observer);
        }
    }

    /**
     * Asynchronously notifies all registered observers.
     * This method is usually called from background threads which should not
     * run the listener's code.
     */
    @SuppressWarnings("unused")
    public void postNotifyObservers() {
        postNotifyObservers(MESSAGE_UPDATED, null);
    }

    /**
     * Asynchronously notifies all registered observers.
     * This method is usually called from background threads which should not
     * run the listener's code.
     *
     * @param what custom message to send to the observer, any integer may be
     *             used
     */
    @SuppressWarnings("unused")
    public void postNotifyObservers(int what) {
        postNotifyObservers(what, null);
    }

    /**
     * Asynchronously notifies all registered observers.
     * This method is usually called from background threads which should not
     * run the listener's code.
     *
     * @param what custom message to send to the observer, any integer may be
     *             used
     * @param given custom object to send to the observer, null is allowed
     */
    public void postNotifyObservers(int what, @Nullable Object given) {
        // Read once into a local so the null check and the send use the same handler. Before any
        // observer was added the handler is null and the notification is dropped.
        Handler handler = _handler;
        if(handler != null) {
            Message msg = new Message();
            // arg1 marks the message kind for handleMessage, while what carries the caller's code,
            // so any integer is allowed for what.
            msg.arg1 = MESSAGE_UPDATED;

            msg.what = what;
            msg.obj = given;

            handler.sendMessage(msg);
        }
    }

    /** Synchronously notifies all observers. */
    public void notifyObservers() {
        notifyObservers(MESSAGE_UPDATED, null);
    }

    /** Synchronously notifies all observers. */
    public void notifyObservers(int what) {
        notifyObservers(what, null);
    }

    /** Synchronously notifies all observers. */
    public void notifyObservers(int what, @Nullable Object data) {
        // The observers are copied under the lock and notified outside it, so a listener may add
        // or remove observers without deadlocking or breaking the iteration.
        ArrayList<O> observers = new ArrayList<>();
        synchronized(_observers) {
            observers.addAll(_observers.keySet());
        }

        for(O observer : observers) {
            notifyObserver(observer, what, data);
        }
    }

    /** Synchronously notifies an observer. */
    public void notifyObserver(@NonNull O observer, int what) {
        notifyObserver(observer, what, null);
    }

    /** Synchronously notifies an observer. */
    public void notifyObserver(@NonNull O observer, int what, @Nullable Object data) {
        // Throws NullPointerException when no notifier was set through a constructor or
        // setNotifier.
        _notifier.notifyObserver(observer, what, data);
    }

    /** Takes over the observers from the given model. */
    public void adoptObservers(@NonNull Observable<O> model2) {
        if(!model2._observers.isEmpty()) {
            if(_handler == null) {
                initHandler();
            }
        }

        synchronized(model2._observers) {
            // Replaces this observable's own observers with the adopted ones instead of merging
            // them; the source is left empty.
            _observers = new WeakHashMap<>(model2._observers);
            model2._observers.clear();
        }
    }

    /** Gets the number of registered observers. */
    @SuppressWarnings("unused")
    public int getObserverCount() {
        // Read without the lock, and the count can drop at any time as weak keys are collected.
        return _observers.size();
    }

    private void handleMessage(Message msg) {
        switch(msg.arg1) {
            case MESSAGE_UPDATED:
                // An exception from one listener is logged so it cannot crash the looper thread,
                // but observers after it in that round are not notified.
                try {
                    notifyObservers(msg.what, msg.obj);
                } catch(Exception e) {
                    Log.e("IFXCore", e.getMessage(), e);
                }
                break;
        }
    }

    private void initHandler() {
        // Without an explicit looper, notifications run on the main thread.
        Looper looper = _looper != null ? _looper : Looper.getMainLooper();
        _handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                Observable.this.handleMessage(msg);
            }
        };
    }

    private String createStackTrace() {
        Exception e = new Exception("Message stack trace");
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }
}
