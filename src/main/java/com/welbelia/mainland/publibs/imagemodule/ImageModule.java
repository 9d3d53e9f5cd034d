/*
 * Sits between callers and the platform for image work. The picker builders start a gallery
 * request through pick, which turns each chosen URI into a cache file path with copyToCache, and
 * the builders pass those paths to the caller's interface. The preview methods hand a list of URLs
 * to ImagePreviewActivity, together with a one-shot flag kept on the singleton. Uploads compress
 * each path on the calling thread, wrap the bytes in a request from the caller's callback, and
 * combine the per-image answers with zip. The copy helper serves both the cache copy and the
 * raw-file fallback of compress.
 */
package com.welbelia.mainland.publibs.imagemodule;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageDataManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * The app's image functions: picking pictures from the device's gallery (copied into the app's
 * cache so that callers get local file paths), a full-screen preview of a list of images, and the
 * upload of several local images, each compressed to a JPEG and sent as its own request.
 */
public class ImageModule {
    /**
     * Sixty seconds in milliseconds, used by the upload overload that takes no timeout.
     */
    private static final int DEFAULT_UPLOAD_TIMEOUT = 60 * 1000;
    /**
     * Pixel limit for the longer side of an uploaded image; compress halves the decode size until
     * the image fits.
     */
    private static final int MAX_UPLOAD_SIDE = 1600;
    /**
     * Created lazily by getInstance; the preview flag lives on this one instance, so every caller
     * shares it.
     */
    private static ImageModule sInstance;
    /**
     * One-shot: set by setShowOriginalImage and reset to false once the next preview has been
     * started.
     */
    private boolean mShowOriginalImage;

    public interface MultiPagerPicker {
        void onImagePickSucc(ArrayList<String> imgPaths);
    }

    public interface SingleImgPicker1 {
        void onSingleImgPickSucc(Uri imgUri);

        void onSingleImgPickFail();
    }

    public static synchronized ImageModule getInstance() {
        if (sInstance == null) sInstance = new ImageModule();
        return sInstance;
    }

    //region preview

    /** The next preview decodes its images at full size. */
    public ImageModule setShowOriginalImage(boolean showOriginalImage) {
        mShowOriginalImage = showOriginalImage;
        return this;
    }

    /** The preview has no long-click menu; kept for the callers. */
    public ImageModule setShowLongClickMenu(boolean showLongClickMenu) {
        return this;
    }

    public void showMultiImagePreviewPage(Context context, List<String> imageUrls, int position) {
        // The list is copied into an ArrayList because the Intent extra takes that type, so any
        // List implementation is accepted.
        ImagePreviewActivity.start(context, new ArrayList<>(imageUrls), position, mShowOriginalImage);
        // Resetting here makes the full-size setting apply only to this preview; a later preview
        // decodes normally unless the flag is set again.
        mShowOriginalImage = false;
    }

    public void previewBigPictures_network(int position, ArrayList<String> imageUrls, Activity activity) {
        showMultiImagePreviewPage(activity, imageUrls, position);
    }

    //endregion

    //region pick

    public MultiImagesPickerBuilder createMultiImagesPickerBuilder(Activity activity, MultiPagerPicker picker) {
        return new MultiImagesPickerBuilder(activity, picker);
    }

    public SingleImgPickerBuilder createSingleImgPickerBuilder(Activity activity, SingleImgPicker1 picker) {
        return new SingleImgPickerBuilder(activity, picker);
    }

    public static class MultiImagesPickerBuilder {
        private final Activity mActivity;
        private final MultiPagerPicker mPicker;
        /**
         * Defaults to one image; startPick does nothing for a count of zero or below.
         */
        private int mSelectCount = 1;

        MultiImagesPickerBuilder(Activity activity, MultiPagerPicker picker) {
            mActivity = activity;
            mPicker = picker;
        }

        public MultiImagesPickerBuilder setSelectCount(int selectCount) {
            mSelectCount = selectCount;
            return this;
        }

