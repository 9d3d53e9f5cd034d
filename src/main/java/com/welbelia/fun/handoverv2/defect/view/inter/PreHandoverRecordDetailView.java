/*
 * Declares the record detail states: loading, empty, failure, and showing a FoaRecord. Unlike the
 * form view, it has authority calls but no HandoverV2UserView.
 */
package com.welbelia.fun.handoverv2.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.defect.model.bean.FoaRecord;

/**
 * Shows the owner information booked for a handover v2 defect.
 */
public interface PreHandoverRecordDetailView extends UserBadAuthorityView<UserInterface> {
    void showFoaRecordDetailUi(FoaRecord record);

    void showLoadingFoaRecordDetailUi();

    void showEmptyFoaRecordDetailUi();

    void showFailFoaRecordDetailUi();
}
