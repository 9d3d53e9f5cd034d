/*
 * View for editing a malfunction report: besides malfunction-type and material-class list
 * callbacks, it receives the upload argument to display and a request to close the page.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.inter;

import com.welbelia.basic.fun.reportRepair.malfuctionClass.view.inter.MalfunctionTypeListView;
import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.basic.fun.reportRepair.materialClass.view.inter.MaterialClassListView;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionEditorView extends BaseView, MalfunctionTypeListView, MaterialClassListView {

    void showMalfunctionArgUiAction(MalfunctionServerInterface.UploadMalfunctionArg malfunctionArg);

    void closePage();

}