        /** Reports the picked images, at most the select count, when at least one was picked. */
        public void startPick() {
            if (mSelectCount <= 0) return;
            pick(mActivity, mSelectCount).subscribe(new Action1<ArrayList<String>>() {
                @Override
                public void call(ArrayList<String> paths) {
                    // A cancelled pick, or one where every copy failed, gives an empty list, and
                    // then the caller hears nothing.
                    if (!paths.isEmpty()) mPicker.onImagePickSucc(paths);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public static class SingleImgPickerBuilder {
        private final Activity mActivity;
        private final SingleImgPicker1 mPicker;

        SingleImgPickerBuilder(Activity activity, SingleImgPicker1 picker) {
            mActivity = activity;
            mPicker = picker;
        }

        /** Reports the picked image as a file URI of its local copy, or a failure. */
        public void startPick() {
            pick(mActivity, 1).subscribe(new Action1<ArrayList<String>>() {
                @Override
                public void call(ArrayList<String> paths) {
                    // Unlike the multi-image builder, an empty result is reported as a failure;
                    // only the first path is used.
                    if (paths.isEmpty()) mPicker.onSingleImgPickFail();
                    else mPicker.onSingleImgPickSucc(Uri.fromFile(new File(paths.get(0))));
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    e.printStackTrace();
                    mPicker.onSingleImgPickFail();
                }
            });
        }
    }

    private static Observable<ArrayList<String>> pick(final Activity activity, final int maxCount) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is offered only when more than one image may be chosen; pick still
        // cuts the result to maxCount.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        return RxActivityResult.on(activity).startIntent(intent).map(new Func1<Result<Activity>, ArrayList<String>>() {
            @Override
            public ArrayList<String> call(Result<Activity> result) {
                ArrayList<String> paths = new ArrayList<>();
                Intent data = result.data();
                // Cancel or missing data gives an empty list rather than an error.
                if (result.resultCode() != Activity.RESULT_OK || data == null) return paths;
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                // Multiple selections arrive as ClipData, while a single one may come only through
                // getData, so both are read, with ClipData first.
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                for (Uri uri : uris) {
                    // Example: maxCount 3 and five URIs copy the first three; a URI whose copy
                    // throws is skipped and the next one is tried, so the result can hold fewer
                    // paths than were chosen.
                    if (paths.size() >= maxCount) break;
                    try {
                        paths.add(copyToCache(activity, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return paths;
            }
        });
    }

    private static String copyToCache(Context context, Uri uri) throws IOException {
        // Copies go into a picked subfolder of the cache dir; the result of mkdirs is ignored
        // because the folder may already exist.
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        // nanoTime keeps the names distinct between picks; the .jpg suffix is used whatever the
        // source format is.
        File file = new File(dir, "img_" + System.nanoTime() + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null; that case becomes an IOException, so pick skips this
        // URI.
        if (in == null) throw new IOException("cannot read " + uri);
        OutputStream out = new FileOutputStream(file);
        try {
            copy(in, out);
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    //endregion

    //region upload

    public <T> Observable<ArrayList<T>> uploadMutilImages(Context context, ServerOption serverOption,
                                                           UploadMultiImageCallback callback, ArrayList<String> localPaths,
                                                           Func1<String, T> parseFun) {
        return uploadMutilImages(context, serverOption, callback, localPaths, parseFun, DEFAULT_UPLOAD_TIMEOUT);
    }

    /**
     * Uploads every image, one request each, and emits the parsed answers in the order of
     * localPaths once all have come; one failed upload fails the whole.
     */
    public <T> Observable<ArrayList<T>> uploadMutilImages(Context context, ServerOption serverOption,
                                                           UploadMultiImageCallback callback, ArrayList<String> localPaths,
                                                           Func1<String, T> parseFun, int timeoutMs) {
        // Null or empty input emits an empty list at once and sends no request.
        if (localPaths == null || localPaths.isEmpty()) return Observable.just(new ArrayList<T>());
        List<Observable<T>> uploads = new ArrayList<>();
        for (String path : localPaths) {
            String localPath = path.startsWith("file://") ? Uri.parse(path).getPath() : path;
            byte[] bytes;
            try {
                // Compression runs now, on the caller's thread, before anything subscribes; the
                // first path that cannot be read ends the call with an error Observable, and the
                // later paths are not compressed.
                bytes = compress(localPath);
            } catch (IOException e) {
                return Observable.error(e);
            }
            uploads.add(MultiImageDataManager.UploadImage(context, serverOption,
                    callback.createUploadImageRequestable(new File(localPath).getName(), bytes), timeoutMs).map(parseFun));
        }
        // zip waits for one answer from every upload and passes them in the order of the sources
        // list, which follows localPaths; an error from any upload ends the combined Observable.
        return Observable.zip(uploads, new FuncN<ArrayList<T>>() {
            @Override
            @SuppressWarnings("unchecked")
            public ArrayList<T> call(Object... results) {
                ArrayList<T> list = new ArrayList<>();
                for (Object r : results) list.add((T) r);
                return list;
            }
        });
    }

    /** The image as a JPEG whose longer side is at most MAX_UPLOAD_SIDE; a file that is no image is sent as it is. */
    static byte[] compress(String path) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, without allocating
        // pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inJustDecodeBounds = false;
        // inSampleSize starts at 0, which is treated as 1. Example: a 4000-pixel side gives 4000 >
        // 1600, so the sample size becomes 2 (2000), then 4 (1000), and the loop stops. A side of
        // 1600 or less keeps full size, and an unreadable file leaves a non-positive size that
        // skips the loop.
        while (Math.max(o.outWidth, o.outHeight) / Math.max(1, o.inSampleSize) > MAX_UPLOAD_SIDE) {
            o.inSampleSize = Math.max(2, o.inSampleSize * 2);
        }
        // A size of zero or less means the bounds decode failed, so the full decode is not tried.
        Bitmap bitmap = o.outWidth > 0 ? BitmapFactory.decodeFile(path, o) : null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap != null) {
            // Quality 80 JPEG, so the output is JPEG whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } else {
            // Fallback for files BitmapFactory cannot decode: the raw bytes are read unchanged.
            InputStream in = new FileInputStream(path);
            try {
                copy(in, out);
            } finally {
                in.close();
            }
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // Reads 8 KB at a time until the end of the stream; neither stream is closed here, because
        // the callers do that.
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
    }

    //endregion
}
