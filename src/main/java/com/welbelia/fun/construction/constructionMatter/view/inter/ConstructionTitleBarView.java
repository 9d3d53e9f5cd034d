/*
 * Fluent title bar contract: every method returns ConstructionTitleBarView, matching the type
 * argument given to CaBaseTitleBarView, so calls can be chained. It adds enable, visibility and
 * click-listener controls for the save, confirm and submit actions. It also adds visibility and
 * click controls for the floor-plan and guidance entries.
 */
package com.welbelia.fun.construction.constructionMatter.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface ConstructionTitleBarView extends CaBaseTitleBarView<ConstructionTitleBarView> {

	/*set enable*/
	ConstructionTitleBarView setConfirmEnable(boolean enable);
	ConstructionTitleBarView setSubmitEnable(boolean enable);

	/*show control*/
	ConstructionTitleBarView showSave(boolean show);
	ConstructionTitleBarView showConfirmTv(boolean show);
	ConstructionTitleBarView showSubmitTv(boolean show);
	ConstructionTitleBarView showFloorPlan(boolean show);
	ConstructionTitleBarView showGuidancePage(boolean show);

	/*click listener control*/
	ConstructionTitleBarView clickSave(View.OnClickListener listener);
	ConstructionTitleBarView clickConfirmTv(View.OnClickListener listener);
	ConstructionTitleBarView clickSubmitTv(View.OnClickListener listener);
	ConstructionTitleBarView clickFloorPlan(View.OnClickListener listener);
	ConstructionTitleBarView clickGuidancePage(View.OnClickListener listener);

}
