/*
 * Looks up the report under edit synchronously in the static sMalfunctionDataModel and hands it to
 * a listener. setListener must come before updateMalfunctionDetail, because with no listener set
 * the result is dropped.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Hands out the report being edited under its id, kept in the malfunction data model until the
 * edit is submitted or dropped.
 */
public class MalfunctionDetail4EditingPresenter extends BasePresenter<BaseView> {

    public interface OnMalfunctionDetailListener {
        void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean);

        void onGetMalfunctionDetailFail(Throwable e);
    }

    private final String mMalfunctionId;
    private OnMalfunctionDetailListener mListener;

    public MalfunctionDetail4EditingPresenter(String appStaffRole, String malfunctionId) {
        mMalfunctionId = malfunctionId;
    }

    /**
     * Returns the presenter so the call can be chained before updateMalfunctionDetail.
     */
    public MalfunctionDetail4EditingPresenter setListener(OnMalfunctionDetailListener listener) {
        mListener = listener;
        return this;
    }

    public void updateMalfunctionDetail() {
        MalfunctionBean bean;
        try {
            // A RuntimeException from the lookup goes to onGetMalfunctionDetailFail and ends the
            // call, so the success callback never follows a failed lookup.
            bean = MalfunctionDataManager.sMalfunctionDataModel.getMalfunctionArg4Check(mMalfunctionId);
        } catch (RuntimeException e) {
            if (mListener != null) {
                mListener.onGetMalfunctionDetailFail(e);
            }
            return;
        }
        if (mListener != null) {
            mListener.onGetMalfunctionDetailSucc(bean);
        }
    }
}
