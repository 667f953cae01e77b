/*
 * Creates one value lazily for each helper object: a subclass supplies newInstance, and callers
 * read the value through getInstance, which builds it under a lock on the helper.
 */
package com.galrirex.support.utils;

/**
 * 单例辅助类，子类给出newInstance
 */
public abstract class SingletonUtils<T> {

    private T instance;

    protected abstract T newInstance();

    public final T getInstance() {
        if (instance == null) {
            synchronized (this) {
                // The second check under the lock stops two threads that both saw null from each
                // calling newInstance.
                if (instance == null) {
                    instance = newInstance();
                }
            }
        }
        return instance;
    }
}
