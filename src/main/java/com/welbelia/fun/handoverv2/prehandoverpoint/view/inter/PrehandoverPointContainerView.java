package com.welbelia.fun.handoverv2.prehandoverpoint.view.inter;

/**
 * The activity hosting the handover v2 point pages; the pre-handover point container with this
 * part's title bar.
 */
public interface PrehandoverPointContainerView extends com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointContainerView {
    @Override
    PrehandoverPointTitleBarView getPrehandoverPointToolBarView();
}
