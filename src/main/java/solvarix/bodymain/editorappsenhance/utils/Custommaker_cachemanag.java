package solvarix.bodymain.editorappsenhance.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

/**
 * Process-wide bitmap cache. getInstance creates it lazily on first call, without locking.
 */
public class Custommaker_cachemanag {
    private  Custommaker_Cache<String, Bitmap> custommaker_cache;
    private static Custommaker_cachemanag custommaker_cachemanag;
    private Custommaker_cachemanag() {
        // The budget is in KB because sizeOf returns KB: an eighth of the heap. A 256 MB heap
        // gives 268435456/1024 = 262144, then /8 = 32768 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        custommaker_cache = new cacheimg(maxMemory / 8);
    }
    public void memoryCacheClear() {
        custommaker_cache.evictAll();
    }
   public static Custommaker_cachemanag getInstance()
   {
       if(custommaker_cachemanag==null)
           custommaker_cachemanag=new Custommaker_cachemanag();
       return custommaker_cachemanag;
   }
    public void memorycacheaddbitmap(String key, Bitmap bitmap) {
        // An existing key is removed first, so the new bitmap enters as a fresh, most recent
        // entry.
        if (getBitmapFromMemCache(key) == null) {
            custommaker_cache.put(key, bitmap);
        }
        else {
            custommaker_cache.remove(key);
            custommaker_cache.put(key,bitmap);

        }
    }
    public Bitmap getBitmapFromMemCache(String key) {
        return custommaker_cache.get(key);

    }
    class cacheimg extends
    Custommaker_Cache<String, Bitmap> {

        cacheimg(int maxSize) {
            super(maxSize);
        }

        @Override
        @TargetApi(12)
        public int sizeOf(String key, Bitmap value) {
            if (Build.VERSION.SDK_INT >= 12) {
                // Sizes are whole KB rounded down, so a bitmap under 1 KB weighs 0.
                return  value.getByteCount() /1024;
            } else {
                return value.getRowBytes() /1024;
            }
        }

    }
}
