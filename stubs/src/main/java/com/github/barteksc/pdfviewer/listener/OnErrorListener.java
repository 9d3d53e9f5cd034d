/* Stand-in listener of the PDF view stand-in (see PDFView). */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
