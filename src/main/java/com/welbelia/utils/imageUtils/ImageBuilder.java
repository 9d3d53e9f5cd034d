/*
 * Each builder gathers the options for a display call; display lazily initialises the shared
 * ImageLoader singleton, turns the options into DisplayImageOptions and starts the load. The
 * static context and default image are process-wide and read by every builder. Placeholder ids
 * stay -1 until set and are resolved to the global default only at display time.
 */
package com.welbelia.utils.imageUtils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Shows an image from a URL or a local path in an ImageView through Universal Image Loader. A
 * builder carries the options of one display call: placeholder images (the global default unless
 * set), caching, scale type, round or rounded-corner shape and full-size decoding.
 */
public class ImageBuilder {
    /**
     * Only the application context is kept, so passing an activity does not hold that page in
     * memory.
     */
    private static Context sAppContext;
    /**
     * Used for any placeholder left at -1; it is 0 until set, which the loader treats as no image.
     */
    private static int sGlobalDefaultImgRes;

    /**
     * -1 marks a placeholder as not set; res() swaps it for the global default.
     */
    private int mOnLoading = -1, mForEmptyUri = -1, mOnFail = -1;
    private boolean mCache = true;
    private boolean mOriginal;
    private boolean mCircle;
    private int mCornerRadius;
    private ImageView.ScaleType mScaleType;

    public static void initImageBuilder(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static void setGlobalDefaultImgRes(int resId) {
        sGlobalDefaultImgRes = resId;
    }

    public ImageBuilder setDefaultImageRes(int resId) {
        // One id serves for loading, for an empty URI and for failure.
        mOnLoading = mForEmptyUri = mOnFail = resId;
        return this;
    }

    public ImageBuilder setImageResOnLoading(int resId) {
        mOnLoading = resId;
        return this;
    }

    public ImageBuilder setImageResForEmptyUri(int resId) {
        mForEmptyUri = resId;
        return this;
    }

    public ImageBuilder setImageResOnFail(int resId) {
        mOnFail = resId;
        return this;
    }

    /**
     * Turns off both memory and disk caching for this builder's calls only.
     */
    public ImageBuilder disableAllCache() {
        mCache = false;
        return this;
    }

    /**
     * true decodes at full size (ImageScaleType.NONE); false lets the loader subsample by powers
     * of two to fit the view.
     */
    public ImageBuilder setShowOriginalImage(boolean original) {
        mOriginal = original;
        return this;
    }

    /**
     * Wins over setCornerRadiusPixels when both are set.
     */
    public ImageBuilder setRoundedCircle() {
        mCircle = true;
        return this;
    }

    /**
     * Only a radius above 0 rounds the corners; 0 or less leaves them square.
     */
    public ImageBuilder setCornerRadiusPixels(int radius) {
        mCornerRadius = radius;
        return this;
    }

    public ImageBuilder setImageScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    /** Shows a drawable resource of this app. */
    public void display(ImageView imageView, int drawableRes) {
        display(imageView, "drawable://" + drawableRes);
    }

    public void display(ImageView imageView, String url) {
        ImageLoader loader = ImageLoader.getInstance();
        // The loader is initialised once per process; without initImageBuilder, the view's
        // application context is used.
        if (!loader.isInited()) {
            Context c = sAppContext != null ? sAppContext : imageView.getContext().getApplicationContext();
            loader.init(ImageLoaderConfiguration.createDefault(c));
        }
        // Set on the view itself, so the scale type stays after this call.
        if (mScaleType != null) imageView.setScaleType(mScaleType);
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
                .showImageOnLoading(res(mOnLoading))
                .showImageForEmptyUri(res(mForEmptyUri))
                .showImageOnFail(res(mOnFail))
                .cacheInMemory(mCache)
                .cacheOnDisk(mCache)
                .considerExifParams(true)
                .imageScaleType(mOriginal ? ImageScaleType.NONE : ImageScaleType.IN_SAMPLE_POWER_OF_2);
        if (mCircle) {
            b.displayer(new CircleBitmapDisplayer());
        } else if (mCornerRadius > 0) {
            b.displayer(new RoundedBitmapDisplayer(mCornerRadius));
        }
        // The URL goes through toUri, so a bare local path loads as a file.
        loader.displayImage(toUri(url), imageView, b.build());
    }

    private static int res(int resId) {
        // Only -1 and other negatives fall back, so an explicit 0 stays 0 and shows nothing.
        return resId >= 0 ? resId : sGlobalDefaultImgRes;
    }

    /** Local paths become file:// URIs; URLs and other URIs pass unchanged. */
    static String toUri(String url) {
        // Null or "" passes through, and the loader then shows the empty-URI placeholder.
        if (TextUtils.isEmpty(url)) return url;
        return url.startsWith("/") ? "file://" + url : url;
    }
}
