/*
 * Backs the stamped-lock buffer with a HashMap, matching keys by equals; makeCopy copies into a
 * fresh HashMap.
 */
package cn.sh.chineseall.framework.core;

import java.util.HashMap;
import java.util.Map;

public class StampedLockHashMapBuffer<K, V> extends StampedLockMapBuffer<K, V> {
    public StampedLockHashMapBuffer() {
        super(new HashMap<>());
    }

    @Override
    Map<K, V> makeCopy(Map<K, V> src) {
        return new HashMap<>(src);
    }
}
