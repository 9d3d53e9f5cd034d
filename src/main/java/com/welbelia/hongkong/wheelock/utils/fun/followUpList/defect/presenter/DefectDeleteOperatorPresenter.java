/*
 * Turns one item, or every item of a matter, into a comma-joined id string and sends one delete
 * request for it. The private overload shows a loading dialog, waits for the view's logged-in
 * user, builds the delete argument and subscribes. Result type 1 calls the view's success
 * callback, and any other type shows the server's message. The subscription is not kept, so
 * detaching does not cancel it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectDeleteOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Deletes matter items on the server (DeleteMatter): one item, or every item of a matter.
 */
public class DefectDeleteOperatorPresenter extends com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter<DefectDeleteOperatorView> {
    /**
     * A single item sends just its own matter id.
     */
    public void deleteMatters(FulItem item) {
        deleteMatters(item.getMatterId());
    }

    public void deleteMatters(FulMatter matter) {
        // Example: items with ids a, b and c become "a,b,c". A matter with a null or empty list
        // yields an empty string, and that string is still sent.
        List<String> ids = new ArrayList<>();
        if (matter.getMatterList() != null) {
            for (FulItem item : matter.getMatterList()) {
                ids.add(item.getMatterId());
            }
        }
        deleteMatters(TextUtils.join(",", ids));
    }

    private void deleteMatters(final String matterIdList) {
        // With no view attached, it returns before showing the dialog, so nothing is sent.
        if (!isViewAttached()) return;
        showLoadingDialog();
        getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                return DefectDataManager.sDefectDataModel.deleteBuzObjResultObservable(
                        new DefectServerInterface.DeleteRepairArg(user, matterIdList)).Observable();
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean result) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                if (result.getResultType() == 1) {
                    getView().showDeleteMattersSuccUi();
                } else {
                    showInfo(result.getResultMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissLoadingDialog();
                // Errors the shared utility handles stop here. A server error code shows its state
                // message, and anything else shows the generic failed-to-get-data text.
                if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                if (e instanceof ErrorCodeException) {
                    showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                } else {
                    showInfo(R.string.util_toast_failed_get_data);
                }
            }
        });
    }
}
