/*
 * Callbacks for a text item detail page: empty state, picture refresh and closing.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.view.inter;

public interface PrehandoverTextItemDetailView {
    void showEmptyUI();

    void updatePicturePieceUi();

    void closePage();
}
