/*
 * Holds bitmaps in one process-wide LRU memory cache keyed by string. getInstance creates the
 * single instance on first use, and callers then put, get and clear through it. The budget is an
 * eighth of the maximum heap, and sizeOf reports each bitmap in kilobytes to match it. Once the
 * total passes the budget, the least recently used bitmaps are evicted.
 */
package solvarix.bodymain.editorappsenhance.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

public class Custommaker_cachemanag {
    private  LruCache<String, Bitmap> cache;
    private static Custommaker_cachemanag instance;
    private Custommaker_cachemanag() {
        // The budget is in KB because sizeOf returns KB: an eighth of the heap. A 256 MB heap
        // gives 268435456/1024 = 262144, then /8 = 32768 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        cache = new BitmapCache(maxMemory / 8);
    }
    public void clearMemoryCache() {
        cache.evictAll();
    }
   public static Custommaker_cachemanag getInstance()
   {
       if(instance==null)
           instance=new Custommaker_cachemanag();
       return instance;
   }
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // The lookup also marks the key as recently used. The remove-then-put on a hit makes sure
        // the new bitmap replaces the old one under the same key.
        if (getBitmapFromMemCache(key) == null) {
            cache.put(key, bitmap);
        }
        else {
            cache.remove(key);
            cache.put(key,bitmap);

        }
    }
    public Bitmap getBitmapFromMemCache(String key) {
        return cache.get(key);

    }
    class BitmapCache extends
    LruCache<String, Bitmap> {

        BitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        public int sizeOf(String key, Bitmap value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                // A 1000x1000 ARGB_8888 bitmap is 4000000 bytes, counted as 3906 KB. Integer
                // division counts any bitmap under 1024 bytes as 0.
                return  value.getByteCount() /1024;
            } else {
                return value.getRowBytes() /1024;
            }
        }

    }
}
