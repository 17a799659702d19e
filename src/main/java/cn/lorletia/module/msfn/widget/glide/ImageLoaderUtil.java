/*
 * Wraps Glide 3 image loading in one singleton with no fields, so no call depends on another. Each
 * loading method starts a fresh request with Glide.with(context), which ties the request to that
 * context's lifecycle. It then sets a source (a URL string, a File or a resource id) and chains
 * some of these steps: placeholder and error drawables, a disk cache strategy, a size override, a
 * transformation or a listener. It ends with into(...) on a view or a target. The variants differ
 * only in which of these steps they chain and in which fallback drawable they use.
 */
package cn.lorletia.module.msfn.widget.glide;

import android.content.Context;
import android.widget.ImageView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.utils.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * An enum with a single constant, used as a singleton; callers go through ImageLoaderUtil.INS, and
 * since it has no fields nothing carries over from one load to the next.
 */
public enum ImageLoaderUtil {
    INS;

    /**
     * 显示圆形图片
     */
    public void loadCircleImage(Context context, String headImgUrl, int resId, ImageView imageView) {
        // One resource id serves both as the placeholder while loading and as the fallback on
        // failure. Calling transform marks a transformation as set, so into(imageView) skips the
        // centerCrop or fitCenter that Glide would otherwise pick from the view's scale type.
        Glide.with(context).
                load(headImgUrl)
                .placeholder(resId)
                .error(resId)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }

    public void loadRoundedCornersImage(Context context, String headImgUrl, int resId, int px, ImageView imageView) {
        // px goes to RoundedCornersTransformation together with a fixed 0. Like transform,
        // bitmapTransform replaces Glide's scale-type default, so only this transformation runs.
        Glide.with(context).
                load(headImgUrl)
                .placeholder(resId)
                .error(resId)
                .bitmapTransform(new RoundedCornersTransformation(context, px, 0))
                .into(imageView);
    }

    /**
     * 显示圆形图片
     */
    public void loadCircleImage(Context context, String headImgUrl, ImageView imageView) {
        // Matches the four-argument loadCircleImage, except that the fallback is fixed to nopic
        // instead of a caller-supplied id.
        Glide.with(context).
                load(headImgUrl)
                .error(R.drawable.nopic)
                .placeholder(R.drawable.nopic)
                .transform(new GlideCircleTransform(context)) //转化为圆形图片
                .into(imageView);
    }

