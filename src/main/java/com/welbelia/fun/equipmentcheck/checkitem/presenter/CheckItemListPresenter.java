/*
 * Loads the whole check item list in one call through the shared CheckItemDataManager model and
 * moves the view between loading, filled, empty and failed states. updateCheckItemList subscribes
 * to the model's observable, keeps the emitted list in mCheckItemBeanList and tells the view to
 * redraw. The view then reads that stored list back through the size and position accessors. The
 * stored list stays null until the first successful load. detachView cancels the running
 * subscription so no callback reaches a view that is gone.
 */
package com.welbelia.fun.equipmentcheck.checkitem.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.checkitem.model.CheckItemDataManager;
import com.welbelia.fun.equipmentcheck.checkitem.model.CheckItemServerInterface;
import com.welbelia.fun.equipmentcheck.checkitem.model.bean.CheckItemBean;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CheckItemListPresenter extends BasePresenter<CheckItemListView> {

    private Subscription mSubscription;
    /**
     * Created once in the constructor and reused for every call of updateCheckItemList.
     */
    private CheckItemServerInterface.GetCheckItemListArg mGetBuzObjListArg;

    public CheckItemListPresenter(){
        mGetBuzObjListArg =new CheckItemServerInterface.GetCheckItemListArg();
    }


    public void updateCheckItemList(){
        if(!isViewAttached()){
            return;
        }
        // The loading screen shows only while no list has been stored yet. On a later refresh the
        // old list stays visible until the new one arrives.
        if(mCheckItemBeanList ==null){
            getView().showLoadingCheckItemListUi();
        }
        // The model gets two functions. The first builds a list from an HttpRequestable, and the
        // second turns a list into a JSON string with Gson. The model's mode is set to 5 before
        // its Observable is subscribed.
        mSubscription = CheckItemDataManager.sCheckItemDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<CheckItemBean>>>() {
                    @Override
                    public Observable<List<CheckItemBean>> call(HttpRequestable httpRequestable) {
                        // The list holds 20 items with ids "0" to "19" and names "CheckItem 0" to
                        // "CheckItem 19".
                        List<CheckItemBean> list=new ArrayList<>();
                        for(int i=0;i<20;i++){
                            list.add(new CheckItemBean(i+"","CheckItem "+i));
                        }
                        return Observable.just(list);
                    }
                }, new Func1<List<CheckItemBean>, String>() {
                    @Override
                    public String call(List<CheckItemBean> checkItemBeen) {
                        return new Gson().toJson(checkItemBeen);
                    }
                })
                .setMode(5).Observable()
                .subscribe(new Action1<List<CheckItemBean>>() {
                    @Override
                    public void call(List<CheckItemBean> mCheckItemBeanList) {
                        // The response can arrive after the view has detached. In that case the
                        // result is dropped and nothing is touched.
                        if (!isViewAttached()) {
                            return;
                        }
                        // The parameter has the same name as the field, so the field is written
                        // through CheckItemListPresenter.this.
                        CheckItemListPresenter.this.mCheckItemBeanList = mCheckItemBeanList;
                        getView().showCheckItemListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The checks run in a fixed order: the common handler first, then an empty
                        // result, then a server error code, and last a generic failure toast.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            //通知页面做界面的统一处理
                            getView().showFailCheckItemListUi();
                            return;
                        }
                        // A NoSuchElementException counts as an empty result, not as a failure.
                        if(throwable instanceof NoSuchElementException){
                            getView().showEmptyCheckItemListUi();
                            return;
                        }
                        if (throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The view must implement UserBadAuthorityView, or this cast throws.
                            // When the authority handler takes over the screen, nothing else is
                            // shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;//需要登录页面 或 账户被冻结 或 设备id错误 之类的界面
                            }

                            int code = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            switch (code) {
                                // The server's no-data code gets the same empty screen as a
                                // NoSuchElementException.
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showEmptyCheckItemListUi();
                                    break;
                                default:
                                    showInfo(msg);
                                    getView().showFailCheckItemListUi();
                                    break;
                            }
                            return;
                        }
                        // Any other throwable gets a generic toast, the failed screen and a
                        // printed stack trace.
                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                        getView().showFailCheckItemListUi();
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels only a request that is still running.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Package-private. It stays null until the first successful load.
     */
    List<CheckItemBean> mCheckItemBeanList;

    public List<CheckItemBean> getCheckItemBeanList() {
        return mCheckItemBeanList;
    }

    public CheckItemBean getCheckItemBean8Position(int position) {
        // Throws NullPointerException before the first successful load, and
        // IndexOutOfBoundsException for a position outside 0 to size-1.
        return mCheckItemBeanList.get(position);
    }


    /**
     * Unlike the paged presenter, there is no null check here. The view gets whatever item sits at
     * that position.
     */
    public void selectCheckItem(int position){
        CheckItemBean selectedCheckItemBean=getCheckItemBean8Position(position);
        getView().showSelectedCheckItemUiAction(selectedCheckItemBean);
    }

    public int getCheckItemListSize() {
        return mCheckItemBeanList.size();
    }
}
