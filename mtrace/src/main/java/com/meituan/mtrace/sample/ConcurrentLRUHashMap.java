package com.meituan.mtrace.sample;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A thread-safe map that keeps at most capacity entries: past it, the least recently used entry
 * (read or written) is dropped. Single calls are locked; iterating over entrySet() is not, so only
 * a map that one thread uses at a time may be iterated, as DropCounter's aggregator does.
 */
public class ConcurrentLRUHashMap<K, V> extends AbstractMap<K, V> {

    private final Map<K, V> map;

    public ConcurrentLRUHashMap(final int capacity) {
        map = Collections.synchronizedMap(new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > capacity;
            }
        });
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public V remove(Object key) {
        return map.remove(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}
