/*
 * Loads one malfunction record by id and staff role and passes it to both the view and an optional
 * OnMalfunctionDetailListener. updateMalfunctionDetail builds the request argument, subscribes to
 * the detail observable of MalfunctionDataManager and stores the resulting MalfunctionBean. The
 * item lookup helpers and ifContactNameVisible read that stored bean, so they assume a detail has
 * already loaded. reUpdateMalfunctionDetail drops the cached copy first, and detachView cancels
 * the latest request.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionDetailView;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionDetailPresenter extends BasePresenter<MalfunctionDetailView> {

    private String mMalfunctionId;

    private String mAppStaffRole;

    /**
     * 上次的请求参数
     */
    private MalfunctionServerInterface.GetMalfunctionDetailArg mGetBuzObjDetailArg;

    /**
     * 订阅监听器
     */
    private Subscription mSubscription;

    /**
     * 监听器
     */
    private OnMalfunctionDetailListener mListener;

    /**
     * Set only by a successful load while the view is attached, and null before that.
     */
    MalfunctionBean mMalfunctionBean;

    public MalfunctionBean getMalfunctionBean() {
        return mMalfunctionBean;
    }

    /**
     * The role and id stay fixed for the presenter's life and are reused by every load.
     */
    public MalfunctionDetailPresenter(String appStaffRole, String malfunctionId){
        mAppStaffRole = appStaffRole;
        mMalfunctionId = malfunctionId;
    }

    /**
     * isMatterList true reads the matter list and false reads the image check list. Any failure,
     * such as no detail loaded, a null list or an index past the end, returns null.
     */
    public MalfunctionBean.MalItemBean getMalItem8position(int position,
                                                           boolean isMatterList){
        try {
            return getMalfunctionImage(isMatterList).get(position);
        }catch (Exception e){
        }
        return null;
    }

    private ArrayList<MalfunctionBean.MalItemBean> getMalfunctionImage(boolean isMatterList) {
        if(isMatterList){
            return mMalfunctionBean.getMatterList();
        } else {
            return mMalfunctionBean.getMalfunctionImageCheck();
        }
    }


    /**
     * A null list counts as size 0, but mMalfunctionBean itself must already be loaded, since
     * getMalfunctionImage dereferences it outside any try block.
     */
    public int getMalItemListSize(boolean isMatterList) {
        ArrayList<MalfunctionBean.MalItemBean> mMalfunctionImage = getMalfunctionImage(
                isMatterList);
        if(mMalfunctionImage == null){
            return 0;
        }
        return mMalfunctionImage.size();
    }

    /**
     * The contact name is shown when the logged-in user's name in the module's current language
     * differs from the record's resident card. A user who is not logged in gets false. A loaded
     * detail is required.
     */
    public boolean ifContactNameVisible() {
        try {
            UserInterface user = getView().getUser();
            boolean equals = user.getUserName8LanguageMode(MalfunctionModule.getInstance().getLanguageMode())
                    .equals(mMalfunctionBean.getResidentCard());
            return !equals;
        } catch (UserNotLoginException e) {
            return false;
        }
    }

    public MalfunctionDetailPresenter setListener(OnMalfunctionDetailListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnMalfunctionDetailListener {
        void onGetMalfunctionDetailSucc(MalfunctionBean mMalfunctionBean);
        void onGetMalfunctionDetailFail(Throwable e);
    }

    /**
     * Writes null into the shared cache under this id, dropping the earlier cached bean before the
     * reload runs.
     */
    public void reUpdateMalfunctionDetail() {
        MalfunctionDataManager.sMalfunctionDataModel
                .sBaseCache.setBuzObjDetail4Id(mMalfunctionId,null);
        updateMalfunctionDetail();
    }


    public void updateMalfunctionDetail(){
        if(!isViewAttached())return;

        UserInterface user;
        try {
            user = getView().getUser();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        mGetBuzObjDetailArg = new MalfunctionServerInterface
                .GetMalfunctionDetailArg(mMalfunctionId, mAppStaffRole
                ,user);

        if (!(mSubscription == null || mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel
                .getBuzObjDetailObservable(mGetBuzObjDetailArg)
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable buzObjDBServer) {
                        getView().showLoadingMalfunctionDetailUi();
                    }
                })
                .setMode(2)
                .Observable()
                .subscribe(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(MalfunctionBean mMalfunctionBean) {
                        // The listener is told before the attachment check, so it gets the bean
                        // even after the view has detached. Storing the bean and updating the view
                        // happen only while the view is attached.
                        if(mListener != null){
                            mListener.onGetMalfunctionDetailSucc(mMalfunctionBean);
                        }

                        if(!isViewAttached())return;

                        MalfunctionDetailPresenter.this.mMalfunctionBean = mMalfunctionBean;
                        getView().showMalfunctionDetailUi(MalfunctionDetailPresenter.this.mMalfunctionBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Likewise, the listener hears of every failure whether or not the view is
                        // attached. The UI branches below match those in MalTypeListPresenter:
                        // handled common errors and other errors show the failure UI, and
                        // NoSuchElementException shows the empty UI.
                        if(mListener != null){
                            mListener.onGetMalfunctionDetailFail(e);
                        }

                        if(!isViewAttached())return;

                        if(ModelSourceExceptionUtils
                                .dealCommonException(e,getView())){
                            getView().showFailMalfunctionDetailUi();
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            //数据为空UI处理
                            getView().showEmptyMalfunctionDetailUi();
                            return;
                        } else {
                            getView().showFailMalfunctionDetailUi();
                        }


                        // Server error codes add a generic failed-to-get-data toast; any other
                        // exception is printed.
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
        // Cancels only the subscription from the most recent update, and only while it is still
        // live.
        if (!(mSubscription == null || mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
    }

}