    /**
     * 显示圆形图片，加载完成后手动设置到ImageView
     */
    public void loadCircleImageWithTag(Context context, String headImgUrl, final ImageView imageView) {
        // The GlideDrawableImageViewTarget binds the request to the view, so the placeholder and
        // error drawables are shown on it and a later load into the same view cancels this one.
        // Target.SIZE_ORIGINAL is passed to override, so the image is decoded at its original size.
        Glide.with(context)
                .load(headImgUrl)
                .transform(new GlideCircleTransform(context))
                .error(R.drawable.nopic)
                .placeholder(R.drawable.nopic)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(new GlideDrawableImageViewTarget(imageView) {
                    // super is not called and glideAnimation is never used, so the finished
                    // drawable goes straight onto the view with no transition.
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        imageView.setImageDrawable(resource);
                    }
                });

    }


    /**
     * 显示一般的图片
     */
    public void loadImage(Context context, String url, int nopic, ImageView imageView) {
        // SOURCE keeps only the downloaded original on disk, so a later load that misses the
        // memory cache decodes and resizes it again; crossFade fades from the placeholder to the
        // result.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 源文件的⾃自动缓存策略
                .error(nopic)
                .placeholder(nopic)
                .crossFade()
                .into(imageView);
    }


    /**
     * Same chain as loadImage with a fallback id, but without placeholder or error drawables.
     */
    public void loadImageNoDefault(Context context, String url,ImageView imageView) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 源文件的⾃自动缓存策略
                .crossFade()
                .into(imageView);
    }

    /**
     * 图片中间等比缩放,图片高宽由原图片决定
     *
     * @param context
     * @param url
     * @param nopic
     * @param imageView
     */
    public void loadImageFitCenter(Context context, String url, int nopic, ImageView imageView) {
        // fitCenter scales the whole image to fit inside the view, keeping its aspect ratio.
        // Because it is set explicitly, it overrides the scale-type default.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 源文件的⾃自动缓存策略
                .fitCenter()
                .error(nopic)
                .placeholder(nopic)
                .crossFade()
                .into(imageView);
    }

    /**
     * centerCrop fills the view completely, keeping the aspect ratio and cutting off whatever
     * overflows.
     */
    public void loadImageCenterCrop(Context context, String url, int nopic, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 源文件的⾃自动缓存策略
                .centerCrop()
                .error(nopic)
                .placeholder(nopic)
                .crossFade()
                .into(imageView);
    }

    /**
     * 固定宽高居中剪裁显示图片
     */
    public void loadImageCrop(Context context, String url, int width, int height, ImageView imageView) {
        // override requests a width by height result whatever the view measures, and centerCrop
        // fills that box. ALL caches both the original and this resized result, so a repeat
        // request at the same size can read the result straight from disk.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(width, height)
                .centerCrop()
                .error(R.drawable.nopic1)
                .placeholder(R.drawable.nopic1)
                .crossFade()
                .into(imageView);
    }

    /**
     * 固定大小显示图片
     */
    public void loadImage(Context context, String url, int width, int height, ImageView imageView) {
        // Like loadImageCrop but without centerCrop, so the scale-type default decides how the
        // image fits the requested size.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(width, height)
                .error(R.drawable.nopic1)
                .placeholder(R.drawable.nopic1)
                .crossFade()
                .into(imageView);
    }

    /**
     * 显示图片，缓存源文件
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        // Only the disk strategy is set: there is no placeholder, no error drawable and no
        // crossFade.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 源文件的⾃自动缓存策略
                .into(imageView);
    }

    /**
     * 高优先级加载图片--主要针对tab显示
     *
     * @param context
     * @param url
     * @param noPic
     * @param imageView
     */
    public void loadImageTabIcon(Context context, String url, int noPic, ImageView imageView) {
        // Priority.HIGH moves this request ahead of lower-priority loads still waiting in Glide's
        // queue.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 文件的⾃动缓存策略
                .placeholder(noPic)
                .error(noPic)
                .priority(Priority.HIGH)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (e!=null){
                            e.getMessage();
                        }
                        // Returning false tells Glide the failure was not handled here, so it
                        // still shows the error drawable on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false again lets Glide set the resource on the view and run
                        // the crossFade itself.
                        return false;
                    }
                })
                .crossFade()
                .into(imageView);
    }

    /**
     * 显示本地文件图片
     *
     * @param context
     * @param file
     * @param imageView
     */
    public void loadLocalImage(Context context, File file, ImageView imageView) {
        // ALL also writes the decoded result to Glide's disk cache.
        Glide.with(context)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 文件的⾃自动缓存策略
                .crossFade()
                .into(imageView);
    }

    /**
     * 显示灰度图片
     */
    public void loadGrayImage(Context context, String url, int nopic, ImageView imageView) {
        // GrayTransformation goes through bitmapTransform. Since SOURCE caches only the original,
        // the transformation runs again on every load that misses the memory cache.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 源文件的⾃自动缓存策略
                .error(nopic)
                .placeholder(nopic)
                .bitmapTransform(new GrayTransformation(context))
                .into(imageView);
    }

    /**
     * 显示本地图片
     */
    public void loadFileImage(Context context, File f, int noPic, ImageView imageView) {
        // No disk strategy is set, so a local File load uses Glide's default caching.
        Glide.with(context)
                .load(f)
                .error(noPic)
                .placeholder(noPic)
                .into(imageView);
    }

    /**
     * 显示图片，带加载监听
     */
    public void loadImageWithListener(Context context, String url, int noPic, RequestListener l, ImageView imageView) {
        // The raw RequestListener is attached unchanged, and its return values decide whether
        // Glide still applies the error drawable or the loaded image to the view.
        Glide.with(context)
                .load(url)
                .error(noPic)
                .placeholder(noPic)
                .listener(l)
                .into(imageView);
    }

    /**
     * The result goes to the caller's target, so that target's callbacks decide how the drawable
     * is shown; width and height fix the decoded size.
     */
    public void loadImageWithTag(Context context, String url, int width, int height, int noPic, GlideDrawableImageViewTarget tag) {
        Glide.with(context)
                .load(url)
                .error(noPic)
                .placeholder(noPic)
                .override(width, height)
                .into(tag);
    }

    /**
     * Uses nopic as both placeholder and error drawable, with no disk strategy, transformation or
     * animation.
     */
    public void loadImage(Context ctx, ImageView imageView, String url) {
        Glide.with(ctx).load(url)
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .into(imageView);
    }

    public void loadImageCenterCrop(Context ctx, ImageView imageView, String url){
        // Explicit centerCrop with the fixed nopic fallbacks and no crossFade.
        Glide.with(ctx).load(url)
                .placeholder(R.drawable.nopic)
                .centerCrop()
                .error(R.drawable.nopic)
                .into(imageView);
    }

    /**
     * Takes the same arguments as the overload above in another order and only swaps and
     * delegates, so the two behave alike. The static types of the arguments choose between them.
     */
    public void loadImageCenterCrop(Context ctx, String url, ImageView iv_team_icon){
        loadImageCenterCrop(ctx,iv_team_icon,url);

    }

    /**
     * Same as loadImage(ctx, imageView, url), but nopic1 is the fallback drawable.
     */
    public void loadImage1(Context ctx, ImageView imageView, String url) {
        Glide.with(ctx).load(url)
                .placeholder(R.drawable.nopic1)
                .error(R.drawable.nopic1)
                .into(imageView);
    }

    /**
     * Java picks this overload over the ImageView one whenever the argument's static type is
     * CircleImageView; the request it builds is identical.
     */
    public void loadImage(Context ctx, CircleImageView imageView, String url) {
        Glide.with(ctx).load(url)
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .into(imageView);
    }

    /**
     * Fixed-size load with the nopic fallbacks; the size comes from the caller, not from the
     * view's layout.
     */
    public void loadImage(Context ctx, ImageView imageView, String url, int width, int height) {
        Glide.with(ctx).load(url)
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .override(width, height)
                .into(imageView);
    }

    public void loadCircleTransformImage(Context ctx, ImageView imageView, String url, int i) {
        // i is passed unchanged to GlideRoundTransform.
        Glide.with(ctx).load(url)
                .transform(new GlideRoundTransform(ctx, i))
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .into(imageView);
    }

    public void loadCircleTransformImage(Context ctx, ImageView imageView, String url) {
        // Same as the four-argument version with i fixed at 3; the RequestManager is only held in
        // a local variable.
        RequestManager glideRequest = Glide.with(ctx);
        glideRequest.load(url)
                .transform(new GlideRoundTransform(ctx, 3))
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .into(imageView);
    }

    public void loadImage(Context cxt, int noPic, ImageView ivScanResult) {
        // noPic is the image itself here: an int source makes Glide load it as a resource id, with
        // no placeholder or error drawable.
        Glide.with(cxt).load(noPic).into(ivScanResult);
    }

    /**
     * 显示一般的图片
     */
    public void loadImageStrategy(Context context, String url, DiskCacheStrategy source, int noPic, ImageView imageView) {
        // The caller chooses the disk strategy; everything else matches loadImage with a fallback
        // id.
        Glide.with(context).load(url).diskCacheStrategy(source).error(noPic).placeholder(noPic).crossFade().into(imageView);
    }

    public void loadImageRoundedCorners(Context context, String url, DiskCacheStrategy source, int noPic,  int px, ImageView imageView) {
        // Combines a caller-chosen disk strategy, the nopic fallbacks and the px rounded-corner
        // transformation with a crossFade.
        Glide.with(context).load(url).diskCacheStrategy(source).error(noPic).placeholder(noPic).bitmapTransform(new RoundedCornersTransformation(context, px, 0)).crossFade().into(imageView);
    }
    /**
     * 固定大小显示图片
     */
    public void loadImageStrategy(Context context, String url, int width, int height, DiskCacheStrategy source, int noPic, ImageView imageView) {
        // Like the strategy-taking loadImageStrategy, plus an override to width by height.
        Glide.with(context).load(url).diskCacheStrategy(source).override(width, height).error(noPic).placeholder(noPic).crossFade().into(imageView);
    }

}
