/*
 * Contract for a shared key-value buffer with check-then-act operations (putIfAbsent,
 * computeIfAbsent, removeIf), a snapshot through dump, and drains that hand each entry or value to
 * a consumer before clearing.
 */
package cn.sh.chineseall.framework.core;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public interface MapBuffer<K, V> {
    V get(final K key);

    V put(final K key, final V value);

    V putIfAbsent(final K key, final V value);

    V computeIfAbsent(final K key, final Function<K, V> mappingFunction);

    V remove(final K key);

    V removeIf(final K key, final Predicate<V> filter);

    int size();

    void clear();

    Map<K, V> dump();

    void consumeThenClear(final Consumer<Map.Entry<K, V>> consumer);

    void consumeValueThenClear(final Consumer<V> consumer);
}
