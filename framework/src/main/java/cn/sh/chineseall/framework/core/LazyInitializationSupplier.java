/*
 * Caches one lazily built value per instance, using the instance itself as the only key in an
 * identity-keyed MapBuffer. initializeIfNecessary runs the supplier once and caches its result;
 * destroyIfNecessary or reset empty the cache so the supplier runs again on the next
 * initialization.
 */
package cn.sh.chineseall.framework.core;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class LazyInitializationSupplier<T> {
    private final MapBuffer<Object, T> buffer;

    private final Function<Object, T> computation;

    public LazyInitializationSupplier(final Supplier<T> supplier) {
       this(false, supplier);
    }

    /**
     * reentrantRequired picks a ReentrantReadWriteLock buffer; the stamped one runs supplier and
     * consumer under a non-reentrant write lock, so they must not call back into this instance.
     */
    public LazyInitializationSupplier(boolean reentrantRequired, final Supplier<T> supplier) {
        Objects.requireNonNull(supplier);
        if (reentrantRequired) {
            this.buffer = new ReentrantReadWriteLockIdentityHashMapBuffer<Object, T>();
        } else {
            this.buffer = new StampedLockIdentityHashMapBuffer<Object, T>();
        }
        this.computation = e -> supplier.get();
    }

    public T get() {
        return buffer.get(this);
    }

    public T initializeIfNecessary() {
        return buffer.computeIfAbsent(this, computation);
    }

    /**
     * Returns null, without calling consumer, when nothing is cached.
     */
    public T destroyIfNecessary(final Consumer<T> consumer) {
        AtomicReference<T> ref = new AtomicReference<>();
        buffer.consumeThenClear(k -> {
            T v = k.getValue();
            consumer.accept(v);
            ref.set(v);
        });
        return ref.get();
    }

    public void reset() {
        buffer.clear();
    }
}
