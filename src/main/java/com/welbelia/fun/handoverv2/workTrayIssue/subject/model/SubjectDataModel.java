package com.welbelia.fun.handoverv2.workTrayIssue.subject.model;

import com.welbelia.fun.handoverv2.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.fun.handoverv2.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.BaseSubjectDataModel;

public class SubjectDataModel extends BaseSubjectDataModel<SubjectBean> {

    public SubjectDataModel() {
        super(SubjectBean.class, WorkTrayIssueModule.getInstance());
    }

    @Override
    protected SubjectBean createDefaultBuzObjObservable(GetBuzObjDetail4EditingArg arg) {
        return SubjectBean.newAdditionInstance();
    }
}
