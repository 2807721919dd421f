package dan.dong.ribao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载: hands pictures on to Picasso. Takes http URLs and local file paths (those starting with
 * "/"); a null or empty address loads nothing and shows the given default image.
 */
public class ImageLoaderManager {

    private static ImageLoaderManager sSingleton;

    private Picasso mPicasso;

    /**
     * Created lazily on first use.
     */
    public static synchronized ImageLoaderManager getSingleton() {
        if (sSingleton == null) {
            sSingleton = new ImageLoaderManager();
        }
        return sSingleton;
    }

    public void Load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0, null);
    }

    /**
     * @param defaultRes shown while loading and when loading fails
     */
    public void Load(Context context, String url, ImageView imageView, int defaultRes) {
        load(context, url, imageView, defaultRes, null);
    }

    /**
     * Loads the picture cut to a circle (avatars).
     */
    public void LoadCircle(Context context, String url, ImageView imageView, int defaultRes) {
        load(context, url, imageView, defaultRes, new CircleTransformation());
    }

    public void LoadFromFile(Context context, String filePath, ImageView imageView, int defaultRes) {
        load(context, filePath, imageView, defaultRes, null);
    }

    private void load(Context context, String url, ImageView imageView, int defaultRes,
                      Transformation transformation) {
        Picasso picasso = picasso(context);
        if (TextUtils.isEmpty(url)) {
            // Cancels an earlier request for this view first. Otherwise a recycled view could
            // later be overwritten by the old image.
            picasso.cancelRequest(imageView);
            // A defaultRes of 0 means no default; the view keeps whatever it showed.
            if (defaultRes != 0) {
                imageView.setImageResource(defaultRes);
            }
            return;
        }
        // Only a leading "/" marks a local file. Everything else is handed to Picasso as a URI
        // string.
        RequestCreator request = url.startsWith("/") ? picasso.load(new File(url)) : picasso.load(url);
        if (defaultRes != 0) {
            // The same image serves as placeholder and as error image.
            request.placeholder(defaultRes).error(defaultRes);
        }
        if (transformation != null) {
            // Picasso adds the transformation's key to its memory-cache key, so circled and plain
            // versions of one URL are cached apart.
            request.transform(transformation);
        }
        request.into(imageView);
    }

    /**
     * Built once from the application context, so the singleton holds no activity. Contexts passed
     * later are ignored.
     */
    private synchronized Picasso picasso(Context context) {
        if (mPicasso == null) {
            mPicasso = new Picasso.Builder(context.getApplicationContext())
                    .downloader(new HttpDownloader()).build();
        }
        return mPicasso;
    }

    /**
     * Plain HttpURLConnection download. Picasso's own downloader would install a process-wide
     * HTTP response cache, which would also serve the app's API requests from the cache.
     */
    private static class HttpDownloader implements Downloader {

        @Override
        public Response load(Uri uri, int networkPolicy) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            connection.setUseCaches(false);
            int code = connection.getResponseCode();
            // HttpURLConnection follows redirects only within the same protocol. Any 3xx that
            // reaches here therefore fails, like an error code, and Picasso shows the error image.
            if (code >= 300) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " " + uri);
            }
            // false marks the data as not served from a cache. The content length is -1 when the
            // server sends none.
            return new Response(connection.getInputStream(), false, connection.getContentLength());
        }

        @Override
        public void shutdown() {
        }
    }

    /**
     * Cuts the middle square of the picture to a circle.
     */
    private static class CircleTransformation implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            // Middle square, e.g. 300×200 gives size 200 cut from x = 50, y = 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float radius = size / 2f;
            new Canvas(result).drawCircle(radius, radius, radius, paint);
            // createBitmap may return the source itself when the crop covers it all (square
            // input), so that case is recycled only once.
            if (squared != source) {
                squared.recycle();
            }
            // Picasso requires the source to be recycled when a new bitmap is returned.
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            // Becomes part of Picasso's cache key; it must differ for every other transformation.
            return "circle";
        }
    }
}
