/*
 * Empty-state callback and updateSpeUI1 for a text-adding view.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.view.inter;

public interface PrehandoverAddTextView {
    void showEmptyUI();
    void updateSpeUI1();

}
