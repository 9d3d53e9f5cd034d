/*
 * Drives a paged list of defect beans for one repair state, from the first request through next
 * pages to detach. The constructors build one query argument, and every cache access finds the
 * data model again through the state bean. getRepairList8Page first gets the user from the view,
 * stores it in that shared argument, and then asks the model for the page. The delivered list is
 * not kept here; the list accessors read the model's page cache instead. mSubscription allows only
 * one request at a time, and detachView cancels it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataModel;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairMultiListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RepairMultiListPresenter extends BasePresenter<RepairMultiListView> {
    private Subscription mSubscription;
    /**
     * Chooses the data model through DefectDataManager on every cache access, so all reads and
     * clears go to the model for this state.
     */
    private final RepairStateBean mStateBean ;
    /**
     * The same argument object is reused for every page, and its user is replaced just before each
     * request.
     */
    private DefectServerInterface.GetRepairMultiListArg mListArg;

    public RepairMultiListPresenter(RepairStateBean stateBean,String searchText){
        mStateBean=stateBean;
        // Without filters the flag is 0 and the unit, floor and location fields are empty strings.
        mListArg=new DefectServerInterface.GetRepairMultiListArg(mStateBean,searchText,0,"","","");
    }

    public RepairMultiListPresenter(RepairStateBean stateBean,String searchText,String unitText,String floorText,String locationText){
        mStateBean=stateBean;
        int hasFilter=0;
        // TextUtils.isEmpty treats null and "" alike, so floor "3" with null unit and location
        // gives hasFilter 1, while three nulls keep 0.
        if(!TextUtils.isEmpty(unitText) || !TextUtils.isEmpty(floorText) || !TextUtils.isEmpty(locationText)){
            hasFilter=1;
        }

        mListArg=new DefectServerInterface.GetRepairMultiListArg(mStateBean,searchText,hasFilter,unitText,floorText,locationText);

    }
    public DefectServerInterface.GetRepairMultiListArg getListArg(){
        return mListArg;
    }

    public void checkRefresh(){
        // Same guard as in getRepairList8Page; it returns early here to skip the emptiness check
        // while a page is loading.
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            //已经在刷新访问网络，所以直接返回
            return;
        }
        // A cache that already holds pages is left as is, so showing the list again does not
        // refetch it.
        if(getDefectMultiPageCache().isEmpty()){
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage(){
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Clearing first means the loading UI below sees an empty cache and the list restarts from
        // page 1.
        getRepairDataModel().destroyBuzObjMultiCache();
        getView().showRepairListUi();
        loadFirstPage();
    }

    private DefectDataModel.RepairMultiPageBuzObjCache getDefectMultiPageCache(){
        return getRepairDataModel().getRepairMultiPageCache();
    }

    private DefectDataModel getRepairDataModel(){
        return DefectDataManager.getRepairDataModel8State(mStateBean);
    }

    private void loadFirstPage(){
        getRepairList8Page(1);
    }

    public void loadNextPage(){
        DefectDataModel.RepairMultiPageBuzObjCache defectMultiPageCache = getDefectMultiPageCache();
        // Once the cache reports the end, further scroll triggers do nothing; otherwise the page
        // number comes from the cache.
        if (defectMultiPageCache.isReachEnd()) return;
        getRepairList8Page(defectMultiPageCache.getNextPagination());
    }

    public void getRepairList8Page(final int page) {
        if(!isViewAttached()){
            return;
        }
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            //已经在刷新访问网络，所以直接返回
            return;
        }

        // The first flag of the loading UI tells it whether there is nothing on screen yet.
        boolean isEmpty = getDefectMultiPageCache().isEmpty();
        getView().showLoadingRepairListUi(isEmpty,true,false);

        // flatMap delays the page request until the view has supplied the user, so each request
        // carries the current user.
        mSubscription = getView().getFulUser().flatMap(new Func1<FulUserInterface, Observable<List<DefectBean>>>() {
            @Override
            public Observable<List<DefectBean>> call(FulUserInterface fulUserInterface) {
                mListArg.setUser(fulUserInterface);
                return getRepairDataModel().getBuzObjMultiListObservable(page,mListArg).Observable();
            }
        }).subscribe(new Action1<List<DefectBean>>() {
            @Override
            public void call(List<DefectBean> beanList) {
                if(!isViewAttached()){
                    return;
                }
                getView().showLoadingRepairListUi(false,false,false);
                getView().showRepairListUi();
                if(page==1){
                    getView().showGetRepairListFirstPageSuccUi();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                if(!isViewAttached()){
                    return;
                }

                // When the shared helper recognises and handles the exception, only the failure
                // state is shown and the other cases are skipped.
                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    //显示加载失败，无网络，显示无网络的提示
                    getView().showLoadingRepairListUi(false,false,false);
                    getView().showFailRepairListUi();
                    return;
                }


                DefectDataModel.RepairMultiPageBuzObjCache multiCache = getDefectMultiPageCache();
                // A missing element means there is no more data: the third loading flag marks the
                // end, and the empty view appears only if no earlier page is cached.
                if(throwable instanceof NoSuchElementException){
                    //database没有数据，没有更多数据
                    getView().showLoadingRepairListUi(false, false, true);
                    if(multiCache.isEmpty()){
                        getView().showEmptyRepairListUi();
                    }
                }else if(throwable instanceof ErrorCodeException){
                    ErrorCodeException errorException = (ErrorCodeException) throwable;
                    RequestStatus status = errorException.getRequestStatus();
                    // Bad-authority codes go to the view's kick-out or login handling, which
                    // returns early and leaves the loading UI untouched.
                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),status)){
                        return;
                    }
                    int statusCode = status.getStateCode();
                    String statusMsg = status.getStateMsg();
                    // Status 2003 is treated the same as the NoSuchElementException case above.
                    if(statusCode ==ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA){
                        //数据没有更多
                        getView().showLoadingRepairListUi(false, false, true);
                        if(multiCache.isEmpty()){//没有更多数据时，如果没有历史记录，显示空状态图
                            getView().showEmptyRepairListUi();
                        }

                    }else{
                        // Any other server status shows the failure UI and the server's own
                        // message.
                        getView().showLoadingRepairListUi(false, false, false);
                        getView().showFailRepairListUi();
                        showInfo(statusMsg);
                    }
                }else {
                    // Unknown errors show a generic failed-to-get-data message and print the stack
                    // trace.
                    getView().showLoadingRepairListUi(false, false, false);
                    getView().showFailRepairListUi();
                    showInfo(com.welbelia.hongkong.wheelock.utils.R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling drops the pending callbacks; they also check isViewAttached in case one is
        // already running.
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }

    }


    public List<DefectBean> getRepairBeanList(){
        return getDefectMultiPageCache().getPageBuzObjList();
    }

    /**
     * The cache lookup may return null, which selectRepair treats as a no-op.
     */
    public DefectBean getRepairBean8Position(int position){
        return getDefectMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectRepair(int position){
        DefectBean bean = getRepairBean8Position(position);
        if(bean==null){
            return;
        }

        getView().showSelectedRepairUiAction(bean);
    }

    public int getRepairBeanListSize(){
        return getDefectMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears the cache like the first step of reLoadFirstPage, but nothing reloads, so the list
     * stays empty until the next load.
     */
    public void clearCache() {getRepairDataModel().destroyBuzObjMultiCache();};
}
