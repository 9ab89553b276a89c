package solvarix.bodymain.editorappsenhance.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU cache with a size budget. sizeOf gives each entry's weight, 1 by default, so by default
 * maxSize counts entries.
 */
public class Custommaker_Cache<K, V> {

    private final LinkedHashMap<K, V> map;
    private int createCount;
    private int evictionCount;
    private int hitCount;
    private int missCount;
    private int putCount;
    private int size;
    private int maxSize;

    public Custommaker_Cache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // accessOrder=true moves an entry to the end on each get, so iteration runs from least to
        // most recently used. trimToSize relies on the first entry being the eldest.
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (this) {
            V v = this.map.get(key);
            if (v != null) {
                this.hitCount++;
                return v;
            }
            this.missCount++;
            // create() returns null by default, so a miss returns null unless a subclass overrides
            // it.
            V createdValue = create(key);
            if (createdValue == null) {
                return null;
            }
            V put;
            synchronized (this) {
                this.createCount++;
                put = this.map.put(key, createdValue);
                // A non-null previous value is put back and returned, and the created value is
                // passed to entryRemoved instead of being kept.
                if (put != null) {
                    this.map.put(key, put);
                } else {
                    this.size += safeSizeOf(key, createdValue);
                }
            }
            if (put != null) {
                entryRemoved(false, key, createdValue, put);
                return put;
            }
            trimToSize(this.maxSize);
            return createdValue;
        }
    }

    public void resize(int newMaxSize) {
        if (newMaxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        synchronized (this) {
            this.maxSize = newMaxSize;
        }
        trimToSize(newMaxSize);
    }

    public final V put(K k, V v) {
        if (k == null || v == null) {
            throw new NullPointerException("key == null || value == null");
        }
        V put;
        synchronized (this) {
            this.putCount++;
            // The new size is added before the replaced value's size is taken off, so the net
            // change is new minus old. Replacing a 40 with a 25 moves size by -15.
            this.size += safeSizeOf(k, v);
            put = this.map.put(k, v);
            if (put != null) {
                this.size -= safeSizeOf(k, put);
            }
        }
        if (put != null) {
            entryRemoved(false, k, put, v);
        }
        trimToSize(this.maxSize);
        return put;
    }

    /**
     * Evicts least recently used entries first. The check after the loop throws if size goes
     * negative, or if the map is empty but size is not 0. That happens when sizeOf gives different
     * answers for the same entry over time.
     */
    public void trimToSize(int i) {
        // evict eldest entries until the total size fits
        while (this.size > i && !this.map.isEmpty()) {
            Map.Entry<K, V> entry = this.map.entrySet().iterator().next();
            if (entry == null) {
                break;
            }
            K key = entry.getKey();
            V value = entry.getValue();
            this.map.remove(key);
            this.size -= safeSizeOf(key, value);
            this.evictionCount++;
            entryEvicted(key, value);
        }
        if (this.size < 0 || (this.map.isEmpty() && this.size != 0)) {
            throw new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
        }
    }

    public final V remove(K k) {
        if (k == null) {
            throw new NullPointerException("key == null");
        }
        V remove;
        synchronized (this) {
            remove = this.map.remove(k);
            if (remove != null) {
                this.size -= safeSizeOf(k, remove);
            }
        }
        if (remove != null) {
            entryRemoved(false, k, remove, null);
        }
        return remove;
    }

    /**
     * Subclass hooks that do nothing here. Evictions go to entryEvicted. Replacements and removals
     * go to entryRemoved with the new value, or null on remove.
     */
    public void entryEvicted(K k, V v) {

    }

    public void entryRemoved(boolean evicted, K k, V oldValue, V newValue) {

    }

    public V create(K k) {
        return null;
    }

    /**
     * A negative size throws, so the running total cannot drift below the sum of its entries.
     */
    private int safeSizeOf(K k, V v) {
        int sizeOf = sizeOf(k, v);
        if (sizeOf >= 0) {
            return sizeOf;
        }
        throw new IllegalStateException("Negative size: " + k + "=" + v);
    }

    public int sizeOf(K k, V v) {
        return 1;
    }

    public final void evictAll() {
        // -1 is below any reachable size, since sizes are at least 0. Every entry is evicted and
        // size ends at 0.
        trimToSize(-1);
    }

    public final synchronized int size() {
        return this.size;
    }

    public final synchronized int maxSize() {
        return this.maxSize;
    }

    public final synchronized int hitCount() {
        return this.hitCount;
    }

    public final synchronized int missCount() {
        return this.missCount;
    }

    public final synchronized int createCount() {
        return this.createCount;
    }

    public final synchronized int putCount() {
        return this.putCount;
    }

    public final synchronized int evictionCount() {
        return this.evictionCount;
    }

    public final synchronized Map<K, V> snapshot() {
        return new LinkedHashMap<>(this.map);
    }

    public final synchronized String toString() {
        String format;
        synchronized (this) {
            int accesses = this.hitCount + this.missCount;
            // Integer percent of lookups: 3 hits and 1 miss give 75, and 0 lookups give 0.
            format = String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", this.maxSize, this.hitCount, this.missCount, accesses != 0 ? this.hitCount * 100 / accesses : 0);
        }
        return format;
    }
}
