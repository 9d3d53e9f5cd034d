/*
 * Turns a single edit of one unit into an UploadUnitInfo request. Each public method passes upload
 * a callback that sets one field, plus a kind number. upload waits for the logged-in user from the
 * view, builds a fresh argument for this unit, lets the callback fill it and sends it through the
 * shared unit data model. On the reply it either shows the server's message or calls the view's
 * success method for that kind, passing the argument that was sent.
 */
package com.welbelia.basic.fun.unitInfo.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.unitInfo.model.UnitInfoDataManager;
import com.welbelia.basic.fun.unitInfo.model.UnitInfoServerInterface;
import com.welbelia.basic.fun.unitInfo.model.bean.ResultBean;
import com.welbelia.basic.fun.unitInfo.searchType.model.bean.SearchTypeBean;
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Changes one unit: its malfunction status, its key holder, or a new remark. Each change is sent
 * at once and the view is told when the server has stored it.
 */
public class UnitInfoEditorPresenter extends BasePresenter<UnitInfoEditorView> {
    /** The key holder choice that needs a name typed in. */
    private static final int KEY_HOLD_ROLE_OTHER = 6;
    /**
     * Unit id put on every upload argument this presenter builds.
     */
    private final String mUnitInfoId;

    public UnitInfoEditorPresenter(String unitInfoId) {
        mUnitInfoId = unitInfoId;
    }

    public void changeMalfunctionStatus(final SearchTypeBean malfunctionStatus) {
        upload(new Action1<UnitInfoServerInterface.UploadUnitInfoArg>() {
            @Override
            public void call(UnitInfoServerInterface.UploadUnitInfoArg arg) {
                arg.setMalfunctionStatus(malfunctionStatus);
            }
        }, 1);
    }

    /** False (and nothing sent) when "other" comes without a name. */
    public boolean changeKeyHoldRole(final SearchTypeBean keyHoldRole, final String keyHoldRoleName) {
        // The check needs the role key to equal 6 and the trimmed name to be empty, so a name of
        // only spaces such as "  " counts as empty.
        if (keyHoldRole.getStrKey() == KEY_HOLD_ROLE_OTHER && TextUtils.isEmpty(keyHoldRoleName.trim())) {
            showInfo(com.welbelia.greateagle.ontolo.staff.R.string.unit_info_Please_enter_content);
            return false;
        }
        upload(new Action1<UnitInfoServerInterface.UploadUnitInfoArg>() {
            @Override
            public void call(UnitInfoServerInterface.UploadUnitInfoArg arg) {
                arg.setKeyHoldRole(keyHoldRole, keyHoldRoleName);
            }
        }, 2);
        return true;
    }

    public void addRemark(final String remark) {
        upload(new Action1<UnitInfoServerInterface.UploadUnitInfoArg>() {
            @Override
            public void call(UnitInfoServerInterface.UploadUnitInfoArg arg) {
                arg.setRemark(remark);
            }
        }, 3);
    }

    /** Sends the change that fill puts on the argument; kind 1 status, 2 key holder, 3 remark. */
    private void upload(final Action1<UnitInfoServerInterface.UploadUnitInfoArg> fill, final int kind) {
        // With no view attached, nothing is sent and no loading dialog is opened.
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // A one-element holder lets the success callback hand the very argument built inside
        // flatMap to the view.
        final UnitInfoServerInterface.UploadUnitInfoArg[] sent = new UnitInfoServerInterface.UploadUnitInfoArg[1];
        getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                // A fresh argument per upload carries only the field that fill sets; the rest stay
                // null.
                sent[0] = new UnitInfoServerInterface.UploadUnitInfoArg(user, mUnitInfoId);
                fill.call(sent[0]);
                return UnitInfoDataManager.sUnitInfoDataModel.uploadBuzObjResultObservable(sent[0]).Observable();
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean result) {
                // The dialog is dismissed before the attach check, so it is closed even when the
                // view has gone.
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                // Any result type but 1 counts as refused and shows its message. Kind values other
                // than 1 and 2 end in the remark callback.
                if (result.getResultType() != 1) {
                    showInfo(result.getResultMessage());
                } else if (kind == 1) {
                    getView().showChangeMalfunctionStatusSuccUI(sent[0]);
                } else if (kind == 2) {
                    getView().showChangeKeyHoldRoleSuccUI(sent[0]);
                } else {
                    getView().showAddRemarkSuccUI(sent[0]);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissLoadingDialog();
                // Stops here when the view is gone or the common handler has already dealt with
                // the error.
                if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    return;
                }
                if (e instanceof ErrorCodeException) {
                    // Authority errors are left to the shared utility; the status message is shown
                    // only when the utility does not take them.
                    if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                            ((ErrorCodeException) e).getRequestStatus())) {
                        showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                    }
                } else {
                    showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                }
            }
        });
    }
}
