/*
 * Backs the read-write-lock buffer with an IdentityHashMap, so keys match by reference rather than
 * equals; makeCopy keeps that rule in copies.
 */
package cn.sh.chineseall.framework.core;

import java.util.IdentityHashMap;
import java.util.Map;

public class ReentrantReadWriteLockIdentityHashMapBuffer<K, V> extends ReentrantReadWriteLockMapBuffer<K, V> {
    public ReentrantReadWriteLockIdentityHashMapBuffer() {
        super(new IdentityHashMap<K, V>());
    }

    @Override
    Map<K, V> makeCopy(Map<K, V> src) {
        return new IdentityHashMap<K, V>(src);
    }
}
