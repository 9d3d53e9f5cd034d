/*
 * Pages through the equipment type list for one status id, keeping loaded pages in the data
 * model's multi-page cache rather than in this presenter. reLoadFirstPage clears the cache and
 * requests page 1, and loadNextPage asks the cache for the next page number. Both go through
 * getEquipmentTypeList8Page, which builds the request and maps its outcome onto the view's
 * loading, empty and failed states. One subscription guards against overlapping loads: while it is
 * active, checkRefresh, reLoadFirstPage and getEquipmentTypeList8Page all return without doing
 * anything. The size, item and selection accessors read straight from the cache.
 */
package com.welbelia.fun.equipmentinspection.equipmenttype.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.EquipmentTypeDataModel;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.EquipmentTypeServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.bean.EquipmentTypeBean;
import com.welbelia.fun.equipmentinspection.equipmenttype.view.inter.EquipmentTypeMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class EquipmentTypeMultiListPresenter extends BasePresenter<EquipmentTypeMultiListView> {

    /*
     * 异步加载互斥订阅
     */
    private Subscription mSubscription;

    /**
     * Created in the constructor, so each presenter instance works on its own cache and not on the
     * static model the other presenters use.
     */
    private EquipmentTypeDataModel mEquipmentTypeDataModel;

    /**
     * Status id copied into every page request argument.
     */
    private String mEquipmentTypeStatusId;

    public EquipmentTypeMultiListPresenter(String equipmentTypeStatusId) {
        mEquipmentTypeStatusId = equipmentTypeStatusId;
        mEquipmentTypeDataModel = new EquipmentTypeDataModel();
    }

    /**
     * Loads only when nothing is cached and no request is running, so returning to the screen
     * keeps the pages already loaded.
     */
    public void checkRefresh() {
        if (mSubscription!=null&&!mSubscription.isUnsubscribed()){
            return;
        }
        EquipmentTypeDataModel.EquipmentTypeMultiPageBuzObjCache equipmentTypeMultiPageCache = getEquipmentTypeDataModel().getEquipmentTypeMultiPageCache();
        if (equipmentTypeMultiPageCache.isEmpty()){
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        if (mSubscription!=null&&!mSubscription.isUnsubscribed()){
            return;
        }
        // Clearing first makes the load below see an empty cache, so it is reported to the view as
        // a first load.
        getEquipmentTypeDataModel().destroyBuzObjMultiCache();

        getView().showEquipmentTypeListUi();
        loadFirstPage();
    }

    private EquipmentTypeDataModel getEquipmentTypeDataModel() {
        return mEquipmentTypeDataModel;
    }

    private void loadFirstPage() {
        getEquipmentTypeList8Page(1);
    }

    /**
     * 加载下一页，如果已到末尾则不加载
     */
    public void loadNextPage() {
        // Past the last page no request is made. Otherwise the page number comes from the cache,
        // not from a counter kept here.
        EquipmentTypeDataModel.EquipmentTypeMultiPageBuzObjCache equipmentTypeMultiPageCache = getEquipmentTypeDataModel().getEquipmentTypeMultiPageCache();
        if (equipmentTypeMultiPageCache.isReachEnd()){
            return;
        }
        getEquipmentTypeList8Page(equipmentTypeMultiPageCache.getNextPagination());
    }

    /*
     * 加载第page页的设备类型列表，正在加载时不重复请求
     */
    public void getEquipmentTypeList8Page(int page) {
        // Returns without an attached view, since loading starts by updating the view.
        if (!isViewAttached()){
            return;
        }
        // Requests are dropped, not queued, while one is running, so a loadNextPage call made
        // during a load is simply ignored.
        if (mSubscription!=null&&!mSubscription.isUnsubscribed()){
            return;
        }

        // first is true only while the cache is empty. The view gets this together with two
        // positional flags; the third is set true only in the branches that handle no more data.
        boolean first = getEquipmentTypeDataModel().getEquipmentTypeMultiPageCache().isEmpty();
        //显示加载状态
        getView().showLoadingEquipmentTypeListUi(first,true,false);

        EquipmentTypeServerInterface.GetEquipmentTypeMultiListArg getEquipmentTypeMultiListArg = new EquipmentTypeServerInterface.GetEquipmentTypeMultiListArg(mEquipmentTypeStatusId);
        mSubscription = getEquipmentTypeDataModel()
                .getBuzObjMultiListObservable(page, getEquipmentTypeMultiListArg)
                .setDefaultCreator(new Func1<MutiPageRequester, Observable<List<EquipmentTypeBean>>>() {
                    @Override
                    public Observable<List<EquipmentTypeBean>> call(MutiPageRequester mutiPageRequester) {
                        List list = new ArrayList();
                        for (int i = 0; i < 20; i++) {
                            list.add(new EquipmentTypeBean(""+i,"EquipmentType "+i));
                        }
                        return Observable.just(list);
                    }
                }, new Func1<List<EquipmentTypeBean>, String>() {
                    @Override
                    public String call(List<EquipmentTypeBean> equipmentTypeBeen) {
                        return new Gson().toJson(equipmentTypeBeen);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<EquipmentTypeBean>>() {
                    @Override
                    public void call(List<EquipmentTypeBean> equipmentTypeBeen) {
                        if (!isViewAttached()){
                            return;
                        }
                        // The emitted list is not used here; the view is only told to refresh and
                        // reads the items through the accessors below.
                        getView().showLoadingEquipmentTypeListUi(false,false,false);
                        getView().showEquipmentTypeListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()){
                            return;
                        }
                        // Common model errors end the load as a failure with all three loading
                        // flags cleared.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showLoadingEquipmentTypeListUi(false,false,false);
                            getView().showFailEquipmentTypeListUi();
                            return;
                        }
                        // The cache is read when the error arrives, so the empty check reflects
                        // earlier pages. A no-data result on page 1 shows the empty UI; on a later
                        // page it only marks the end.
                        EquipmentTypeDataModel.EquipmentTypeMultiPageBuzObjCache equipmentTypeMultiPageCache = getEquipmentTypeDataModel().getEquipmentTypeMultiPageCache();
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingEquipmentTypeListUi(false, false, true);
                            if (equipmentTypeMultiPageCache.isEmpty()) {
                                getView().showEmptyEquipmentTypeListUi();
                            }
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // When the shared helper handles an authority error code, the loading
                            // flags are left as they were.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),requestStatus)){
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            switch (errorCode) {
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA://已到末尾
                                    getView().showLoadingEquipmentTypeListUi(false, false, true);
                                    if (equipmentTypeMultiPageCache.isEmpty()) {
                                        getView().showEmptyEquipmentTypeListUi();
                                    }
                                    break;
                                default:
                                    // Any other server code clears the loading flags, shows the
                                    // failure UI and shows the server's message.
                                    getView().showLoadingEquipmentTypeListUi(false,false,false);
                                    getView().showFailEquipmentTypeListUi();
                                    showInfo(errorMsg);
                                    break;
                            }
                        } else {
                            // Unrecognised errors fall back to a generic string resource and print
                            // the stack trace.
                            getView().showLoadingEquipmentTypeListUi(false,false,false);
                            getView().showFailEquipmentTypeListUi();
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Cancelling on detach keeps the callbacks from running against a destroyed view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public List<EquipmentTypeBean> getEquipmentTypeBeanList() {
        // Reads the cache directly, so the result always reflects the latest reload or clearCache.
        return getEquipmentTypeDataModel().getEquipmentTypeMultiPageCache().getPageBuzObjList();
    }


    /**
     * Lookup goes to the cache; selectEquipmentType treats a null result as no selection.
     */
    public EquipmentTypeBean getEquipmentTypeBean8Position(int position) {
        return getEquipmentTypeDataModel().getEquipmentTypeMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectEquipmentType(int position) {
        EquipmentTypeBean equipmentTypeBean8Position = getEquipmentTypeBean8Position(position);
        // An out-of-range or missing entry leaves the view untouched instead of passing it null.
        if (equipmentTypeBean8Position == null) {
            return;
        }

        getView().showSelectedEquipmentTypeUiAction(equipmentTypeBean8Position);
    }

    //设备类型列表大小
    public int getEquipmentTypeListSize() {
        return getEquipmentTypeDataModel().getEquipmentTypeMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Empties the cached pages without cancelling a running request or updating the view. The next
     * checkRefresh will then load page 1 again.
     */
    public void clearCache() {
        getEquipmentTypeDataModel().destroyBuzObjMultiCache();
    }
}
