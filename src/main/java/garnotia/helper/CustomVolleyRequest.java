package garnotia.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class CustomVolleyRequest {

    private static CustomVolleyRequest mInstance;
    private final ImageLoader imageLoader;

    private CustomVolleyRequest() {
        imageLoader = new ImageLoader(AppController.getInstance().getRequestQueue(), new ImageLoader.ImageCache() {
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
        if (mInstance == null) {
            mInstance = new CustomVolleyRequest();
        }
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
