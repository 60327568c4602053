package b.core.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Image URLs and Universal Image Loader options.
 */
public class ImageUtil {
    private static DisplayImageOptions displayOptions;

    /**
     * Trims the URL and folds repeated slashes in its path, which appear where a stored base URL
     * ending in "/" meets a path starting with "/". Null stays null.
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        int schemeEnd = url.indexOf("://");
        int pathStart = schemeEnd >= 0 ? schemeEnd + 3 : 0;
        return url.substring(0, pathStart) + url.substring(pathStart).replaceAll("/{2,}", "/");
    }

    /**
     * Options for ImageLoader.displayImage: memory and disk cache, RGB_565 bitmaps. The first call
     * also initialises the ImageLoader with the default configuration if nothing did before.
     */
    public static synchronized DisplayImageOptions getDisplayOptions(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return displayOptions;
    }

    public static DisplayImageOptions defaultOptions(Context context) {
        return getDisplayOptions(context);
    }
}
