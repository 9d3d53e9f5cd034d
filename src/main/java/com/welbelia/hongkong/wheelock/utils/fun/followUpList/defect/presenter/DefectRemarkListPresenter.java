/*
 * Loads a defect's remarks for the staff role and defect id given at construction, and serves them
 * by position to the list view. updateRemarkList cancels any running load, waits for the logged-in
 * user, posts the request as JsonData and parses the reply with Gson. It stores the list before
 * telling the view. A no-data error or an empty observable becomes an empty list, and other errors
 * become the failed state.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.RemarkBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectRemarkListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The remarks that staff left on a defect (GetMalfunctionRemarkList).
 */
public class DefectRemarkListPresenter extends BasePresenter<DefectRemarkListView> {
    private final String mAppStaffRole;
    private final String mDefectId;
    /**
     * Null until the first load ends. Null means nothing has been loaded yet, while an empty list
     * means a load found no remarks.
     */
    private List<RemarkBean> mRemarkBeanList;
    private Subscription mSubscription;

    public DefectRemarkListPresenter(String appStaffRole, String defectId) {
        mAppStaffRole = appStaffRole;
        mDefectId = defectId;
    }

    public void updateRemarkList() {
        if (!isViewAttached()) return;
        // The loading state is shown only before the first result, so a reload keeps showing the
        // old remarks.
        if (mRemarkBeanList == null) getView().showLoadingRemarkListUi();
        // Cancelling the earlier load keeps an older reply from overwriting a newer one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<RemarkBean>>>() {
            @Override
            public Observable<List<RemarkBean>> call(UserInterface user) {
                // Reads the context and server settings stored by FulModule.init and attaches the
                // shared error-code pre-handler before building the observable.
                return new ModelSource<List<RemarkBean>, HttpRequestable>(FulModule.getInstance().getContext(),
                        FulModule.getInstance().getServerOption(), new GetMalfunctionRemarkList(user, mAppStaffRole, mDefectId),
                        new Func1<String, List<RemarkBean>>() {
                            @Override
                            public List<RemarkBean> call(String s) {
                                // The anonymous TypeToken subclass keeps the generic
                                // List<RemarkBean> type for Gson.
                                return new Gson().fromJson(s, new TypeToken<List<RemarkBean>>() {
                                }.getType());
                            }
                        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setMode(2).Observable();
            }
        }).subscribe(new Action1<List<RemarkBean>>() {
            @Override
            public void call(List<RemarkBean> remarks) {
                // The list is stored before the attachment check, so the data is kept even if the
                // view has gone.
                mRemarkBeanList = remarks;
                if (isViewAttached()) getView().showRemarkListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached()) return;
                // When the shared utility handles the error, the failed state is still shown here,
                // unlike the operator presenters, which stop at that point.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    getView().showFailRemarkListUi();
                } else if (e instanceof NoSuchElementException || (e instanceof ErrorCodeException
                        && ((ErrorCodeException) e).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA)) {
                    // An empty list rather than null stops the loading state from showing on the
                    // next update, and the size reads as 0.
                    mRemarkBeanList = new ArrayList<>();
                    getView().showEmptyRemarkListUi();
                } else {
                    // A failure keeps any earlier list. The message is the server's state text for
                    // an error code and a generic text otherwise.
                    getView().showFailRemarkListUi();
                    showInfo(e instanceof ErrorCodeException ? ((ErrorCodeException) e).getRequestStatus().getStateMsg()
                            : getResourceString(R.string.util_toast_failed_get_data));
                }
            }
        });
    }

    public RemarkBean getRemarkBean8Position(int position) {
        // Throws before any load, while the list is still null, and for a position outside the
        // list.
        return mRemarkBeanList.get(position);
    }

    public int getRemarkListSize() {
        // Zero both before the first load and after an empty result.
        return mRemarkBeanList == null ? 0 : mRemarkBeanList.size();
    }

    public void selectRemark(int position) {
        if (isViewAttached()) getView().showSelectedRemarkUiAction(getRemarkBean8Position(position));
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * The remark list request: the defect and the role that reads it.
     */
    private static class GetMalfunctionRemarkList implements HttpRequestable {
        /**
         * The request body holds UserId, UserToken, AppStaffRole and MalfunctionId and is sent as
         * one JSON string under JsonData.
         */
        private final JsonObject mJson = new JsonObject();

        GetMalfunctionRemarkList(UserInterface user, String appStaffRole, String defectId) {
            mJson.addProperty("UserId", user.getUserId());
            mJson.addProperty("UserToken", user.getUserToken());
            mJson.addProperty("AppStaffRole", appStaffRole);
            mJson.addProperty("MalfunctionId", defectId);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionRemarkList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
