package com.welbelia.Module.moduleImpl.view.inter;

/**
 * Opens a web address, or a piece of HTML under a title, in the app's web page.
 */
public interface WebOpenView {
    void openWeb(String webUrl);

    void openHtmlContent(String webTitle, String webContent);
}
