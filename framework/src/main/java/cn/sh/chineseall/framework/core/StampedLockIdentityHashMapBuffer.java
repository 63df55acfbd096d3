/*
 * Backs the stamped-lock buffer with an IdentityHashMap, so keys match by reference, and makeCopy
 * keeps that rule in its copies.
 */
package cn.sh.chineseall.framework.core;

import java.util.IdentityHashMap;
import java.util.Map;

public class StampedLockIdentityHashMapBuffer<K, V> extends StampedLockMapBuffer<K, V> {
    public StampedLockIdentityHashMapBuffer() {
        super(new IdentityHashMap<>());
    }

    @Override
    Map<K, V> makeCopy(Map<K, V> src) {
        return new IdentityHashMap<>(src);
    }
}
