/*
 * Declares the title bar contract for the follow-up list screens, where paired methods set a
 * control's visibility or enabled state and attach its click listener. Every method returns the
 * view itself so that calls can be chained.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Show methods take true to display their control and false to hide it. Click methods register the
 * listener for the matching control, so one chain can both show a button and wire it up.
 */
public interface FulTitleBarView extends CaBaseTitleBarView<FulTitleBarView>
{
	public FulTitleBarView showGuidancePage(boolean show);
	
	public FulTitleBarView clickGuidancePage(View.OnClickListener listener);
	
	public FulTitleBarView showFloorPlan(boolean show);
	
	public FulTitleBarView clickFloorPlan(View.OnClickListener listener);
	
	public FulTitleBarView showOwnerReportList(boolean show);
	
	public FulTitleBarView setConfirmEnable(boolean enable);
	
	public FulTitleBarView clickOwnerReportList(View.OnClickListener listener);
	
	public FulTitleBarView showOwnerReportListAll(boolean show);
	
	public FulTitleBarView clickOwnerReportListAll(View.OnClickListener listener);
	
    public FulTitleBarView showSave(boolean show);
	
    public FulTitleBarView clickSave(View.OnClickListener listener);
	
    public FulTitleBarView showConfirmTv(boolean show);
	
    public FulTitleBarView clickConfirmTv(View.OnClickListener listener);

	public FulTitleBarView showSubmitTv(boolean show);

	public FulTitleBarView clickSubmitTv(View.OnClickListener listener);

	public FulTitleBarView setSubmitEnable(boolean enable);
}
