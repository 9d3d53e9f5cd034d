/*
 * Loads one construction matter for the detail screen and fills the view with its date, place,
 * phone and item list. The constructor seeds mConstructionMatter from the data manager's cache, so
 * the getters can answer before any network result arrives. updateMatterUI waits for the login
 * observable, fetches the matter detail for the stored ids, replaces the field and pushes the new
 * data to the view. Only one fetch subscription is kept: a new call cancels the previous one, and
 * detachView cancels it as well. Most getters catch any exception, such as a null matter, and fall
 * back to "", 0 or null.
 */
package com.welbelia.fun.construction.constructionMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.model.ConstructionDataManager;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionMatterDetailView;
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

/**
 * 竣工问题详情界面的presenter
 */

public class ConstructionMatterDetailPresenter<F extends ConstructionMatterDetailView> extends BasePresenter<F> {

    /**
     * Joda pattern used by getDateTimeStr: four-digit year, two-digit month and two-digit day,
     * joined by hyphens.
     */
    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    private final String mMatterID;
    private String mMalfunctionClassId;
    /**
     * Starts as the cached copy, which may be null, and is replaced on each successful fetch.
     * getDateTimeStr, getPositionStr and getTelStr all read this field.
     */
    protected ConstructionMatter mConstructionMatter;
    /**
     * The in-flight detail fetch, kept so that updateMatterUI and detachView can cancel it.
     */
    private Subscription mSubscription;

    public ConstructionMatterDetailPresenter(String matterId,String MalfunctionClassId) {
        mMatterID = matterId;
        mMalfunctionClassId=MalfunctionClassId;
        //临时保存最近的cache的缓存数据
        mConstructionMatter = ConstructionDataManager.getCache().getMatter8id(mMatterID);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops the fetch callbacks from reaching a detached view. The callbacks
        // also check isViewAttached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void updateMatterUI() {
        getView().showLoadingMatterDetailUi();
        //后续用来处理订阅的注销
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        //获取对应的matter数据
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ConstructionMatter>>() {
                    @Override
                    public Observable<ConstructionMatter> call(UserInterface userInterface) {
                        // The user emitted by the login observable is combined with this
                        // presenter's matter id and malfunction class id to request the detail.
                        return ConstructionDataManager.getMatterDetailObservable(userInterface, mMatterID,mMalfunctionClassId);
                    }
                })
                .subscribe(new Action1<ConstructionMatter>() {
                    @Override
                    public void call(ConstructionMatter mConstructionMatter) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null emission shows the empty state and leaves the previously held
                        // matter unchanged.
                        if (mConstructionMatter == null) {
                            getView().showEmptyMatterDetailUI();
                            return;
                        }
                        // The parameter shadows the field, so the outer instance is named
                        // explicitly. The field must be set before the next line, because the info
                        // getters read the field and not the parameter.
                        ConstructionMatterDetailPresenter.this.mConstructionMatter = mConstructionMatter;
                        getView().updateMatterInfoUi(getDateTimeStr(), getPositionStr(), getTelStr());
                        getView().updateMatterItemListUi(mConstructionMatter);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared utility reports that it handled the exception, only the
                        // failure state is shown here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailMatterDetailUi();
                            return;
                        }
                        // An empty result is reported this way and is treated as "no data", not as
                        // a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMatterDetailUI();
                            return;
                        }

                        // Every remaining error shows the failure state. An ErrorCodeException
                        // then adds a fixed failed-to-get-data toast, and any other error is only
                        // printed.
                        getView().showFailMatterDetailUi();
                        if (throwable instanceof ErrorCodeException) {

                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int code = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();

                            getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                            return;
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 获取缓存中的ConstructionMatter时间
     */
    public String getDateTimeStr() {
        try {
            // Any exception, such as a null matter or a submit time Joda cannot convert, falls
            // through to the empty string.
            DateTime dateTime = new DateTime(mConstructionMatter.getSubmitTime());
            return dateTime.toString(YYYY_MM_DD);
        } catch (Exception e) {
            //do nothing
        }
        return "";
    }

    /**
     * 获取缓存中的ConstructionMatter位置信息
     */
    public String getPositionStr() {
        try {
            return mConstructionMatter.getMatterPlaceName();
        } catch (Exception e) {
            //do nothing
        }
        return "";
    }

    /**
     * 获取缓存中的ConstructionMatter电话信息
     */
    public String getTelStr() {
        try {
            return mConstructionMatter.getOwnerPhone();
        } catch (Exception e) {
            //do nothing
        }
        return "";
    }

    public int getMatterListCount() {
        try {
            // Returns 0 when no matter is held.
            return mConstructionMatter.getItemListCount();
        } catch (Exception e) {

        }
        return 0;
    }

    public ConstructionItem getConstructionMatterItem8position(int position) {
        try {
            // Returns null when no matter is held or when the position is outside the list, for
            // example position 5 in a list of 3.
            return mConstructionMatter.getMatterList().get(position);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns a string resource id. An unsubmitted matter overrides every item's own state;
     * otherwise the item's processing flag picks processing or completed. Unlike the getters
     * above, this method has no fallback when no matter is held.
     */
    public int getStateStr(ConstructionItem mConstructionItem) {
        if (mConstructionMatter.isUnSubmitted()) {
            return R.string.construction_Unsubmitted;
        }
        //竣工问题中的未提交，未处理情况
        // TODO: 这里的逻辑需要统一判断
        return mConstructionItem.isProcessing() ? R.string.construction_Processing : R.string.construction_Completed;
    }

    public ConstructionMatter getConstructionMatter() {
        return mConstructionMatter;
    }
}
