/*
 * Empty-state callback and updateSpeUI1 for a picture-adding view.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.view.inter;

public interface PrehandoverAddPictureView {
    void showEmptyUI();
    void updateSpeUI1();

}
