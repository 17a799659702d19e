/*
 * Wraps Glide image loading behind one enum instance, INS, with each method applying a fixed mix
 * of placeholder, error image, disk cache strategy, size override, crop, cross-fade and shape
 * transformation. Each method starts a fresh request from Glide.with(context), which ties the
 * request to that context's lifecycle, and hands the result to an ImageView or a target. Most
 * methods fall back to R.drawable.nopic. The overloads differ mainly in which of these options the
 * caller may choose.
 */
package cn.lorletia.module.msfn.imageloader;

import android.content.Context;
import android.widget.ImageView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.utils.widget.CircleImageView;
import cn.lorletia.module.msfn.widget.glide.GlideCircleTransform;
import cn.lorletia.module.msfn.widget.glide.GlideRoundTransform;
import cn.lorletia.module.msfn.widget.glide.GrayTransformation;
import cn.lorletia.module.msfn.widget.glide.RoundedCornersTransformation;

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

public enum ImageLoaderUtil {

    /**
     * The enum's sole constant gives one shared instance without a hand-written singleton.
     */
    INS;

    /**
     * Used as both placeholder and error image by loadCircleImageWithTag; the other methods name
     * R.drawable.nopic directly.
     */
    private static final int defaultRes = R.drawable.nopic;

    /**
     * resId shows while loading and again on failure, and GlideCircleTransform is applied to the
     * loaded image.
     */
    public void loadCircleImage(Context context, String headImgUrl, int resId, ImageView imageView) {
        Glide.with(context)
                .load(headImgUrl)
                .placeholder(resId)
                .error(resId)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }

    /**
     * bitmapTransform replaces Glide's default fit transformation with
     * RoundedCornersTransformation, which receives corner as given.
     */
    public void loadRoundedCornersImage(Context context, String headImgUrl, int resId, int corner, ImageView imageView) {
        Glide.with(context)
                .load(headImgUrl)
                .placeholder(resId)
                .error(resId)
                .bitmapTransform(new RoundedCornersTransformation(context, corner, 0))
                .into(imageView);
    }

    /**
     * Only a placeholder is set; there is no error image.
     */
    public void loadCircleImage(Context context, String headImgUrl, ImageView imageView) {
        Glide.with(context)
                .load(headImgUrl)
                .placeholder(R.drawable.nopic)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }

    public void loadCircleLocalImage(Context context, String path, ImageView imageView) {
        // path names a local file rather than a URL, and a failed load shows ic_launcher instead
        // of nopic.
        File file = new File(path);
        Glide.with(context)
                .load(file)
                .error(R.drawable.ic_launcher)
                .placeholder(R.drawable.nopic)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }

    /**
     * Target.SIZE_ORIGINAL is passed to override, so Glide loads at the original size rather than the view's size. The
     * drawable is set on the view by hand in onResourceReady.
     */
    public void loadCircleImageWithTag(Context context, String headImgUrl, final ImageView imageView) {
        Glide.with(context)
                .load(headImgUrl)
                .transform(new GlideCircleTransform(context))
                .error(defaultRes)
                .placeholder(defaultRes)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // Setting the drawable directly, without calling super, skips the base
                        // target's own handling, including the glideAnimation passed in.
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    /**
     * Same as loadCircleImageWithTag without the circle crop, and with the caller's noPic as
     * placeholder and error image.
     */
    public void loadImageWithTag(Context context, String headImgUrl, int noPic, final ImageView imageView) {
        Glide.with(context)
                .load(headImgUrl)
                .error(noPic)
                .placeholder(noPic)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    public void loadImage(final Context context, final String url, final int nopic, final ImageView imageView) {
        // DiskCacheStrategy.SOURCE keeps only the downloaded original on disk, so each display
        // size is decoded again from it. crossFade fades from the placeholder to the image.
        Glide.with(context).load(url).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).
                error(nopic).
                placeholder(nopic).
                crossFade().into(imageView);
    }

    public void loadImageCenterCrop(final Context context, final String url, final int nopic, final ImageView imageView) {
        // centerCrop scales the image to fill the view and trims whatever overflows.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .error(nopic)
                .placeholder(nopic)
                .crossFade()
                .into(imageView);
    }

    public void loadImageCrop(final Context context, final String url, final int w, final int h, final ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the original and the resized result. override(w, h)
        // decodes at that pixel size, so w=200 and h=100 yield a 200×100 image, which centerCrop
        // then fills without distortion.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(w, h)
                .centerCrop()
                .error(R.drawable.nopic)
                .placeholder(R.drawable.nopic)
                .crossFade()
                .into(imageView);
    }

    public void loadImage(final Context context, final String url, final int w, final int h, final ImageView imageView) {
        // Like loadImageCrop but without centerCrop, so the view's own scale type decides how the
        // w×h result is fitted.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(w, h)
                .error(R.drawable.nopic)
                .placeholder(R.drawable.nopic)
                .crossFade()
                .into(imageView);
    }

    /**
     * SOURCE caching, with nopic as both placeholder and error image.
     */
    public void loadImage(final Context context, final String url, final ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.nopic)
                .placeholder(R.drawable.nopic)
                .crossFade()
                .into(imageView);
    }

