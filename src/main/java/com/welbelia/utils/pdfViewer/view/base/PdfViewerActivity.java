/*
 * Builds the page in code: a PDFView filling a FrameLayout, with a centred progress bar and
 * failure text over it. start packs the title and the reference into extras. onCreate attaches the
 * presenter and hands it that reference. The presenter's callbacks switch which overlay is
 * visible. showPdfUi loads the URI into the PDFView and falls back to the failure text when the
 * viewer reports an error.
 */
package com.welbelia.utils.pdfViewer.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.utils.pdfViewer.presenter.PdfViewerPresenter;
import com.welbelia.utils.pdfViewer.view.inter.PdfViewerView;

/** A page that shows one PDF document, from a URL or a local path, under a title. */
public class PdfViewerActivity extends CaBaseActivity implements PdfViewerView {
    private static final String EXTRA_TITLE = "EXTRA_TITLE", EXTRA_URL = "EXTRA_URL";

    private final PdfViewerPresenter mPresenter = new PdfViewerPresenter();
    private PDFView mPdfView;
    private ProgressBar mProgress;
    private TextView mFailTv;

    public static void start(Context context, String title, String pdfUrl) {
        Intent intent = new Intent(context, PdfViewerActivity.class).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, pdfUrl);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        FrameLayout root = new FrameLayout(this);
        mPdfView = new PDFView(this, null);
        root.addView(mPdfView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mProgress = new ProgressBar(this);
        root.addView(mProgress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The failure text begins visible; updatePdfUi at once calls either showLoadingPdfUi,
        // which hides it, or showFailPdfUi.
        mFailTv = new TextView(this);
        mFailTv.setText(com.welbelia.pc_hk.R.string.core_widgets_pdf_fail);
        root.addView(mFailTv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        // Must come before updatePdfUi, which returns without doing anything while no view is
        // attached.
        mPresenter.attachView(this);
        mPresenter.updatePdfUi(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        // After this the presenter's isViewAttached checks let results that arrive late be dropped
        // instead of touching a finished page.
        mPresenter.detachView(false);
        super.onDestroy();
    }

    @Override
    public void showLoadingPdfUi() {
        mProgress.setVisibility(ProgressBar.VISIBLE);
        mFailTv.setVisibility(TextView.GONE);
    }

    @Override
    public void showPdfUi(Uri pdfUri) {
        // The failure text needs no change here, as showLoadingPdfUi already hid it on this path.
        mProgress.setVisibility(ProgressBar.GONE);
        mPdfView.fromUri(pdfUri).enableSwipe(true).onError(new OnErrorListener() {
            @Override
            public void onError(Throwable t) {
                // A file that arrives but cannot be rendered ends in the same failure text as a
                // failed download.
                showFailPdfUi();
            }
        }).load();
    }

    @Override
    public void showFailPdfUi() {
        mProgress.setVisibility(ProgressBar.GONE);
        mFailTv.setVisibility(TextView.VISIBLE);
    }
}
