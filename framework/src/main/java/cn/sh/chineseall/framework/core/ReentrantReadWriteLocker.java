/*
 * Runs callbacks while holding the read or write side of one ReentrantReadWriteLock: many read
 * callbacks may run together, while a write callback runs alone. The lock is released in finally,
 * even when the callback throws. The lock is reentrant, so a callback may nest calls on the same
 * locker, but a read callback that asks for the write lock blocks, because this lock cannot
 * upgrade. The do* methods only forward to the within* ones.
 */
package cn.sh.chineseall.framework.core;

import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ReentrantReadWriteLocker {
    protected final ReentrantReadWriteLock readWriteLock;

    public ReentrantReadWriteLock getReadWriteLock() {
        return readWriteLock;
    }

    public ReentrantReadWriteLocker() {
        this.readWriteLock = newReadWriteLock();
    }

    /**
     * Called from the constructor before subclass fields are set, so an override must not rely on
     * them.
     */
    protected ReentrantReadWriteLock newReadWriteLock() {
        return new ReentrantReadWriteLock();
    }

    public <T> T withinReadLock(final LockCallback<T> callback) {
        Objects.requireNonNull(callback);
        readWriteLock.readLock().lock();
        try {
            return callback.callback();
        } finally {
            readWriteLock.readLock().unlock();
        }
    }

    public void withinReadLockWithoutResult(final LockCallbackWithoutResult callback) {
        Objects.requireNonNull(callback);
        readWriteLock.readLock().lock();
        try {
            callback.callback();
        } finally {
            readWriteLock.readLock().unlock();
        }
    }

    /**
     * A write callback may take the read lock inside it, since downgrading from write to read is
     * allowed.
     */
    public <T> T withinWriteLock(final LockCallback<T> callback) {
        Objects.requireNonNull(callback);
        readWriteLock.writeLock().lock();
        try {
            return callback.callback();
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    public void withinWriteLockWithoutResult(final LockCallbackWithoutResult callback) {
        Objects.requireNonNull(callback);
        readWriteLock.writeLock().lock();
        try {
            callback.callback();
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    @Deprecated
    public <T> T doInReadLock(final LockCallback<T> callback) {
        Objects.requireNonNull(callback);
        return withinReadLock(callback);
    }

    @Deprecated
    public void doInReadLockWithoutResult(final LockCallbackWithoutResult callback) {
        Objects.requireNonNull(callback);
        withinReadLockWithoutResult(callback);
    }

    @Deprecated
    public <T> T doInWriteLock(final LockCallback<T> callback) {
        Objects.requireNonNull(callback);
        return withinWriteLock(callback);
    }

    @Deprecated
    public void doInWriteLockWithoutResult(final LockCallbackWithoutResult callback) {
        Objects.requireNonNull(callback);
        withinWriteLockWithoutResult(callback);
    }
}
