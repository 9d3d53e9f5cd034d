/* Stand-in of the PDF view's scroll handle (see PDFView): the stand-in turns pages by swiping. */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
