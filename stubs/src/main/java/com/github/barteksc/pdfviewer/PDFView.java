/*
 * Stand-in for android-pdf-viewer 2.x's PDFView (com.github.barteksc), the API that the pages call
 * (fitToWidth() with no page); no registry serves 2.x, and its pdfium renderer is native. This one
 * draws the current page through the platform's android.graphics.pdf.PdfRenderer; a swipe turns
 * the page.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {

    private PdfRenderer mRenderer;
    private Bitmap mPageBitmap;
    private int mPage;
    private boolean mSwipe = true;
    private float mDownX;
    private OnPageChangeListener mOnPageChange;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setBackgroundColor(Color.LTGRAY);
    }

    public void fitToWidth() {
        requestLayout();
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    /**
     * Always a new Meta that is not read from the document; the library fills it from the open
     * document's metadata.
     */
    public PdfDocument.Meta getDocumentMeta() {
        return new PdfDocument.Meta();
    }

    /**
     * Always an empty list; the library returns the open document's bookmarks.
     */
    public List<PdfDocument.Bookmark> getTableOfContents() {
        return new ArrayList<>();
    }

    public int getPageCount() {
        return mRenderer == null ? 0 : mRenderer.getPageCount();
    }

    private void showPage(int page) {
        if (mRenderer == null || page < 0 || page >= mRenderer.getPageCount()) {
            return;
        }
        mPage = page;
        PdfRenderer.Page p = mRenderer.openPage(page);
        int width = Math.max(getWidth(), p.getWidth());
        mPageBitmap = Bitmap.createBitmap(width, width * p.getHeight() / Math.max(p.getWidth(), 1), Bitmap.Config.ARGB_8888);
        mPageBitmap.eraseColor(Color.WHITE);
        p.render(mPageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        p.close();
        if (mOnPageChange != null) {
            mOnPageChange.onPageChanged(page, mRenderer.getPageCount());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageBitmap != null) {
            float scale = (float) getWidth() / mPageBitmap.getWidth();
            canvas.save();
            canvas.scale(scale, scale);
            canvas.drawBitmap(mPageBitmap, 0, 0, null);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipe) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - mDownX;
            if (Math.abs(dx) > getWidth() / 4f) {
                showPage(dx < 0 ? mPage + 1 : mPage - 1);
            }
        }
        return true;
    }

    public class Configurator {
        private final Uri mUri;
        private int mDefaultPage;
        private OnLoadCompleteListener mOnLoad;
        private OnErrorListener mOnError;
        private OnPageChangeListener mPageChange;

        Configurator(Uri uri) {
            mUri = uri;
        }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mPageChange = listener;
            return this;
        }

        /**
         * The flag is ignored; the library renders annotations only when it is true.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            mSwipe = enable;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            mOnError = listener;
            return this;
        }

        /**
         * The handle is ignored, so no scroll handle appears; the library shows it beside the
         * pages.
         */
        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        /**
         * Opens and renders on the calling thread, so the listeners run before load() returns; the
         * library decodes in the background and calls them later.
         */
        public void load() {
            try {
                ParcelFileDescriptor fd = getContext().getContentResolver().openFileDescriptor(mUri, "r");
                mRenderer = new PdfRenderer(fd);
                mOnPageChange = mPageChange;
                showPage(Math.min(mDefaultPage, mRenderer.getPageCount() - 1));
                if (mOnLoad != null) {
                    mOnLoad.loadComplete(mRenderer.getPageCount());
                }
            } catch (Exception | LinkageError e) {
                if (mOnError != null) {
                    mOnError.onError(e);
                }
            }
        }
    }
}