    public void loadImageTabIcon(final Context context, final String url, int noPic, final ImageView imageView) {
        // Priority.HIGH lets this request go ahead of normal-priority ones. Both listener
        // callbacks return false, so Glide still shows the error drawable or sets the image
        // itself, and the listener changes nothing the caller sees.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(noPic)
                .error(noPic)
                .priority(Priority.HIGH)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        if (e != null) {
                            e.getMessage();
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .crossFade()
                .into(imageView);
    }

    public void loadLocalImage(Context context, File file, ImageView imageView) {

        // No placeholder or error image is set. ALL caches both the source and the transformed
        // result on disk, even for local files.
        Glide.with(context)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(imageView);

    }

    public void loadGrayImage(final Context context, final String url, final int nopic, final ImageView imageView) {
        // GrayTransformation replaces the default fit transformation through bitmapTransform.
        Glide.with(context).load(url).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).
                error(nopic).
                placeholder(nopic).
                bitmapTransform(new GrayTransformation(context)).
                into(imageView);
    }

    public void loadFileImage(final Context context, final File f, final int noPic, final ImageView imageView) {

        Glide.with(context)
                .load(f)
                .error(noPic)
                .placeholder(noPic)
                .into(imageView);
    }

    public void loadFileImage(final Context context, final File f, final ImageView imageView) {

        // Uses Glide's defaults only, with no placeholder or error image.
        Glide.with(context)
                .load(f)
                .into(imageView);
    }

    public void loadImageWithListener(final Context context, final String url, final int noPic, RequestListener l, final ImageView imageView) {

        // The caller's listener sees failures and successes first; if it returns true, Glide
        // leaves the target for it to handle.
        Glide.with(context)
                .load(url)
                .error(noPic)
                .placeholder(noPic)
                .listener(l)
                .into(imageView);
    }

    /**
     * The result goes into the caller-built target, which decides how the w×h drawable is shown.
     */
    public void loadImageWithTag(Context context, String url, int w, int h, int noPic, GlideDrawableImageViewTarget tag) {
        Glide.with(context)
                .load(url)
                .error(noPic)
                .placeholder(noPic)
                .override(w, h)
                .into(tag);
    }

    /**
     * No disk cache strategy is set, so Glide's default applies.
     */
    public void loadImage(final Context ctx, final ImageView imageView, final String url) {
        Glide.with(ctx).load(url).
                placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .into(imageView);
    }

    /**
     * centerCrop with nopic as both fallbacks and Glide's default disk caching.
     */
    public void loadImageCenterCrop(final Context ctx, final ImageView imageView, final String url) {
        Glide.with(ctx)
                .load(url)
                .placeholder(R.drawable.nopic)
                .centerCrop()
                .error(R.drawable.nopic)
                .into(imageView);
    }

    public void loadImageCenterCrop(final Context ctx, final String url,final ImageView imageView) {
        // Only reorders the arguments and delegates to the overload that takes the view before the
        // url.
        loadImageCenterCrop(ctx,imageView,url);
    }

