/*
 * Loads one repair record for the current user and serves its parts to a detail screen.
 * updateRepairDetail fetches a DefectBean and caches it in mDefectBean, which every list getter
 * reads. selectPosition then builds a sorted list of temporary malfunction points, taken either
 * from all matters or from one malfunction class, and the matter-item getters and
 * checkIfHasUnPassItem read that list. An optional listener hears every load outcome even when no
 * view is attached, and detachView cancels a pending load.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectPdfBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.TempMalfunctionPointBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * desciption:查看修繕單詳情
 */
public class DefectDetailPresenter extends BasePresenter<RepairDetailView> {

    /**
     * Last successfully loaded record, null until the first load succeeds. getFulMatterList,
     * selectPosition and getMatterIdList read it without a null check, so they must run only after
     * showRepairDetailUi has been called.
     */
    DefectBean mDefectBean;
    private Subscription mSubscription;
    private String mRepairId;
    private String mAppStaffRole;//后台规定的身份，业主还是维修公司

    /**
     * Both values stay fixed for the presenter's life and go into every GetRepairDetailArg.
     */
    public DefectDetailPresenter(String repairId, String appStaffRole) {
        this.mRepairId = repairId;
        this.mAppStaffRole = appStaffRole;
    }

    public void updateRepairDetail() {
        updateRepairDetail(false);
    }

