/*
 * Shows one matter's details: the constructor seeds the matter from the data manager cache, and
 * updateMatterUI replaces it with the server copy once the login observable supplies a user. The
 * getters format the current matter for the view and turn missing data into "", 0 or null instead
 * of throwing, so the view can call them before or without a successful load. The last
 * subscription is cancelled on detach.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.PrehandoverDataManager;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverMatterDetailView;
import com.welbelia.utils.mvp.BasePresenter;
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
     * Joda-Time pattern used by getDateTimeStr: four-digit year, month and day joined by hyphens.
     */
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    private final String mMatterID;
    protected PrehandoverMatter mPrehandoverMatter;
    private Subscription mSubscription;
    private String mMalfunctionClassId;

    public PrehandoverMatterDetailPresenter(String matterID, String mMalfunctionClassId) {
        this.mMatterID = matterID;
        this.mMalfunctionClassId = mMalfunctionClassId;
        // Taking the cached copy lets the getters return data before the network load finishes; it
        // may be null if the cache has no entry.
        mPrehandoverMatter = PrehandoverDataManager.getCache().getMatter8id(mMatterID);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void updateMatterUI() {
        // Unlike the callbacks, this start step does not check attachment, so it must run with a
        // view attached.
        getView().showLoadingMatterDetailUi();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<PrehandoverMatter>>() {
                    @Override
                    public Observable<PrehandoverMatter> call(UserInterface user) {
                        return PrehandoverDataManager.getMatterDetailObservable(user, mMatterID, mMalfunctionClassId);
                    }
                })
                .subscribe(new Action1<PrehandoverMatter>() {
                    @Override
                    public void call(PrehandoverMatter prehandoverMatter) {
                        if (!isViewAttached()) return;
                        // A null result shows the empty state and keeps whatever matter was held
                        // before.
                        if (prehandoverMatter == null) {
                            getView().showEmptyMatterDetailUI();
                        } else {
                            // Stored before the view is updated because the three info getters
                            // read this field.
                            mPrehandoverMatter = prehandoverMatter;
                            getView().updateMatterInfoUi(getDateTimeStr(), getPositionStr(), getTelStr());
                            getView().updateMatterItemListUi(prehandoverMatter);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Same order as the tag list presenter: common exceptions first, then an
                        // empty result, then a generic failure.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailMatterDetailUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMatterDetailUI();
                        } else {
                            getView().showFailMatterDetailUi();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                int errorCode = requestStatus.getStateCode();
                                String msg = requestStatus.getStateMsg();
                                // For any server error code this shows the generic failed-data
                                // text, not the server's own message.
                                getView().showInfo(getView().getResourceString(com.welbelia.fun.prehandover.R.string.util_toast_failed_get_data));
                            } else {
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    public String getDateTimeStr() {
        try {
            // Any failure, including a null matter or an unparsable submit time, becomes an empty
            // string.
            DateTime timeYMD = new DateTime(mPrehandoverMatter.getSubmitTime());
            return timeYMD.toString(YYYY_MM_DD);
        } catch (Exception ignore) {
            return "";
        }
    }

    public String getPositionStr() {
        try {
            return mPrehandoverMatter.getMatterPlaceName();
        } catch (Exception ignore) {
            return "";
        }
    }

    public String getTelStr() {
        try {
            return mPrehandoverMatter.getOwnerPhone();
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * Returns 0 while no matter is held, because the null dereference is caught.
     */
    public int getMatterListCount() {
        try {
            return mPrehandoverMatter.getItemListCount();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns null for a missing matter, a missing item list or an out-of-range position.
     */
    public PrehandoverItemBean getPrehandoverMatterItem8position(int position) {
        try {
            return mPrehandoverMatter.getPrehandoverItems().get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public int getStateStr(PrehandoverItemBean matterItem) {
        // An unsubmitted matter reports Unsubmitted for every item regardless of the item's own
        // state; the matter must be non-null here.
        if (mPrehandoverMatter.isUnSubmitted()) {
            return com.welbelia.fun.prehandover.R.string.prehandover_Unsubmitted;
        }
        if (matterItem.isProcessing()) {
            return com.welbelia.fun.prehandover.R.string.prehandover_Processing;
        } else {
            return com.welbelia.fun.prehandover.R.string.prehandover_Completed;
        }
    }

    public PrehandoverMatter getPrehandoverMatter() {
        return mPrehandoverMatter;
    }
}