    /**
     * Same effect as loadImage(ctx, imageView, url).
     */
    public void loadImage1(final Context ctx, final ImageView imageView, final String url) {
        Glide.with(ctx).load(url).placeholder(R.drawable.nopic).
                error(R.drawable.nopic).into(imageView);
    }

    /**
     * Chosen over the ImageView overload when the argument's static type is CircleImageView; the
     * load itself is the same.
     */
    public void loadImage(final Context ctx, final CircleImageView imageView, final String url) {
        Glide.with(ctx).load(url).placeholder(R.drawable.nopic).
                error(R.drawable.nopic).into(imageView);
    }

    /**
     * override fixes the decoded size in pixels, whatever the view's measured size.
     */
    public void loadImage(final Context ctx, final ImageView imageView, final String url, final int width, final int height) {
        Glide.with(ctx)
                .load(url)
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .override(width, height)
                .into(imageView);
    }

    /**
     * GlideRoundTransform receives dp as given and replaces Glide's default fit transformation.
     */
    public void loadCircleTransformImage(final Context ctx, final ImageView imageView, final String url, final int dp) {
        Glide.with(ctx)
                .load(url)
                .transform(new GlideRoundTransform(ctx, dp))
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .into(imageView);
    }

    /**
     * Same as the overload above, but with no placeholder or error image.
     */
    public void loadCircleTransformImageNoDefault(final Context ctx, final ImageView imageView, final String url, final int dp) {
        Glide.with(ctx)
                .load(url)
                .transform(new GlideRoundTransform(ctx, dp))
                .into(imageView);
    }

    public void loadCircleTransformImage(final Context ctx, final ImageView imageView, final String url) {
        RequestManager glideRequest = null;

        glideRequest = Glide.with(ctx);

        // Passes the fixed value 3 to GlideRoundTransform; otherwise it matches the dp overload.
        glideRequest.load(url)
                .transform(new GlideRoundTransform(ctx, 3))
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .into(imageView);
    }

    public void loadImage(final Context cxt, final int noPic, final ImageView imageView) {
        // Loads the drawable resource noPic itself as the image, not as a fallback.
        Glide.with(cxt)
                .load(noPic)
                .into(imageView);
    }

    public void loadImageStrategy(final Context context, final String url, final DiskCacheStrategy source, final int noPic, final ImageView imageView) {
        // The caller chooses the disk cache strategy; the parameter named source may hold any
        // DiskCacheStrategy.
        Glide.with(context).load(url)
                .diskCacheStrategy(source)
                .error(noPic)
                .placeholder(noPic)
                .crossFade()
                .into(imageView);
    }

    /**
     * Same as the noPic overload, with R.drawable.nopic filled in.
     */
    public void loadImageStrategy(final Context context, final String url, final DiskCacheStrategy source, final ImageView imageView) {
        Glide.with(context).load(url)
                .diskCacheStrategy(source)
                .error(R.drawable.nopic)
                .placeholder(R.drawable.nopic)
                .crossFade()
                .into(imageView);
    }

    public void loadImageRoundedCorners(Context context, String url, DiskCacheStrategy source, int noPic, int corner, ImageView imageView) {

        // Combines a caller-chosen cache strategy with the RoundedCornersTransformation of
        // loadRoundedCornersImage, plus a cross-fade.
        Glide.with(context).load(url).
                diskCacheStrategy(source).
                error(noPic).
                placeholder(noPic).
                bitmapTransform(new RoundedCornersTransformation(context,corner, 0)).
                crossFade().into(imageView);

    }

    public void loadImageStrategy(final Context context, final String url, final int width, final int height, final DiskCacheStrategy source, final int noPic, final ImageView imageView) {
        // Caller-chosen strategy with a width×height override. With RESULT or ALL, the resized
        // image is what gets cached.
        Glide.with(context).load(url)
                .diskCacheStrategy(source)
                .override(width, height)
                .error(noPic)
                .placeholder(noPic)
                .crossFade()
                .into(imageView);
    }
}
