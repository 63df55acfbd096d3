/*
 * Tests LazyInitializationSupplier and ReentrantReadWriteLocker. The tests check that a null
 * result is not cached, that a destroyer receives the held value only once, that a reentrant
 * supplier can read its own holder during initialization, and that the same thread can take a read
 * lock inside a write lock. Timeouts turn a deadlock into a failure instead of a hang.
 */
package cn.sh.chineseall.framework.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class LazyInitializationSupplierTest {

    @Test
    void suppliesOnceUntilDestroyedOrReset() {
        AtomicInteger calls = new AtomicInteger();
        // The first call yields null and later calls yield "v", which shows whether a null result
        // gets cached.
        LazyInitializationSupplier<String> lazy = new LazyInitializationSupplier<>(() -> calls.incrementAndGet() == 1 ? null : "v");
        assertNull(lazy.initializeIfNecessary());
        assertEquals("v", lazy.initializeIfNecessary());
        assertEquals("v", lazy.initializeIfNecessary());
        // Three initialize calls but only two supplier calls: the null was not kept, and "v" was.
        assertEquals(2, calls.get());

        List<String> destroyed = new ArrayList<>();
        // Destroying hands the held value to the consumer and returns it.
        assertEquals("v", lazy.destroyIfNecessary(destroyed::add));
        assertEquals(1, destroyed.size());
        assertNull(lazy.get());
        // Nothing is held any more, so a second destroy returns null and does not call the
        // consumer.
        assertNull(lazy.destroyIfNecessary(destroyed::add));
        assertEquals(1, destroyed.size());

        lazy.initializeIfNecessary();
        // reset() clears the value without taking a consumer.
        lazy.reset();
        assertNull(lazy.get());
    }

    @Test
    void reentrantSupplierMayCallBack() {
        AtomicReference<LazyInitializationSupplier<String>> self = new AtomicReference<>();
        // With the flag true the supplier calls get() on its own holder while it is being
        // initialized, and it sees null because nothing is stored yet.
        self.set(new LazyInitializationSupplier<>(true, () -> "seen " + self.get().get()));
        assertEquals("seen null", assertTimeoutPreemptively(Duration.ofSeconds(5), () -> self.get().initializeIfNecessary()));
        assertEquals("seen null", self.get().get());
    }

    @Test
    void lockerNestsReadInsideWrite() {
        ReentrantReadWriteLocker locker = new ReentrantReadWriteLocker();
        // The write lock is held while the read lock is taken on the same thread, and the call
        // must return 1 instead of blocking.
        assertEquals(Integer.valueOf(1), assertTimeoutPreemptively(Duration.ofSeconds(5),
                () -> locker.withinWriteLock(() -> locker.withinReadLock(() -> 1))));
    }
}
