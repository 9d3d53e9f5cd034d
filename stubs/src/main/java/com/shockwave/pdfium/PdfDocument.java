/*
 * Stand-in for pdfium's document info (com.shockwave.pdfium), as the PDF view stand-in reports
 * it: the platform renderer reads no metadata or bookmarks, so both come back empty.
 */
package com.shockwave.pdfium;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {

    public static class Meta {
        public String getTitle() { return ""; }
        public String getAuthor() { return ""; }
        public String getSubject() { return ""; }
        public String getKeywords() { return ""; }
        public String getCreator() { return ""; }
        public String getProducer() { return ""; }
        public String getCreationDate() { return ""; }
        public String getModDate() { return ""; }
    }

    public static class Bookmark {
        public List<Bookmark> getChildren() { return new ArrayList<>(); }
        public boolean hasChildren() { return false; }
        public String getTitle() { return ""; }
        public long getPageIdx() { return 0; }
    }
}
