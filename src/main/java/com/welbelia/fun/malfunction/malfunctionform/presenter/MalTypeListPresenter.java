/*
 * Loads the malfunction type list for the logged-in user and lets the view pick one class inside
 * each of three type slots, numbered 0, 1 and 2. updateMalTypeList fetches the list through
 * MalfunctionDataManager, stores it, redraws all three slots and fires a default callback for each
 * slot. The lookup helpers then read the stored list by slot and class index and return null or an
 * empty list instead of throwing. selectMalClass records the chosen class per slot and notifies
 * the listener, and detachView cancels the pending request.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.malfunction.malfunctionform.model.MalTypeServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalTypeBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalTypeListView;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalTypeListPresenter extends BasePresenter<MalTypeListView> {
    /**
     * Holds the subscription from the latest updateMalTypeList call so that detachView can cancel
     * it.
     */
    private Subscription mSubscription;

    /**
     * Stays null until the first successful load, and its null state decides whether the loading
     * UI is shown.
     */
    List<MalTypeBean> mMalTypeBeanArrayList;
    private OnMalTypeListener mOnMalTypeListener;

    /**
     * Maps a slot index to its selected class index. The initializer below seeds all three slots
     * with class 0 before any constructor body runs.
     */
    Map<Integer,Integer> mSelectIndexMap = new HashMap<>();

    {
        mSelectIndexMap.put(0,0);
        mSelectIndexMap.put(1,0);
        mSelectIndexMap.put(2,0);
    }





    public void updateMalTypeList(){
        if(!isViewAttached())return;

        UserInterface user;
        try {
            user = getView().getUser();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        // The loading UI appears only before the first load; later refreshes keep the old list on
        // screen until the new one arrives.
        if(mMalTypeBeanArrayList == null) {
            getView().showLoadingMalTypeListUi();
        }
        MalTypeServerInterface.GetMalTypeListArg arg = new MalTypeServerInterface
                .GetMalTypeListArg(user);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = MalfunctionDataManager.sMalTypeDataModel
                .getBuzObjListObservable(arg).Observable()
                .subscribe(new Action1<List<MalTypeBean>>() {
                    @Override
                    public void call(List<MalTypeBean> mMalTypeBeanArrayList) {
                        // The view may have detached while the request was running, so the result
                        // is dropped rather than drawn.
                        if(!isViewAttached())return;

                        MalTypeListPresenter.this
                                .mMalTypeBeanArrayList = mMalTypeBeanArrayList;

                        getView().showMalTypeListUi(0);
                        getView().showMalTypeListUi(1);
                        getView().showMalTypeListUi(2);

                        //执行默认的选择动作
                        if(mOnMalTypeListener != null) {
                            // Each slot has its own try block so that a short list does not stop
                            // the earlier callbacks. With two types, get(2) throws
                            // IndexOutOfBoundsException, which is swallowed after slots 0 and 1
                            // were reported. Exceptions thrown by the listener itself are
                            // swallowed the same way.
                            try {
                                MalTypeBean mMalTypeBean = MalTypeListPresenter.this
                                        .mMalTypeBeanArrayList.get(0);
                                mOnMalTypeListener.onGetMalTypeSucc(0, mMalTypeBean);
                            } catch (Exception e){
                            }

                            try {
                                MalTypeBean mMalTypeBean = MalTypeListPresenter.this
                                        .mMalTypeBeanArrayList.get(1);
                                mOnMalTypeListener.onGetMalTypeSucc(1, mMalTypeBean);
                            } catch (Exception e){
                            }

                            try {
                                MalTypeBean mMalTypeBean = MalTypeListPresenter.this
                                        .mMalTypeBeanArrayList.get(2);
                                mOnMalTypeListener.onGetMalTypeSucc(2, mMalTypeBean);
                            } catch (Exception e){
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if(!isViewAttached())return;

                        // When dealCommonException returns true, the error counts as handled and
                        // only the failure UI is set.
                        if(ModelSourceExceptionUtils
                                .dealCommonException(e,getView())){
                            getView().showFailMalTypeListUi();
                            return;
                        }

                        // An empty result arrives as NoSuchElementException and shows the empty
                        // state. Every other error shows the failure UI, and server error codes
                        // also get a toast.
                        if (e instanceof NoSuchElementException) {
                            //数据为空UI处理
                            getView().showEmptyMalTypeListUi();
                            return;
                        } else {
                            getView().showFailMalTypeListUi();
                        }


                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            requestStatus.getStateCode();
                            requestStatus.getStateMsg();
                            getView().showInfo(getView()
                                    .getResourceString(R.string.util_toast_failed_get_data));
                        } else {
                            // 其他异常的一般处理
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribes only when a subscription exists and is still live.
        if (!(mSubscription == null || mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
    }


    public List<MalTypeBean> getMalTypeBeanArrayList() {
        return mMalTypeBeanArrayList;
    }

    public MalTypeBean getMalTypeBean4Class() {
        return getMalTypeBean8Position(0);
    }

    public MalTypeBean getMalTypeBean4Position() {
        return getMalTypeBean8Position(1);
    }

    public MalTypeBean getMalTypeBean4Type() {
        return getMalTypeBean8Position(2);
    }

    /**
     * Returns null both when the list has not loaded yet and when the slot index is out of range,
     * because the resulting NullPointerException or IndexOutOfBoundsException is caught.
     */
    public MalTypeBean getMalTypeBean8Position(int position) {
        try {
            return mMalTypeBeanArrayList.get(position);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Any failure, such as a missing slot, gives an empty list. A slot whose class list is null
     * returns null, which is why the size helper below checks for null.
     */
    public ArrayList<MalTypeBean.MalClassBean> getMalClassList8Position(int position){
        try {
            ArrayList<MalTypeBean.MalClassBean> mMalClassBeanArrayList = getMalTypeBean8Position(position)
                    .getMalfunctionClassList();
            return mMalClassBeanArrayList;
        }catch (Exception e){
            return new ArrayList<MalTypeBean.MalClassBean>();
        }
    }

    public int getMalClassListSize8Position(int position){
        ArrayList<MalTypeBean.MalClassBean> mMalClassBeanArrayList =
                getMalClassList8Position(position);
        if(mMalClassBeanArrayList != null){
            return mMalClassBeanArrayList.size();
        }
        return 0;
    }

    /**
     * Example: for slot 1 holding two classes, classPosition 3 gives null instead of throwing.
     */
    public MalTypeBean.MalClassBean getMalClassBean(int position
            , int classPosition) {
        try {
            return getMalClassList8Position(position).get(classPosition);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Both indexes are checked first; an invalid slot or class returns without touching the
     * selection map, the listener or the view.
     */
    public void selectMalClass(int position
            , int classPosition){
        MalTypeBean mMalTypeBean = getMalTypeBean8Position(position);
        if(mMalTypeBean == null){
            return;
        }

        MalTypeBean.MalClassBean mMalClassBean = getMalClassBean(position, classPosition);
        if(mMalClassBean == null){
            return;
        }

        // The new index is recorded before the listener and the redraw run.
        mSelectIndexMap.put(position, classPosition);
        if(mOnMalTypeListener != null) {
            mOnMalTypeListener.onMalTypeSelected(position, mMalTypeBean, mMalClassBean);
        }

        getView().showMalTypeListUi(position);
    }

    /**
     * Returns this so the listener can be set within a chain of calls.
     */
    public MalTypeListPresenter setOnMalTypeListener(OnMalTypeListener mOnMalTypeListener) {
        this.mOnMalTypeListener = mOnMalTypeListener;
        return this;
    }

    public interface OnMalTypeListener {
        void onMalTypeSelected(int position
                , MalTypeBean mMalTypeBeanSelect, MalTypeBean.MalClassBean mMalClassBeanSelect);
        void onGetMalTypeSucc(int position
                , MalTypeBean mMalTypeBeanSelect);
    }


}