    /**
     * Shows the loading UI and waits for a logged-in user from the view. It then requests the
     * detail with mode 1 when isMalfunctionCache is true and 4 otherwise; updateRepairDetail()
     * always uses 4. A new call cancels any earlier pending load before replacing mSubscription.
     */
    public void updateRepairDetail(final boolean isMalfunctionCache) {
        if (!isViewAttached())
            //Don't forget to check before performing any UI operation
            return;
        getView().showLoadingRepairDetailUi();
        final int lMode = isMalfunctionCache ? 1 : 4;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<DefectBean>>() {
                    @Override
                    public Observable<DefectBean> call(final UserInterface user) {
                        final DefectServerInterface.GetRepairDetailArg arg = new DefectServerInterface.GetRepairDetailArg(user, mRepairId, mAppStaffRole);
                        return DefectDataManager.sDefectDataModel.getBuzObjDetailObservable(arg).setMode(lMode)
                                .Observable();
                    }
                }).subscribe(new Action1<DefectBean>() {
                    @Override
                    public void call(final DefectBean defectBean) {
                        // The listener is told before the attached check, so it learns the result
                        // even after the view has gone. The record itself is stored only while a
                        // view is attached.
                        if (mListener != null) {
                            mListener.onGetRepairDetailSucc(defectBean);
                        }
                        if (!isViewAttached())
                            //Don't forget to check before performing any UI operation
                            return;
                        DefectDetailPresenter.this.mDefectBean = defectBean;
                        getView().showRepairDetailUi();
                        return;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetRepairDetailFail(throwable);
                        }
                        if (!isViewAttached())
                            //Don't forget to check before performing any UI operation
                            return;
                        // Errors that the shared handler deals with still switch the screen to the
                        // failed state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRepairDetailUi();
                            return;
                        }
                        // An empty result arrives as a NoSuchElementException and shows the empty
                        // state rather than the failed one.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyRepairDetailUi();
                        } else {
                            getView().showFailRepairDetailUi();
                            if (throwable instanceof ErrorCodeException) {
                                final ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                final RequestStatus requestStatus = errorCodeException.getRequestStatus();
                                // Bad-authority codes are handled by the shared utility after the
                                // failed state is already shown. Other codes show the server
                                // message, and any other exception shows a generic toast.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                    return;
                                final int stateCode = requestStatus.getStateCode();
                                final String stateMsg = requestStatus.getStateMsg();

                                showInfo(stateMsg);
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(final boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public DefectBean getDefectBean() {
        return mDefectBean;
    }

    /**
     * Optional and possibly null; it is set through the chainable setListener.
     */
    private OnRepairDetailListener mListener;


    public interface OnRepairDetailListener {
        void onGetRepairDetailFail(final Throwable throwable);

        void onGetRepairDetailSucc(final DefectBean defectBean);
    }

    public DefectDetailPresenter setListener(final OnRepairDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Indexes the loaded matter list directly, so an out-of-range position throws rather than
     * returning null. The null check in selectDefect catches only null entries.
     */
    public FulMatter getDefectBean8Position(final int position) {
        return getFulMatterList().get(position);
    }

    public void selectDefect(final int position) {
        final FulMatter fulMatter = getDefectBean8Position(position);
        if (fulMatter == null)
            return;
        getView().showSelectedDefectUiAction(fulMatter);
    }

    public int getDefectBeanListSize() {
        return getFulMatterList().size();
    }

    public ArrayList<FulMatter> getFulMatterList() {
        return mDefectBean.getFulMatterList();
    }

    /**
     * Points for the current selection. It is null until selectPosition first runs, and the
     * matter-item getters treat that as an empty list.
     */
    private ArrayList<TempMalfunctionPointBean> mTempMalfunctionPointList;

    /**
     * Position 0 collects the points of every matter, and position n collects those of malfunction
     * class n - 1, so class 0 sits at position 1. Each point is stamped with its parent matter's
     * place and class fields before it is listed, and then the whole list is sorted by point name.
     */
    public void selectPosition(final int position) {
        if (mTempMalfunctionPointList == null) {
            mTempMalfunctionPointList = new ArrayList<>();
        }

        // Clearing first keeps the list from growing when position 0 is chosen again.
        if (position == 0) {
            if (mTempMalfunctionPointList.size() > 0) {
                mTempMalfunctionPointList.clear();
            }
            for (final FulMatter fulMatter : mDefectBean.getFulMatterList()) {
                final ArrayList<TempMalfunctionPointBean> tempMalfunctionPointBeans = fulMatter.getTempMalfunctionPoint();
                for (final TempMalfunctionPointBean tempMalfunctionPointBean : tempMalfunctionPointBeans) {
                    tempMalfunctionPointBean.setPlaceName(fulMatter.getMatterPlaceName());
                    tempMalfunctionPointBean.setPlaceId(fulMatter.getMatterPlaceId());
                    tempMalfunctionPointBean.setMalfunctionClassId(fulMatter.getMalfunctionClassId());
                    tempMalfunctionPointBean.setMalfunctionClassName(fulMatter.getMatterPlaceName());
                }
                mTempMalfunctionPointList.addAll(tempMalfunctionPointBeans);
            }
        } else {
            // Positions after the first map to malfunction classes shifted by one
            final FulMatter fulMatter = mDefectBean.getMalfunctionClass().get(position - 1);
            final ArrayList<TempMalfunctionPointBean> tempMalfunctionPointBeans = fulMatter.getTempMalfunctionPoint();
            for (final TempMalfunctionPointBean tempMalfunctionPointBean : tempMalfunctionPointBeans) {
                tempMalfunctionPointBean.setPlaceName(fulMatter.getMatterPlaceName());
                tempMalfunctionPointBean.setPlaceId(fulMatter.getMatterPlaceId());
                tempMalfunctionPointBean.setMalfunctionClassId(fulMatter.getMalfunctionClassId());
                tempMalfunctionPointBean.setMalfunctionClassName(fulMatter.getMatterPlaceName());
            }
            if (mTempMalfunctionPointList.size() > 0) {
                mTempMalfunctionPointList.clear();
            }
            mTempMalfunctionPointList.addAll(tempMalfunctionPointBeans);
        }
        // Point names are compared as integers, and a name that is not a number counts as 0. For
        // example, names 10, A and 3 end up ordered A, 3, 10.
        Collections.sort(mTempMalfunctionPointList, new Comparator<TempMalfunctionPointBean>() {
            @Override
            public int compare(final TempMalfunctionPointBean lhs, final TempMalfunctionPointBean rhs) {
                int lhsInt = 0;
                int rhsInt = 0;
                try {
                    lhsInt = Integer.parseInt(lhs.getPointName());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    rhsInt = Integer.parseInt(rhs.getPointName());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return lhsInt - rhsInt;
            }
        });
        // The view is asked to redraw only after the list has been rebuilt and sorted.
        getView().showMatterListUi8Position();
    }

    /**
     * Returns null before any selection. After a selection, the position must be below
     * getMatterItemBeanListSize.
     */
    public TempMalfunctionPointBean getMatterItemBean8Position(final int position) {
        if (mTempMalfunctionPointList == null)
            return null;
        return mTempMalfunctionPointList.get(position);
    }

    /**
     * Joins the ids of checked items across all matters with commas and then trims the trailing
     * comma. Checked ids 12 and 15 give "12,15", and no checked item gives an empty string.
     */
    public String getMatterIdList() {
        final StringBuilder stringBuilder = new StringBuilder();
        for (final FulMatter fulMatter : mDefectBean.getFulMatterList()) {
            for (final FulItem matterBean : fulMatter.getMatterList()) {
                if (matterBean.isStatusChecked())
                    stringBuilder.append(matterBean.getMatterId()).append(",");
            }
        }
        String matterIdList = stringBuilder.toString();
        if (TextUtils.isEmpty(matterIdList))
            return "";
        matterIdList = matterIdList.substring(0, matterIdList.length() - 1);
        return matterIdList;
    }

    public void selectMatterItem(final int position) {
        getMatterItemBean8Position(position);
    }

    public int getMatterItemBeanListSize() {
        if (mTempMalfunctionPointList == null) {
            return 0;
        }
        return mTempMalfunctionPointList.size();
    }

    /**
     * Any exception here, such as a missing PDF list or an out-of-range index, is caught and
     * yields null. getDefectPdfListSize likewise returns 0 on any exception.
     */
    public DefectPdfBean getDefectPdfBean8Position(final int position) {
        if (mDefectBean == null)
            return null;
        try {
            return mDefectBean.getMalfunctionPDF().get(position);
        } catch (Exception e) {
            //所有異常返回空數據
            return null;
        }
    }

    public int getDefectPdfListSize() {
        if (mDefectBean == null)
            return 0;
        try {
            return mDefectBean.getMalfunctionPDF().size();
        } catch (Exception e) {
            //所有異常返回空數據
            return 0;
        }
    }

    /**
     * Looks only at the points of the current selection, not at the whole record. It returns true
     * as soon as one item has long-lead status 2, and false before any selection.
     */
    public boolean checkIfHasUnPassItem() {
        if (mTempMalfunctionPointList == null)
            return false;
        for (final TempMalfunctionPointBean fulMatter : mTempMalfunctionPointList) {
            for (final FulItem matterBean : fulMatter.getMatterList()) {
                if (matterBean.getLongLeadItemStatus() == 2)
                    return true;
            }
        }
        return false;
    }

    /**
     * Searches matters whose class id equals matterType in list order and returns the first item
     * with the given id. It returns null when no record is loaded or nothing matches.
     */
    public FulItem getMatterBean(final String matterType, final String matterId) {
        if (mDefectBean == null)
            return null;
        for (final FulMatter fulMatter : mDefectBean.getFulMatterList()) {
            final String malfunctionClassId = fulMatter.getMalfunctionClassId();
            if (malfunctionClassId.equals(matterType)) {
                final List<FulItem> matterList = fulMatter.getMatterList();
                for (final FulItem matterBean : matterList) {
                    final String matterId1 = matterBean.getMatterId();
                    if (matterId1.equals(matterId)) {
                        return matterBean;
                    }
                }
            }
        }
        return null;
    }
}
