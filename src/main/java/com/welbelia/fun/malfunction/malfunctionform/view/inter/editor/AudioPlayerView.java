package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.utils.mvp.BaseView;

/**
 * Shows the voice clip's play button.
 */
public interface AudioPlayerView extends BaseView {

    void setPlayBtnUi(boolean isPlaying, String text, boolean enabled);
}
