package com.welbelia.fun.handoverv2.prehandoverpoint.view.inter;

/**
 * A handover v2 point page; the same contract as the pre-handover point pages.
 */
public interface PrehandoverPointBaseView extends com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointBaseView {
}
