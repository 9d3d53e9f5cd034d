/*
 * Sends property-content saves for the current user through
 * NaDataManager.sNaActivityRegisterDataModel and reports the outcome to NaSavePropertyContentView.
 * savePropertyContent forwards an argument built by the caller. clearPropertyContent builds its
 * own argument that sets every given property and its sub-items to an empty string. Both send the
 * same request and use the same success and failure handling. Both store their subscription in one
 * field, which detachView cancels.
 */
package com.welbelia.fun.equipmentcheck.news_activity.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaDataManager;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaServerInterface;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaRegisterQuestionSecondItemBean;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.equipmentcheck.news_activity.view.inter.NaSavePropertyContentView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class NaSavePropertyContentPresenter extends BasePresenter<NaSavePropertyContentView> {

    /**
     * Holds the subscription of the most recent save or clear request.
     */
    private Subscription mSubscription;

    /**
     * Does nothing when no view is attached. When the user is not logged in, the empty string is
     * sent as the token.
     */
    public void savePropertyContent(NaServerInterface.SavePropertyContentArg savePropertyContentArg) {
        if (!isViewAttached()) {
            return;
        }

        String userId;
        try {
            userId = AppConfiguration.getInstance().getUserLoginBean().getUserToken();
        } catch (UserNotLoginException e) {
            userId = "";
            e.printStackTrace();
        }
        AppConfiguration.getInstance().getLanguageType();

        // The string the request emits is not used. Any success only triggers
        // showSavePropertyContentSucc.
        mSubscription = NaDataManager.sNaActivityRegisterDataModel.savePropertyContentObservable(userId, savePropertyContentArg)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showSavePropertyContentSucc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // An ErrorCodeException is first offered to the shared authority handler,
                        // and if that handler takes it, no failure is shown. Every other outcome
                        // ends in showSavePropertyContentFail.
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), exception.getRequestStatus())) {
                                return;
                            }
                        }
                        getView().showSavePropertyContentFail();
                    }
                });
    }

    /**
     * Adds one blank entry for each bean's own property id plus one per second-level item. For
     * example, two beans where one has three items produce five entries.
     */
    public void clearPropertyContent(ArrayList<NaRegisterUserInfoListBean> dataList) {
        if (!isViewAttached()) {
            return;
        }

        String userId;
        try {
            userId = AppConfiguration.getInstance().getUserLoginBean().getUserToken();
        } catch (UserNotLoginException e) {
            userId = "";
            e.printStackTrace();
        }
        AppConfiguration.getInstance().getLanguageType();

        ArrayList<NaServerInterface.SubmitPropertyContentUserInfoArg> argList = new ArrayList<>();
        for (NaRegisterUserInfoListBean data : dataList) {
            argList.add(new NaServerInterface.SubmitPropertyContentUserInfoArg(data.getTemplatePropertyId(), ""));
            ArrayList<NaRegisterQuestionSecondItemBean> itemList = data.getItemList();
            // A null or empty item list adds only the parent entry.
            if (itemList != null && itemList.size() > 0) {
                for (NaRegisterQuestionSecondItemBean item : itemList) {
                    argList.add(new NaServerInterface.SubmitPropertyContentUserInfoArg(item.getTemplatePropertyId(), ""));
                }
            }
        }

        NaServerInterface.SavePropertyContentArg savePropertyContentArg = new NaServerInterface.SavePropertyContentArg(argList);
        // Uses the same request and the same handlers as savePropertyContent, so a clear is
        // reported to the view as a save.
        mSubscription = NaDataManager.sNaActivityRegisterDataModel.savePropertyContentObservable(userId, savePropertyContentArg)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showSavePropertyContentSucc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), exception.getRequestStatus())) {
                                return;
                            }
                        }
                        getView().showSavePropertyContentFail();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels the stored request so its callbacks cannot reach the view after detach.
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
