/*
 * Wraps Glide so callers can load an image into an ImageView with one call, always center-cropped
 * and disk-cached so a repeat load of the same source is served from the cache. Two overloads bind
 * the request to the application context from ZcodeApplication, and two take the caller's context.
 * clearCache empties Glide's disk cache only.
 */
package cn.lorletia.module.msfn.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.lorletia.module.msfn.config.ZcodeApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {

    /**
     * 加载网络图片 带有缓存只需要再次加载就会从缓存中取
     *
     * @param imageUrl
     * @param imageView
     */
    public static void loadImage(String imageUrl, ImageView imageView) {
        // Using the application context means the request follows the application's lifetime
        // rather than that of the Activity showing the view.
        Glide.with(ZcodeApplication.getContext()).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }


    /**
     * 加载网络图片 带有缓存只需要再次加载就会从缓存中取
     *
     * @param imageUrl
     * @param defaultPhoto 默认图片
     * @param imageView
     */
    public static void loadImage(String imageUrl, int defaultPhoto,ImageView imageView) {
        // The same defaultPhoto resource is shown while loading and stays in place if the load
        // fails.
        Glide.with(ZcodeApplication.getContext()).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(defaultPhoto).placeholder(defaultPhoto).into(imageView);

    }


    /**
     * 加载网络图片 带有缓存只需要再次加载就会从缓存中取
     *
     * @param imageUrl
     * @param imageView
     */
    public static void loadImage(Context context, String imageUrl, ImageView imageView) {
        Glide.with(context).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }


    /**
     * 加载本地图片或res资源图片
     *
     * @param context
     * @param id
     * @param imageView
     */
    public static void loadImage(Context context, int id, ImageView imageView) {
        // id is a drawable resource id, which Glide loads the same way as a URL.
        Glide.with(context).load(id).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 清除缓存
     * @param context
     */
    public static void clearCache(Context context){
        // Only the disk cache is cleared, not the memory cache, and Glide requires this call to
        // run off the main thread.
        Glide.get(context).clearDiskCache();

    }

}
