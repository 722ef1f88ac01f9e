/*
 * Supplies a Volley ImageLoader backed by an in-memory cache and bound to the shared queue from
 * AppController. getInstance builds a new loader, with an empty cache, whenever that queue differs
 * from the one the current instance holds.
 */
package garnotia.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class CustomVolleyRequest {

    private static CustomVolleyRequest mInstance;
    private final RequestQueue queue;
    private final ImageLoader imageLoader;

    private CustomVolleyRequest(RequestQueue queue) {
        this.queue = queue;
        imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            // With the default sizeOf, LruCache counts entries, so up to 20 bitmaps are kept
            // whatever their size; the least recently used one is dropped on the 21st put.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static synchronized CustomVolleyRequest getInstance(Context context) {
        // one image loader per request queue, that is per running application
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        if (mInstance == null || mInstance.queue != queue) {
            mInstance = new CustomVolleyRequest(queue);
        }
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
