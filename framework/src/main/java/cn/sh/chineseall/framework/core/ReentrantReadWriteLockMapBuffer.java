package cn.sh.chineseall.framework.core;

import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * A map behind a reentrant read/write lock, with the same rules as StampedLockMapBuffer. Callbacks
 * run under the write lock, which the same thread may take again, so they may call back into this
 * buffer. The write lock is never asked for while only the read lock is held.
 */
abstract class ReentrantReadWriteLockMapBuffer<K, V> implements MapBuffer<K, V> {
    private final Map<K, V> buffer;
    private final ReentrantReadWriteLocker locker;

    ReentrantReadWriteLockMapBuffer(Map<K, V> buffer) {
        this.buffer = Objects.requireNonNull(buffer);
        this.locker = new ReentrantReadWriteLocker();
    }

    public V get(final K key) {
        Objects.requireNonNull(key);
        return locker.withinReadLock(() -> buffer.get(key));
    }

    public V put(final K key, final V value) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        return locker.withinWriteLock(() -> buffer.put(key, value));
    }

    public V putIfAbsent(final K key, final V value) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        final V oldValue = get(key);
        if (oldValue != null) {
            return oldValue;
        }
        // The read lock is released by now; the key is looked up again under the write lock.
        return locker.withinWriteLock(() -> buffer.putIfAbsent(key, value));
    }

    public V computeIfAbsent(final K key, final Function<K, V> mappingFunction) {
        final V value = get(key);
        if (value != null) {
            return value;
        }
        return locker.withinWriteLock(() -> {
            V current = buffer.get(key);
            if (current != null) {
                return current;
            }
            Objects.requireNonNull(mappingFunction);
            current = mappingFunction.apply(key);
            // A null result is not stored, so the next call computes again.
            if (current != null) {
                buffer.put(key, current);
            }
            return current;
        });
    }

    public V remove(final K key) {
        return removeIf(key, null);
    }

    public V removeIf(final K key, final Predicate<V> filter) {
        if (get(key) == null) {
            return null;
        }
        return locker.withinWriteLock(() -> {
            final V value = buffer.get(key);
            // A null filter removes unconditionally; rejection leaves the entry and returns null.
            if (value == null || (filter != null && !filter.test(value))) {
                return null;
            }
            return buffer.remove(key);
        });
    }

    public int size() {
        return locker.withinReadLock(buffer::size);
    }

    public void clear() {
        locker.withinWriteLockWithoutResult(buffer::clear);
    }

    public Map<K, V> dump() {
        return locker.withinReadLock(() -> makeCopy(buffer));
    }

    abstract Map<K, V> makeCopy(Map<K, V> src);

    /**
     * If the consumer throws, clear is skipped and all entries remain.
     */
    public void consumeThenClear(final Consumer<Map.Entry<K, V>> consumer) {
        Objects.requireNonNull(consumer);
        locker.withinWriteLockWithoutResult(() -> {
            buffer.entrySet().forEach(consumer);
            buffer.clear();
        });
    }

    public void consumeValueThenClear(final Consumer<V> consumer) {
        Objects.requireNonNull(consumer);
        if (size() == 0) {
            return;
        }
        locker.withinWriteLockWithoutResult(() -> {
            buffer.values().forEach(consumer);
            buffer.clear();
        });
    }
}
