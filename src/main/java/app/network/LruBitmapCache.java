package app.network;

import android.graphics.Bitmap;

import d.f.f_2;

import e.a.c.w.i_2;

public class LruBitmapCache extends f_2 implements i_2.c_2 {


    public LruBitmapCache() {
        super(getDefaultLruCacheSize());
    }

    private static int getDefaultLruCacheSize() {
        // The cache gets one eighth of the max heap in KB. For example, a 256 MB heap gives 262144
        // / 8 = 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        return maxMemory / 8;
    }

    // Entry size in kilobytes, matching the cache size unit.
    @Override
    public int d(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        // With 400 row bytes and a height of 100, the entry costs 40000 / 1024 = 39 KB. Bitmaps
        // under 1 KB count as 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

}
