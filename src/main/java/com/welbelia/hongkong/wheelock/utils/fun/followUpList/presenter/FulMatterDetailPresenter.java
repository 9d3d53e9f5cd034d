/*
 * Loads one follow-up matter and turns its fields into values the detail view shows. The
 * constructor fills mFulMatter from the shared FulDataManager cache by defect id, so the getters
 * have data before any load. updateMatterUI waits for the user from the view's login observable,
 * then fetches the matter detail with the stored ids. On success it replaces mFulMatter and pushes
 * first the info line, then the item list. The getters return an empty string, zero or null when
 * the matter is missing or a read throws, and detachView cancels a pending load.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * F can be any FulMatterDetailView; FulMatterEditionPresenter registers itself here so this
 * presenter's callbacks reach it.
 */
public class FulMatterDetailPresenter<F extends FulMatterDetailView> extends BasePresenter<F> {
    /**
     * Joda pattern used by getDateTimeStr: four-digit year, then zero-padded month and day.
     */
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    private final String mDefectId;

    /**
     * Replaced on every successful load; the getters read only this field, never the cache.
     */
    protected FulMatter mFulMatter;
    /**
     * Holds the latest load so detachView can cancel it.
     */
    private Subscription mSubscription;
    /**
     * Not final, so setMalfunctionClassId can change which class the next updateMatterUI call
     * requests.
     */
    private String mMalfunctionClassId;

    public FulMatterDetailPresenter(String defectId, String malfunctionClassId) {
        mDefectId = defectId;
        mMalfunctionClassId = malfunctionClassId;
        mFulMatter = FulDataManager.sCache.getMatter8id(mDefectId);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // The guard skips a null subscription (no load started yet) and one that already finished.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void updateMatterUI() {
        // The loading state is shown before login, so it is visible while the user is still being
        // resolved.
        getView().showLoadingMatterDetailUi();
        // The detail request is chained onto each user emitted by the login observable and uses
        // the ids held at that moment.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<FulMatter>>() {
                    @Override
                    public Observable<FulMatter> call(UserInterface userInterface) {

                        return FulDataManager.getMatterDetailObservable(userInterface, mDefectId, mMalfunctionClassId);
                    }
                })
                .subscribe(new Action1<FulMatter>() {
                    @Override
                    public void call(FulMatter fulMatter) {
                        // The result can arrive after the view has detached; it is then dropped
                        // without touching mFulMatter.
                        if (!isViewAttached()) {
                            return;
                        }

                        // A null result shows the empty state and keeps the previous mFulMatter.
                        if (fulMatter == null) {
                            getView().showEmptyMatterDetailUI();
                            return;
                        }

                        // This must come before the three getters below, because they read the
                        // field rather than the parameter.
                        mFulMatter = fulMatter;

                        String dateTimeStr = getDateTimeStr();
                        String positionStr = getPositionStr();
                        String telStr = getTelStr();
                        /** 显示 状态数据 **/
                        getView().updateMatterInfoUi(dateTimeStr, positionStr, telStr);

                        getView().updateMatterItemListUi(fulMatter);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Exceptions the common helper recognises still end in the failure state,
                        // after the helper has dealt with them.
                        boolean isSupport = ModelSourceExceptionUtils.dealCommonException(throwable, (BaseView) getView());

                        if (isSupport) {
                            getView().showFailMatterDetailUi();
                            return;
                        }

                        // A NoSuchElementException is shown as an empty matter rather than as a
                        // failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMatterDetailUI();
                            return;
                        }

                        // Every other error shows the failure state first; the branches below add
                        // only a message or a stack trace.
                        getView().showFailMatterDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            // When the authority helper handles the status itself, the generic
                            // toast is skipped.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            getView().showInfo(getView().getResourceString(com.welbelia.hongkong.wheelock.utils.R.string.util_toast_failed_get_data));
                        }else {
                            throwable.printStackTrace();
                            return;
                        }

                    }
                });
    }

    /** 获取时间 **/
    public String getDateTimeStr() {
        // The catch also covers a null mFulMatter, so the info line then gets an empty date.
        try {
            DateTime dateTime = new DateTime(mFulMatter.getSubmitTime());
            return dateTime.toString(YYYY_MM_DD);
        } catch (Exception e) {
            return "";
        }
    }

    /** 获取地址 **/
    public String getPositionStr() {
        try {
            return mFulMatter.getMatterPlaceName();
        } catch (Exception e) {
            return "";
        }
    }

    /** 获取 手机号 **/
    public String getTelStr() {
        try {
            return mFulMatter.getOwnerPhone();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns 0 when no matter is held.
     */
    public int getMatterListCount() {
        try {
            return mFulMatter.getItemListCount();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * An out-of-range position or a missing matter both end in the catch and return null.
     */
    public FulItem getFulMatterItem8position(int position) {
        try {
            return mFulMatter.getMatterList().get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /** 获取阶段 **/
    public int getStateStr(FulItem item) {
        // Returns a string resource id, not text. A matter-level unsubmitted flag wins over the
        // item's own state, and mFulMatter must not be null here.
        boolean unsubmitted = mFulMatter.isUnSubmitted();
        if (unsubmitted){
            return  com.welbelia.hongkong.wheelock.utils.R.string.ful_Unsubmitted;
        }

        boolean processing = item.isProcessing();
        if (processing){
            return com.welbelia.hongkong.wheelock.utils.R.string.ful_Processing;
        }
        return  com.welbelia.hongkong.wheelock.utils.R.string.ful_Completed;
    }

    public FulMatter getFulMatter() {
        return mFulMatter;
    }

    /**
     * Takes effect only on the next updateMatterUI call.
     */
    public void setMalfunctionClassId(String malfunctionClassId) {
        mMalfunctionClassId = malfunctionClassId;
    }
}
