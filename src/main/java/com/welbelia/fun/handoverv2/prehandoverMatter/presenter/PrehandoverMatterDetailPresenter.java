/*
 * Shows the details of a single matter and its items. The constructor seeds the matter from the
 * data manager's cache, so the getters can return values before any network load. updateMatterUI
 * obtains the user through the view's login observable, fetches the matter by matter id and class
 * id, replaces the held matter on success, and then pushes the date, place and phone strings and
 * the item list to the view. The string and item getters catch any failure, including a missing
 * matter, and return an empty string, 0 or null instead.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.HandoverV2DataManager;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverMatterDetailView;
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

public class PrehandoverMatterDetailPresenter<F extends PrehandoverMatterDetailView> extends BasePresenter<F> {
    /**
     * A Joda-Time pattern that formats as a four-digit year, a two-digit month and a two-digit
     * day, joined by hyphens.
     */
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * Protected so that subclasses can read the current matter; it may be null if the cache has no
     * entry and no load has succeeded.
     */
    protected MalfunctionClassBean mMalfunctionClassBean;
    private String mMalfunctionClassId;
    private Subscription mSubscription;
    private final String mMatterID;


    public PrehandoverMatterDetailPresenter(String matterID, String malfunctionClassId) {
        mMatterID = matterID;
        mMalfunctionClassId = malfunctionClassId;
        mMalfunctionClassBean = HandoverV2DataManager.getCache().getMatter8id(mMatterID);
    }


    /**
     * Cancels any pending load so that no callback runs after the view is gone.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    /**
     * Unlike the success and error callbacks, this does not check that a view is attached, so it
     * must be called only while one is attached.
     */
    public void updateMatterUI() {
        getView().showLoadingMatterDetailUi();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<MalfunctionClassBean>>() {
                    @Override
                    public Observable<MalfunctionClassBean> call(UserInterface userInterface) {
                        return HandoverV2DataManager.getMatterDetailObservable(userInterface, mMatterID, mMalfunctionClassId);
                    }
                })
                .subscribe(new Action1<MalfunctionClassBean>() {
                    @Override
                    public void call(MalfunctionClassBean malfunctionClassBean) {
                        if (!isViewAttached()) return;
                        // A null result shows the empty state and keeps the previously held matter
                        // unchanged.
                        if (malfunctionClassBean == null) {
                            getView().showEmptyMatterDetailUI();
                        } else {
                            // Replaces the matter before the date, place and phone getters run, so
                            // the view receives values from the fresh data.
                            mMalfunctionClassBean = malfunctionClassBean;

                            getView().updateMatterInfoUi(getDateTimeStr(), getPositionStr(), getTelStr());
                            getView().updateMatterItemListUi(malfunctionClassBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // 普通错误处理
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, (BaseView) getView())) {
                            // Errors that the shared handler recognises only switch the view to
                            // the failed state.
                            getView().showFailMatterDetailUi();
                            return;
                        }
                        // 不是普通错误
                        if (throwable instanceof NoSuchElementException) {
                            // A NoSuchElementException is shown as empty, not as a failure.
                            getView().showEmptyMatterDetailUI();
                        } else {
                            // Every remaining error shows the failed state. An error-code failure
                            // also shows the generic failed-to-get-data message, while any other
                            // error only prints its stack trace.
                            getView().showFailMatterDetailUi();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                getView().showInfo(getView().getResourceString(com.welbelia.fun.handoverv2.R.string.util_toast_failed_get_data));
                            } else {
                                // 不明错误
                                throwable.printStackTrace();
                            }
                        }

                    }
                });
    }

    public String getDateTimeStr() {
        String dateTimeStr = "";
        try {
            // Any failure, such as a null matter or a submit time that DateTime cannot take,
            // leaves the result as the empty string.
            DateTime submitTime = new DateTime(mMalfunctionClassBean.getSubmitTime());
            dateTimeStr = submitTime.toString(YYYY_MM_DD);
        } catch (Exception e) {

        }
        return dateTimeStr;
    }

    public String getPositionStr() {
        String matterPlaceName = "";
        try {
            matterPlaceName = mMalfunctionClassBean.getMatterPlaceName();
        } catch (Exception e) {

        }
        return matterPlaceName;
    }

    public String getTelStr() {
        String ownerPhone = "";
        try {
            ownerPhone = mMalfunctionClassBean.getOwnerPhone();
        } catch (Exception e) {

        }
        return ownerPhone;
    }

    /**
     * Returns 0 if the matter is null.
     */
    public int getMatterListCount() {
        try {
            return mMalfunctionClassBean.getItemListCount();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns null for a null matter, a null item list or a position outside the list, because
     * each of these throws inside the try.
     */
    public PrehandoverItemBean getPrehandoverMatterItem8position(int position) {
        try {
            return mMalfunctionClassBean.getPrehandoverItems().get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a string resource id. An unsubmitted matter reports every item as unsubmitted
     * whatever the item's own state, and otherwise the item's processing flag chooses between
     * processing and completed. The held matter must be non-null, because nothing here catches
     * that case.
     */
    public int getStateStr(PrehandoverItemBean prehandoverItemBean) {
        if (mMalfunctionClassBean.isUnSubmitted()) {
            return com.welbelia.fun.handoverv2.R.string.prehandover_Unsubmitted;
        } else if (prehandoverItemBean.isProcessing()) {
            return com.welbelia.fun.handoverv2.R.string.prehandover_Processing;
        } else {
            return com.welbelia.fun.handoverv2.R.string.prehandover_Completed;
        }


    }

    public MalfunctionClassBean getMalfunctionClass() {
        return mMalfunctionClassBean;
    }
}
