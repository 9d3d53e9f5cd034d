/*
 * Fluent title bar contract: every method returns PrehandoverTitleBarView, matching the type
 * argument given to CaBaseTitleBarView, so calls can be chained. It adds enable, visibility and
 * click-listener controls for the save, confirm and submit actions. It also adds visibility and
 * click controls for the floor-plan and guidance entries.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface PrehandoverTitleBarView extends CaBaseTitleBarView<PrehandoverTitleBarView> {

	/*set enable*/
	PrehandoverTitleBarView setSaveEnable(boolean enable);
	PrehandoverTitleBarView setConfirmEnable(boolean enable);
	PrehandoverTitleBarView setSubmitEnable(boolean enable);

	/*show control*/
	PrehandoverTitleBarView showSave(boolean show);
	PrehandoverTitleBarView showConfirmTv(boolean show);
	PrehandoverTitleBarView showSubmitTv(boolean show);
	PrehandoverTitleBarView showFloorPlan(boolean show);
	PrehandoverTitleBarView showGuidancePage(boolean show);

	/*click listener control*/
	PrehandoverTitleBarView clickSave(View.OnClickListener listener);
	PrehandoverTitleBarView clickConfirmTv(View.OnClickListener listener);
	PrehandoverTitleBarView clickSubmitTv(View.OnClickListener listener);
	PrehandoverTitleBarView clickFloorPlan(View.OnClickListener listener);
	PrehandoverTitleBarView clickGuidancePage(View.OnClickListener listener);

}
