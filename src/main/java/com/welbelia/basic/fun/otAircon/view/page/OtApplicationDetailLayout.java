/*
 * Shows the application details of an OT request: form number, times, building, company, ceiling
 * height, unit and floor, period, contact name, phone and remarks. The caller must run bindView,
 * then initData, then unbindView, since initData writes into fields that only bindView assigns.
 */
package com.welbelia.basic.fun.otAircon.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtRequestDetailPresenter;

public class OtApplicationDetailLayout {

    // ------------------------- UI ----------------------------------------- //
    //region UI
    // Views are assigned by OtApplicationDetailLayout$$ViewBinder
    TextView mNoTv;
    TextView mTimeOfApplicationTv;
    TextView mBuildingTv;
    TextView mCompanyTv;
    TextView mCeilingHeightTv;
    TextView mUnitNoFloorTv;
    TextView mDateHourPeriodTv;
    TextView mFullNameTv;
    TextView mPhoneTv;
    TextView mRemarkTv;

    //endregion


    // ------------------------------------------------------------------------ //
    //region BIND

    public void bindView(View v){
        // The root view must contain all ten ids the binder requires.
        ButterKnife.bind(this, v);

    }

    /**
     * Takes the bean from the presenter once; every value except the ceiling height is read
     * straight from that bean.
     */
    public void initData(OtRequestDetailPresenter presenter){

        //step. 将数据装载到ui
        OtRequestBean requestBean = presenter.getOtRequestBean();
        mNoTv.setText(requestBean.getFormNo());
        mTimeOfApplicationTv.setText(requestBean.getAddTimeStr());
        mBuildingTv.setText(requestBean.getBuildingName());
        // Ceiling height is the one value formatted by the presenter rather than read from the
        // bean.
        mCeilingHeightTv.setText(presenter.getCeilingHeightStr());
        mCompanyTv.setText(requestBean.getCompanyName());
        mUnitNoFloorTv.setText(requestBean.getUnitNoAndFloor());
        mDateHourPeriodTv.setText(requestBean.getDateHourPeriodStr());
        mFullNameTv.setText(requestBean.getFullName());
        mPhoneTv.setText(requestBean.getPhone());
        mRemarkTv.setText(requestBean.getRemarks());
    }

    /**
     * Clears all view fields; bindView must run again before any later initData.
     */
    public void unbindView(){
        ButterKnife.unbind(this);
    }
    //endregion


}
