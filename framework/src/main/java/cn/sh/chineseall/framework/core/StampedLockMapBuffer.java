/*
 * Guards a subclass-supplied map with one StampedLock so threads can share it. Plain reads try an
 * optimistic stamp and fall back to a full read lock when validate reports a write in between;
 * put, clear and the drains take the write lock. Check-then-act methods check first,
 * optimistically or under a read lock, then hold the write lock and check again before changing
 * the map. Values stored through these methods are never null, so a null from the map means
 * absent. Subclasses choose the map kind and makeCopy, which dump uses for its snapshot.
 */
package cn.sh.chineseall.framework.core;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.StampedLock;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

abstract class StampedLockMapBuffer<K, V> implements MapBuffer<K, V> {
    private final Map<K, V> buffer;
    private final StampedLock lock;

    StampedLockMapBuffer(Map<K, V> buffer) {
        this.buffer = Objects.requireNonNull(buffer);
        this.lock = new StampedLock();
    }


    public V get(final K key) {
        Objects.requireNonNull(key);
        // An optimistic stamp takes no lock; validate fails if a write lock was granted since, and
        // the value read may then be stale, so it is read again under the read lock.
        long stamp = lock.tryOptimisticRead();
        V value = buffer.get(key);
        if (lock.validate(stamp)) {
            return value;
        }
        stamp = lock.readLock();
        try {
            return buffer.get(key);
        } finally {
            lock.unlockRead(stamp);
        }
    }

