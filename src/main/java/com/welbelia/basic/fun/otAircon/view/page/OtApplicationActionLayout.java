/*
 * Holds the views of an OT request's action section and fills them from a presenter. The calls
 * must come in the order bindView, initData, unbindView. bindView fills the fields through the
 * matching ViewBinder, initData writes the bean and presenter values into the text views, and
 * unbindView nulls the fields again.
 */
package com.welbelia.basic.fun.otAircon.view.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtRequestDetailPresenter;

public class OtApplicationActionLayout {

    // ------------------------- UI ----------------------------------------- //
    //region UI

    // Views are assigned by OtApplicationActionLayout$$ViewBinder
    LinearLayout mActionLl;
    TextView mTimeOfReceiptTv;
    TextView mReceivedAndArranged;
    TextView mActualOtAirHourPeriod;
    TextView mTotalServiceHour;
    LinearLayout mBmsNoteLl;
    TextView mBmsNoteTv;

    //endregion


    // ------------------------------------------------------------------------ //
    //region BIND

    public void bindView(View v){
        // v must contain every id the binder requires, or binding fails at the first missing one.
        ButterKnife.bind(this, v);

    }

    /**
     * Reads the presenter's OtRequestBean once and copies four bean values into text views; the
     * total service hours text comes from the presenter itself, not from the bean.
     */
    public void initData(OtRequestDetailPresenter presenter) {
        OtRequestBean requestBean = presenter.getOtRequestBean();
        mTimeOfReceiptTv.setText(requestBean.getTimeOfReceiptStr());
        mReceivedAndArranged.setText(requestBean.getByTechnician());
        mActualOtAirHourPeriod.setText(requestBean.getActualOtAirHourPeriod());
        mTotalServiceHour.setText(presenter.getActionTotalServiceHourStr());
        String bmsNoteStr = requestBean.getBMSNote();
        mBmsNoteTv.setText(bmsNoteStr);

    }

    /**
     * After this call every view field is null, so initData must not run again until bindView has
     * been called.
     */
    public void unbindView(){
        ButterKnife.unbind(this);
    }
    //endregion


}
