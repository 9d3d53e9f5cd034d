package com.welbelia.utils.pdfViewer.view.inter;

import android.net.Uri;

import com.welbelia.utils.mvp.BaseView;

/** A page that shows a PDF document: loading, the document from a local file, or the failure. */
public interface PdfViewerView extends BaseView {
    void showLoadingPdfUi();

    void showPdfUi(Uri pdfUri);

    void showFailPdfUi();
}
