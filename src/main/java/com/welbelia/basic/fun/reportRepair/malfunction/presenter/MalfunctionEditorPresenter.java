/*
 * Drives a two-page form for reporting a new malfunction and sends it to the server. It owns a
 * malfunction-type list presenter and a material-class list presenter, attaches and detaches them
 * together with itself, and reads their current selections when the first page is saved. All form
 * values go into the UploadMalfunctionArg that MalfunctionDataManager returns for the current
 * staff user. saveUpPage and saveDownPage fill that arg, isUpPageValid and isDownPageValid check
 * it, and uploadEditedMalfunction sends it, then clears it and closes the page on success.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.reportRepair.malfuctionClass.presenter.MalfunctionTypeListPresenter;
import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.basic.fun.reportRepair.malfunction.model.bean.ResultTypeBean;
import com.welbelia.basic.fun.reportRepair.malfunction.view.inter.MalfunctionEditorView;
import com.welbelia.basic.fun.reportRepair.materialClass.presenter.MaterialClassListPresenter;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionEditorPresenter extends BasePresenter<MalfunctionEditorView> {

    private final MalfunctionTypeListPresenter mMalfunctionTypeListPresenter = new MalfunctionTypeListPresenter();
    private final MaterialClassListPresenter mMaterialClassListPresenter = new MaterialClassListPresenter();


    @Override
    public void attachView(MalfunctionEditorView view) {
        super.attachView(view);
        // The editor view is also passed to both child presenters as their view, so their list
        // results go to the same screen.
        mMalfunctionTypeListPresenter.attachView(view);
        mMaterialClassListPresenter.attachView(view);
    }


    /**
     * 用来封装多个小内容 到这个总的编辑器上的
     */
    public void updateMalfunctionEditor() {
        // First pushes any stored form arg to the view, then reloads both pick lists.
        updateMalfunctionAddition();
        mMalfunctionTypeListPresenter.updateMalfunctionTypeList();
        mMaterialClassListPresenter.updateMaterialClassList();
    }


    /**
     * 新增内容  用的东西
     */
    private void updateMalfunctionAddition() {
        if (!isViewAttached()) return;
        MalfunctionServerInterface.UploadMalfunctionArg arg = getUploadBuzObjArg();
        if (arg == null) return;
        getView().showMalfunctionArgUiAction(arg);
    }


    @Override
    public void detachView(boolean retainInstance) {
        // The children are always detached with false, whatever retainInstance is, and before this
        // presenter's own detach.
        mMalfunctionTypeListPresenter.detachView(false);
        mMaterialClassListPresenter.detachView(false);
        super.detachView(retainInstance);

        // Cancels an upload that is still in flight.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 新增内容  用的东西
    ///////////////////////////////////////////////////////////////////////////

    public MalfunctionServerInterface.UploadMalfunctionArg getUploadBuzObjArg() {
        StaffBean user;
        try {
            // Any failure here, including a user that is not a StaffBean and so fails the cast,
            // shows the no-user UI and yields null. saveUpPage, saveDownPage,
            // updateMalfunctionAddition and the validity checks treat that null as no form and
            // stop.
            user = (StaffBean) getView().getUser();
        } catch (Exception e) {
            getView().showUserNoExistUiAction();
            return null;
        }
        return MalfunctionDataManager.getUploadBuzObjArg(user);
    }

    public MaterialClassListPresenter getMaterialClassListPresenter() {
        return mMaterialClassListPresenter;
    }

    public MalfunctionTypeListPresenter getMalfunctionTypeListPresenter() {
        return mMalfunctionTypeListPresenter;
    }


    private Subscription mSubscription;

    public void uploadEditedMalfunction() {
        if (!isViewAttached()) return;
        UserInterface user;
        try {
            user = getView().getUser();
            // The arg's user is set again just before sending, and only UserNotLoginException is
            // caught here.
            getUploadBuzObjArg().setUser(user);
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        showLoadingDialog();

        // The loading dialog opened above is dismissed on success and on every failure branch that
        // is reached while the view is attached.
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel.uploadMalfunctionObservable(getUploadBuzObjArg())
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean args) {
                        dismissLoadingDialog();

                        if (!isViewAttached()) return;

                        // The stored arg is cleared only after a successful upload, so a failed
                        // upload keeps the entered form for another try.
                        MalfunctionDataManager.clearUploadArg();
                        getView().closePage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }
                        // NoSuchElementException only closes the dialog and shows no message. An
                        // ErrorCodeException first goes to the bad-authority handler, and if that
                        // does not take it, the server message is shown. Anything else only logs
                        // its stack trace.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else {
                            dismissLoadingDialog();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }

                                requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();

                                showInfo(stateMsg);
                            } else {
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }


    public void saveUpPage(String remarks, ArrayList<String> listUrl, String content) {
        MalfunctionServerInterface.UploadMalfunctionArg arg = getUploadBuzObjArg();
        if (arg == null) return;
        // Stores the child presenters' current selections together with the remarks, the image URL
        // list and the content text in one call.
        arg
                .setEditor1(mMalfunctionTypeListPresenter.getSelectedMalfunctionClassBean()
                        , mMaterialClassListPresenter.getSelectedMaterialClassBean()
                        , remarks, listUrl, content);
    }

    public void saveDownPage(String location, String companyName, String firstName, String lastName, String contactNumber) {
        MalfunctionServerInterface.UploadMalfunctionArg arg = getUploadBuzObjArg();
        if (arg == null) return;

        // Values are stored as given; whether they are empty is judged later by isDownPageValid.
        arg.setLocation(location);
        arg.setCompanyName(companyName);
        arg.setFirstName(firstName);
        arg.setLastName(lastName);
        arg.setContactNumber(contactNumber);
    }


    /**
     * Needs both class selections and non-empty content, while remarks and image URLs are
     * optional. For example, content "" or null gives false even with both selections set. Because
     * getUploadBuzObjArg is called, a missing user also shows the no-user UI.
     */
    public boolean isUpPageValid() {
        MalfunctionServerInterface.UploadMalfunctionArg arg = getUploadBuzObjArg();
        if (arg == null) {
            return false;
        }
        if (arg.getMalfunctionClass() == null) {
            return false;
        }
        if (arg.getMaterialClass() == null) {
            return false;
        }
        if (TextUtils.isEmpty(arg.getContent())) {
            return false;
        }
        return true;

    }

    public boolean isDownPageValid() {
        MalfunctionServerInterface.UploadMalfunctionArg arg = getUploadBuzObjArg();
        if (arg == null) {
            return false;
        }

        // TextUtils.isEmpty is true only for null or zero length, so a value of a single space
        // passes; all five fields must be non-empty.
        if (TextUtils.isEmpty(arg.getLocation())) {
            return false;
        }
        if (TextUtils.isEmpty(arg.getCompanyName())) {
            return false;
        }
        if (TextUtils.isEmpty(arg.getFirstName())) {
            return false;
        }
        if (TextUtils.isEmpty(arg.getLastName())) {
            return false;
        }
        if (TextUtils.isEmpty(arg.getContactNumber())) {
            return false;
        }
        return true;
    }


}
