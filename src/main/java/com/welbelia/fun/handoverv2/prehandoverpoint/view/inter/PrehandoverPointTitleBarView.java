package com.welbelia.fun.handoverv2.prehandoverpoint.view.inter;

/**
 * The title bar of the handover v2 point pages; the same contract as the pre-handover one.
 */
public interface PrehandoverPointTitleBarView extends com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointTitleBarView {
}
