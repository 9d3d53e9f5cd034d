package com.welbelia.fun.construction.defect.presenter;

import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;

/**
 * The complete-submit operation as the construction staff pages use it. Staff submit without the
 * owner's key box and key appointment prompts: the sheet goes to the confirmation dialog and is
 * uploaded.
 */
public class ConDefectCompleteSubmitOperatorPresenter extends ConDefectCompleteSubmitOperator4FoaPresenter {

    public void uploadEditedConDefect4ConstructionStaff(ConDefectBean conDefectBean) {
        uploadEditedConDefect4KeyAppointmentDialog(conDefectBean);
    }
}
