/*
 * Loads one unit's detail and keeps the result for the view's defect, key-record and remark
 * sections. Each update method first waits for a logged-in user from the view, then asks the unit
 * data model for the detail of mUnitInfoId. It stores the bean on success and maps each kind of
 * failure to an empty or failed UI state. The list helpers read the stored bean and cut each list
 * to a short preview until its expand flag is toggled. The isShow methods decide which fields to
 * show from the user's roles and the unit's handover status. One update has to succeed before
 * getObj8RoleAndStatus and the isShow methods are called.
 */
package com.welbelia.basic.fun.unitInfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.unitInfo.model.UnitInfoDataManager;
import com.welbelia.basic.fun.unitInfo.model.UnitInfoServerInterface;
import com.welbelia.basic.fun.unitInfo.model.bean.KeyRecordBean;
import com.welbelia.basic.fun.unitInfo.model.bean.UnitInfoBean;
import com.welbelia.basic.fun.unitInfo.model.bean.UnitInfoRemarkBean;
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoDetailView;
import com.welbelia.fun.appPage.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class UnitInfoDetailPresenter extends BasePresenter<UnitInfoDetailView> {

    private String mUnitInfoId;
    /**
     * The request most recently started by any update method. Older ones are moved to
     * mEarlierSubscriptions, so both can be cancelled in detachView.
     */
    private Subscription mSubscription;
    private final CompositeSubscription mEarlierSubscriptions = new CompositeSubscription();
    /**
     * Optional callback that is told of every success or failure, even after the view has gone;
     * setListener returns this so the call can be chained.
     */
    private OnUnitInfoDetailListener mListener;
    /**
     * Last loaded detail, read by every list and visibility helper below; stays null until a
     * request succeeds, so those helpers fall back to null, 0 or false.
     */
    UnitInfoBean mUnitInfoBean;

    public UnitInfoDetailPresenter(String unitInfoId) {
        mUnitInfoId = unitInfoId;
    }

    /**
     * Refreshes the whole detail. It returns at once without a view, because
     * getUnitInfoBeanObservable calls getView() while it builds the chain.
     */
    public void updateUnitInfoDetail(){
        if (!isViewAttached()) return;

        getView().showLoadingUnitInfoDetailUi();
        // An earlier request, perhaps for another section, keeps running; detachView cancels it too.
        if (mSubscription != null) mEarlierSubscriptions.add(mSubscription);
        mSubscription = getUnitInfoBeanObservable()
                .subscribe(new Action1<UnitInfoBean>() {
                    @Override
                    public void call(UnitInfoBean unitInfoBean) {
                        // The listener runs before the attach check, so a holder of the presenter
                        // still learns the result after the view has detached.
                        if (mListener != null) mListener.onGetUnitInfoDetailSucc(unitInfoBean);

                        if (!isViewAttached()) return;

                        // The bean is stored only while a view is attached; a result that arrives
                        // after detach leaves the earlier bean in place.
                        mUnitInfoBean = unitInfoBean;
                        getView().showUnitInfoDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener != null) mListener.onGetUnitInfoDetailFail(e);

                        if (!isViewAttached()) return;

                        // Errors that the shared utility already handles for the view end in the
                        // failed state with no further message.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailUnitInfoDetailUi();
                            return;
                        }


                        // A NoSuchElementException is shown as the empty state rather than a
                        // failure.
                        if (e instanceof NoSuchElementException){
                            getView().showEmptyUnitInfoDetailUi();
                            return;
                        }

                        // From here the failed state is always shown first. A toast follows: the
                        // server's message for an ErrorCodeException, or a generic string for
                        // anything else.
                        getView().showFailUnitInfoDetailUi();
                        if (e instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // The cast needs the view to implement UserBadAuthorityView. If the
                            // utility handles the status code, the server message toast is
                            // skipped.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView)getView()), requestStatus 
                                    )) return;

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        }else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Chains the view's login action into a detail request. Each user it emits starts one request
     * built from that user and mUnitInfoId. flatMap merges the results, so several emitted users
     * would each deliver a bean.
     */
    private Observable<UnitInfoBean> getUnitInfoBeanObservable() {
        return getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<UnitInfoBean>>() {
                    @Override
                    public Observable<UnitInfoBean> call(UserInterface userInterface) {
                        UnitInfoServerInterface.GetUnitInfoDetailArg getUnitInfoDetailArg = new UnitInfoServerInterface.GetUnitInfoDetailArg(userInterface, mUnitInfoId);
                        return UnitInfoDataManager.sUnitInfoDataModel.getBuzObjDetailObservable(getUnitInfoDetailArg)
                                .Observable();
                    }
                });
    }

    /**
     * Same flow as updateUnitInfoDetail, but it uses the defect section's loading and success UI.
     * Errors use the shared empty and fail states.
     */
    public void updateUnitInfoDetail_Defect() {
        if (!isViewAttached()) return;

        getView().showLoadingUnitInfoDetailUi_Defect();
        if (mSubscription != null) mEarlierSubscriptions.add(mSubscription);
        mSubscription = getUnitInfoBeanObservable()
                .subscribe(new Action1<UnitInfoBean>() {
                    @Override
                    public void call(UnitInfoBean unitInfoBean) {
                        if (mListener != null) mListener.onGetUnitInfoDetailSucc(unitInfoBean);

                        if (!isViewAttached()) return;

                        mUnitInfoBean = unitInfoBean;
                        getView().showUnitInfoDetailUi_Defect();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener != null) mListener.onGetUnitInfoDetailFail(e);

                        if (!isViewAttached()) return;

                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailUnitInfoDetailUi();
                            return;
                        }


                        if (e instanceof NoSuchElementException){
                            getView().showEmptyUnitInfoDetailUi();
                            return;
                        }

                        getView().showFailUnitInfoDetailUi();
                        if (e instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView)getView()), requestStatus 
                                    )) return;

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        }else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Same flow, using the key-record section's loading and success UI.
     */
    public void updateUnitInfoDetail_KeyRecord() {
        if (!isViewAttached()) return;

        getView().showLoadingUnitInfoDetailUi_KeyRecord();
        if (mSubscription != null) mEarlierSubscriptions.add(mSubscription);
        mSubscription = getUnitInfoBeanObservable()
                .subscribe(new Action1<UnitInfoBean>() {
                    @Override
                    public void call(UnitInfoBean unitInfoBean) {
                        if (mListener != null) mListener.onGetUnitInfoDetailSucc(unitInfoBean);

                        if (!isViewAttached()) return;

                        mUnitInfoBean = unitInfoBean;
                        getView().showUnitInfoDetailUi_KeyRecord();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener != null) mListener.onGetUnitInfoDetailFail(e);

                        if (!isViewAttached()) return;

                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailUnitInfoDetailUi();
                            return;
                        }


                        if (e instanceof NoSuchElementException){
                            getView().showEmptyUnitInfoDetailUi();
                            return;
                        }

                        getView().showFailUnitInfoDetailUi();
                        if (e instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView)getView()), requestStatus 
                                    )) return;

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        }else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Same flow, using the remark section's loading and success UI.
     */
    public void updateUnitInfoDetail_Remark() {
        if (!isViewAttached()) return;

        getView().showLoadingUnitInfoDetailUi_Remark();
        if (mSubscription != null) mEarlierSubscriptions.add(mSubscription);
        mSubscription = getUnitInfoBeanObservable()
                .subscribe(new Action1<UnitInfoBean>() {
                    @Override
                    public void call(UnitInfoBean unitInfoBean) {
                        if (mListener != null) mListener.onGetUnitInfoDetailSucc(unitInfoBean);

                        if (!isViewAttached()) return;

                        mUnitInfoBean = unitInfoBean;
                        getView().showUnitInfoDetailUi_Remark();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener != null) mListener.onGetUnitInfoDetailFail(e);

                        if (!isViewAttached()) return;

                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailUnitInfoDetailUi();
                            return;
                        }


                        if (e instanceof NoSuchElementException){
                            getView().showEmptyUnitInfoDetailUi();
                            return;
                        }

                        getView().showFailUnitInfoDetailUi();
                        if (e instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView)getView()), requestStatus 
                                    )) return;

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        }else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // clear() on the composite unsubscribes and removes the earlier requests but leaves the
        // composite usable. A later attach can therefore start new requests.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        mEarlierSubscriptions.clear();
    }

    /**
     * Null until the first successful update while a view is attached.
     */
    public UnitInfoBean getUnitInfoBean() {
        return mUnitInfoBean;
    }

    public interface OnUnitInfoDetailListener {
        void onGetUnitInfoDetailSucc(UnitInfoBean unitInfoBean);

        void onGetUnitInfoDetailFail(Throwable e);
    }

    public UnitInfoDetailPresenter setListener(OnUnitInfoDetailListener listener) {
        mListener = listener;
        return this;
    }


    /*
    defect
     */

    private boolean DefectExpandStatus =false ;
    /**
     * Flips the flag and redraws the defect section at once; getView() is called without a check,
     * so a view must be attached.
     */
    public void switchDefectExpandStatus(){
        DefectExpandStatus = !DefectExpandStatus;
        getView().showUnitInfoDetailUi_Defect();
    }
    public boolean isDefectExpandStatus() {
        return DefectExpandStatus;
    }

    /**
     * A missing bean, a missing list or an out-of-range position all give null instead of
     * throwing.
     */
    public DefectBean getDefectBean8Position(int position){
        try {
            return mUnitInfoBean.getMalfunction().get(position);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * The collapsed section shows at most 2 defects. With 5 defects it reports 2 while collapsed
     * and 5 while expanded; with 1 it reports 1, and with no bean or list it reports 0.
     */
    public int getDefectBeanListSize(){
        try {
            int size = mUnitInfoBean.getMalfunction().size();

            if (size>2 && !DefectExpandStatus)
                size = 2;

            return size;
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Depends only on the full list length and not on the expand flag, so the toggle stays visible
     * once the list is expanded.
     */
    public boolean isDefectExpandTailVisible(){
        try {
            return mUnitInfoBean.getMalfunction().size()>2;
        }catch (Exception e){
            return false;
        }
    }

    /*
    key record
     */
    private boolean KeyRecordExpandStatus =false ;
    public void switchKeyRecordExpandStatus(){
        KeyRecordExpandStatus = !KeyRecordExpandStatus;
        getView().showUnitInfoDetailUi_KeyRecord();
    }
    public boolean isKeyRecordExpandStatus() {
        return KeyRecordExpandStatus;
    }

    public KeyRecordBean getKeyRecordBean8Position(int position){
        try {
            return mUnitInfoBean.getKeyRecord().get(position);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Key records collapse to a single row. With 3 records this gives 1 collapsed and 3 expanded,
     * and the toggle shows only when there are more than 1.
     */
    public int getKeyRecordBeanListSize(){
        try {
            int size = mUnitInfoBean.getKeyRecord().size();

            if (size>1 && !KeyRecordExpandStatus)
                size = 1;

            return size;
        }catch (Exception e){
            return 0;
        }
    }

    public boolean isKeyRecordExpandTailVisible(){
        try {
            return mUnitInfoBean.getKeyRecord().size()>1;
        }catch (Exception e){
            return false;
        }
    }


    /*
    unit info remark
     */
    private boolean RemarkExpandStatus =false ;
    public void switchRemarkExpandStatus(){
        RemarkExpandStatus = !RemarkExpandStatus;
        getView().showUnitInfoDetailUi_Remark();
    }
    public boolean isRemarkExpandStatus() {
        return RemarkExpandStatus;
    }

    public UnitInfoRemarkBean getUnitInfoRemarkBean8Position(int position){
        try {
            return mUnitInfoBean.getUnitInfoRemark().get(position);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Remarks follow the defect rule: a cap of 2 rows while collapsed, and 0 when the bean or list
     * is missing.
     */
    public int getUnitInfoRemarkBeanListSize(){
        try {
            int size = mUnitInfoBean.getUnitInfoRemark().size();

            if (size>2 && !RemarkExpandStatus)
                size = 2;

            return size;
        }catch (Exception e){
            return 0;
        }
    }

    public boolean isRemarkExpandTailVisible(){
        try {
            return mUnitInfoBean.getUnitInfoRemark().size()>2;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Worked case: roles {"2"} with handover status 4 and at least one defect give value3, which
     * is true. The same role with status 3 gives value1, which is false.
     */
    public boolean isShowDefect(String[] appRoleIds){
        return getObj8RoleAndStatus(appRoleIds,
                false,
                true,
                true,
                false,
                false,
                true);
    }

    /**
     * With no "2" or "6" role and status other than 4, this gives value4, which is true. With role
     * "2", status 4 and no defects, it gives value2, which is also true.
     */
    public boolean isShowHandoverStatus(String[] appRoleIds){
        return getObj8RoleAndStatus(appRoleIds,
                true,
                true,
                false,
                true,
                true,
                false);
    }

    public boolean isShowKeyRecord(String[] appRoleIds){
        return getObj8RoleAndStatus(appRoleIds,
                true,
                true,
                true,
                false,
                false,
                false);
    }

    /**
     * The malfunction status shows only for role "2" or "6" with status 4 and at least one defect;
     * every other combination gives false.
     */
    public boolean isShowMalfunctionStatus(String[] appRoleIds){
        return getObj8RoleAndStatus(appRoleIds,
                false,
                false,
                true,
                false,
                false,
                false);
    }

    /**
     * All six values are true, so this shows whenever a bean is loaded; without one it still reads
     * the status and throws.
     */
    public boolean isShowAssignmentDate(String[] appRoleIds){
        return getObj8RoleAndStatus(appRoleIds,
                true,
                true,
                true,
                true,
                true,
                true);
    }

    public boolean isShowTelOfOwner(String[] appRoleIds){
        return getObj8RoleAndStatus(appRoleIds,
                true,
                true,
                true,
                false,
                false,
                false);
    }

    /**
     * Picks a value by role and handover state: value1..value3 for roles "2"/"6",
     * value4..value6 otherwise. Within each group the first applies when the handover
     * status is not 4, the second when it is 4 with no defects, the third when it is 4 with defects.
     */
    public <T> T getObj8RoleAndStatus(String[] appRoleIds, T value1, T value2, T value3, T value4, T value5, T value6){
        boolean targetAppRole = isTargetToBeCheckAppRole(appRoleIds);

        // The defect check uses getDefectBeanListSize, whose cap never drops below 2. So "< 1" is
        // true only for an empty or missing defect list, whatever the expand flag. The handover
        // status is read from mUnitInfoBean with no null guard.
        return targetAppRole ?
                mUnitInfoBean.getHandoverStatus()== 4?
                        (getDefectBeanListSize()<1? value2:value3):
                        value1:
                mUnitInfoBean.getHandoverStatus()== 4?
                        (getDefectBeanListSize()<1? value5:value6):
                        value4;
    }

    /**
     * True when any entry equals "2" or "6", checked with "2".equals so null entries are skipped
     * safely. An empty array gives false, and the loop stops at the first match.
     */
    private boolean isTargetToBeCheckAppRole(String[] appRoleIds) {
        boolean needCheckAppRole = false;
        for (String appRoleId : appRoleIds) {
            if ("2".equals(appRoleId)||"6".equals(appRoleId)){
                needCheckAppRole = true;
                break;
            }
        }
        return needCheckAppRole;
    }
}
