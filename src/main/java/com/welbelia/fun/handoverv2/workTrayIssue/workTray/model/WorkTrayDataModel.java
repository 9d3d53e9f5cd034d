package com.welbelia.fun.handoverv2.workTrayIssue.workTray.model;

import com.welbelia.fun.handoverv2.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.ResultTypeBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.BaseWorkTrayDataModel;

public class WorkTrayDataModel extends BaseWorkTrayDataModel<WorkTrayBean, ResultTypeBean> {

    public WorkTrayDataModel() {
        super(WorkTrayBean.class, ResultTypeBean.class, WorkTrayIssueModule.getInstance());
    }

    @Override
    protected WorkTrayBean createDefaultBuzObjObservable(WorkTrayServerInterface.GetWorkTrayDetail4EditingArg arg) {
        // Editing starts from an empty tray, and the argument is not consulted.
        return new WorkTrayBean();
    }
}
