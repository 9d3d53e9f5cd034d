package com.welbelia.fun.handoverv2.defect.presenter;

import com.welbelia.fun.handoverv2.defect.view.inter.PreHandoverRecordDetailView;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.BaseUserPresenter;

/**
 * Presenter of the owner information detail page; the record itself comes with the defect's
 * detail (PreDefectDetailPresenter), so this one only holds the page's view.
 */
public class PreHandoverRecordDetailPresenter extends BaseUserPresenter<PreHandoverRecordDetailView> {
    public PreHandoverRecordDetailPresenter(boolean flag) {
    }
}