    /**
     * Rejecting null keys and values keeps null meaning absent for every other method; the
     * previous value, or null, is returned.
     */
    public V put(final K key, final V value) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);

        long stamp = lock.writeLock();
        try {
            return buffer.put(key, value);
        } finally {
            lock.unlockWrite(stamp);
        }
    }

    public V putIfAbsent(final K key, final V value) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);

        // A present value is returned with no lock taken, but only if validate confirms no write
        // happened during the read.
        long stamp = lock.tryOptimisticRead();
        V oldValue = buffer.get(key);
        if (lock.validate(stamp)) {
            if (oldValue != null) {
                return oldValue;
            }
            // Optimistic reads hold nothing, so another thread may have added the key before this
            // write lock is granted; the check is repeated under it.
            stamp = lock.writeLock();
            try {
                oldValue = buffer.get(key);
                if (oldValue != null) {
                    return oldValue;
                }
                return buffer.putIfAbsent(key, value);
            } finally {
                lock.unlockWrite(stamp);
            }
        }
        stamp = lock.readLock();
        try {
            oldValue = buffer.get(key);
            if (oldValue != null) {
                return oldValue;
            }
            // tryConvertToWriteLock returns 0 when other threads also hold read locks; the read
            // lock is then released and a write lock taken, leaving a gap in which another writer
            // can insert, which the next check covers.
            long ws = lock.tryConvertToWriteLock(stamp);
            if (ws != 0L) {
                stamp = ws;
            } else {
                lock.unlockRead(stamp);
                stamp = lock.writeLock();
            }
            oldValue = buffer.get(key);
            if (oldValue != null) {
                return oldValue;
            }
            return buffer.putIfAbsent(key, value);
        } finally {
            // unlock accepts either a read or a write stamp, whichever the code above left in
            // stamp.
            lock.unlock(stamp);
        }
    }

    /**
     * Follows the same locking path as putIfAbsent. mappingFunction runs only when the key is
     * absent and while the write lock is held, so it must not call back into this buffer; a null
     * result is returned but not stored, so the next call computes again. mappingFunction is only
     * null-checked when it is about to run.
     */
    public V computeIfAbsent(final K key, final Function<K, V> mappingFunction) {
        Objects.requireNonNull(key);
        long stamp = lock.tryOptimisticRead();
        V value = buffer.get(key);
        if (lock.validate(stamp)) {
            if (value != null) {
                return value;
            }
            stamp = lock.writeLock();
            try {
                value = buffer.get(key);
                if (value != null) {
                    return value;
                }
                Objects.requireNonNull(mappingFunction);
                value = mappingFunction.apply(key);
                if (value != null) {
                    buffer.put(key, value);
                }
                return value;
            } finally {
                lock.unlockWrite(stamp);
            }
        }
        stamp = lock.readLock();
        try {
            value = buffer.get(key);
            if (value != null) {
                return value;
            }
            long ws = lock.tryConvertToWriteLock(stamp);
            if (ws != 0L) {
                stamp = ws;
            } else {
                lock.unlockRead(stamp);
                stamp = lock.writeLock();
            }
            value = buffer.get(key);
            if (value != null) {
                return value;
            }
            Objects.requireNonNull(mappingFunction);
            value = mappingFunction.apply(key);
            if (value != null) {
                buffer.put(key, value);
            }
            return value;
        } finally {
            lock.unlock(stamp);
        }
    }

    /**
     * A null filter makes removeIf remove unconditionally.
     */
    public V remove(final K key) {
        return removeIf(key, null);
    }

    /**
     * Returns the removed value, or null both when the key is absent and when filter rejects the
     * value; filter runs under the write lock.
     */
    public V removeIf(final K key, final Predicate<V> filter) {
        Objects.requireNonNull(key);
        final Predicate<V> predicate;
        if (filter == null) {
            predicate = v -> true;
        } else {
            predicate = filter;
        }
        long stamp = lock.tryOptimisticRead();
        V value = buffer.get(key);
        if (lock.validate(stamp)) {
            if (value == null) {
                return null;
            }
            stamp = lock.writeLock();
            try {
                value = buffer.get(key);
                if (value == null) {
                    return null;
                }
                boolean accepted = predicate.test(value);
                if (!accepted) {
                    return null;
                }
                return buffer.remove(key);
            } finally {
                lock.unlockWrite(stamp);
            }
        }
        stamp = lock.readLock();
        try {
            value = buffer.get(key);
            if (value == null) {
                return null;
            }
            long ws = lock.tryConvertToWriteLock(stamp);
            if (ws != 0L) {
                stamp = ws;
            } else {
                lock.unlockRead(stamp);
                stamp = lock.writeLock();
            }
            value = buffer.get(key);
            if (value == null) {
                return null;
            }
            boolean accepted = predicate.test(value);
            if (!accepted) {
                return null;
            }
            return buffer.remove(key);
        } finally {
            lock.unlock(stamp);
        }
    }

    /**
     * The optimistic size is returned when no write intervened; otherwise it is read again under
     * the read lock.
     */
    public int size() {
        long stamp = lock.tryOptimisticRead();
        int size = buffer.size();
        if (lock.validate(stamp)) {
            return size;
        }
        stamp = lock.readLock();
        try {
            return buffer.size();
        } finally {
            lock.unlockRead(stamp);
        }
    }

    public void clear() {
        long stamp = lock.writeLock();
        try {
            buffer.clear();
        } finally {
            lock.unlockWrite(stamp);
        }
    }

    /**
     * The read lock keeps writers out while makeCopy builds the snapshot.
     */
    public Map<K, V> dump() {
        long stamp = lock.readLock();
        try {
            return makeCopy(buffer);
        } finally {
            lock.unlockRead(stamp);
        }
    }

    abstract Map<K, V> makeCopy(Map<K, V> src);

    /**
     * thread-safe<br>
     * passes every entry to &quot;consumer&quot; and then clears the buffer, all while holding the write lock;
     * the stamped-lock is not reentrant, so &quot;consumer&quot; must not call back into this buffer
     *
     * @param consumer action that accepts each {@code Map.Entry} before clearing
     */
    public void consumeThenClear(final Consumer<Map.Entry<K, V>> consumer) {
        Objects.requireNonNull(consumer);
        long stamp = lock.writeLock();
        try {
            buffer.entrySet().forEach(consumer);
            buffer.clear();
        } finally {
            lock.unlockWrite(stamp);
        }
    }

    /**
     * Unlike consumeThenClear, an empty buffer returns without taking the write lock. consumer
     * runs while the write lock is held, so it must not call back into this buffer.
     */
    public void consumeValueThenClear(final Consumer<V> consumer) {
        Objects.requireNonNull(consumer);
        long stamp = lock.tryOptimisticRead();
        boolean empty = buffer.isEmpty();
        if (lock.validate(stamp)) {
            if (empty) {
                return;
            }
            stamp = lock.writeLock();
            try {
                empty = buffer.isEmpty();
                if (empty) {
                    return;
                }
                buffer.values().forEach(consumer);
                buffer.clear();
            } finally {
                lock.unlockWrite(stamp);
            }
            return;
        }
        stamp = lock.readLock();
        try {
            empty = buffer.isEmpty();
            if (empty) {
                return;
            }
            // This is the same upgrade as in putIfAbsent: if conversion fails, releasing and
            // retaking the lock lets another thread drain the buffer first, hence the second empty
            // check.
            long ws = lock.tryConvertToWriteLock(stamp);
            if (ws != 0L) {
                stamp = ws;
            } else {
                lock.unlockRead(stamp);
                stamp = lock.writeLock();
            }
            empty = buffer.isEmpty();
            if (empty) {
                return;
            }
            buffer.values().forEach(consumer);
            buffer.clear();
        } finally {
            lock.unlock(stamp);
        }
    }
}
