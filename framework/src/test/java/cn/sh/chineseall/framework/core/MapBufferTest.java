/*
 * Runs the same MapBuffer checks against each implementation, and checks key identity only for the
 * identity-based ones. The checks cover null rejection, a null computeIfAbsent result that is not
 * stored, keeping the existing value, filtered removal, dump returning a copy, and the
 * consume-then-clear rules when the consumer throws and when the buffer is empty. A fresh buffer
 * comes from the supplier for each run, so the steps inside a test rely on its earlier steps.
 */
package cn.sh.chineseall.framework.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

class MapBufferTest {

    /**
     * These are the implementations that the shared rules test runs against.
     */
    static Stream<Supplier<MapBuffer<String, Integer>>> buffers() {
        return Stream.of(StampedLockHashMapBuffer::new, StampedLockIdentityHashMapBuffer::new,
                ReentrantReadWriteLockIdentityHashMapBuffer::new);
    }

    static Stream<Supplier<MapBuffer<String, Integer>>> identityBuffers() {
        return Stream.of(StampedLockIdentityHashMapBuffer::new, ReentrantReadWriteLockIdentityHashMapBuffer::new);
    }

    @ParameterizedTest
    @MethodSource("buffers")
    void followsTheMapBufferRules(Supplier<MapBuffer<String, Integer>> factory) {
        MapBuffer<String, Integer> buffer = factory.get();
        assertThrows(NullPointerException.class, () -> buffer.put(null, 1));
        assertThrows(NullPointerException.class, () -> buffer.put("a", null));

        // A null result is returned but not stored, so the size stays 0.
        assertNull(buffer.computeIfAbsent("a", k -> null));
        assertEquals(0, buffer.size());
        assertEquals(Integer.valueOf(1), buffer.computeIfAbsent("a", k -> 1));
        // The key is present, so the function is not applied and its 2 is ignored.
        assertEquals(Integer.valueOf(1), buffer.computeIfAbsent("a", k -> 2));
        assertEquals(Integer.valueOf(1), buffer.putIfAbsent("a", 3));
        // "b" was absent, so it is inserted and the previous value, null, is returned.
        assertNull(buffer.putIfAbsent("b", 2));

        // The filter rejects the entry, so it stays and null is returned.
        assertNull(buffer.removeIf("a", v -> false));
        assertEquals(Integer.valueOf(1), buffer.get("a"));
        assertEquals(Integer.valueOf(1), buffer.removeIf("a", v -> v == 1));
        assertEquals(Integer.valueOf(2), buffer.remove("b"));
        assertNull(buffer.remove("b"));

        buffer.put("c", 3);
        Map<String, Integer> dump = buffer.dump();
        // dump() gives a copy, so clearing it leaves the buffer's one entry in place.
        dump.clear();
        assertEquals(1, buffer.size());

        assertThrows(IllegalStateException.class, () -> buffer.consumeThenClear(e -> {
            throw new IllegalStateException();
        }));
        // The consumer threw before the clear, so the entry remains.
        assertEquals(1, buffer.size());
        List<Integer> consumed = new ArrayList<>();
        buffer.consumeValueThenClear(consumed::add);
        assertEquals(0, buffer.size());
        // The buffer is now empty, so nothing more is consumed and the list keeps its single
        // value.
        buffer.consumeValueThenClear(consumed::add);
        assertEquals(1, consumed.size());
    }

    @ParameterizedTest
    @MethodSource("identityBuffers")
    void identityBuffersCompareKeysByReference(Supplier<MapBuffer<String, Integer>> factory) {
        MapBuffer<String, Integer> buffer = factory.get();
        String key = "k";
        buffer.put(key, 1);
        // new String makes an equal but distinct key, which an identity buffer stores as a second
        // entry.
        buffer.put(new String(key), 2);
        assertEquals(2, buffer.size());
        assertTrue(buffer.dump().containsKey(key));
        // An equal but distinct key misses in an identity buffer.
        assertNull(buffer.get(new String(key)));
    }
}
