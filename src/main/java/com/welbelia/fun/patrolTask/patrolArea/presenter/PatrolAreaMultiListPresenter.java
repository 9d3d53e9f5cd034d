/*
 * Loads patrol area pages filtered by the area id given at construction. The pages accumulate in a
 * multi-page cache held by the shared static data model, not by this presenter, and the list,
 * position and size getters read that cache. Only one page load runs at a time; a request made
 * while one is live is dropped, not queued. reLoadFirstPage cancels, clears the cache and loads
 * page 1, loadNextPage asks the cache for the next page until the end is reached, and checkRefresh
 * reloads only when idle and the cache is empty.
 */
package com.welbelia.fun.patrolTask.patrolArea.presenter;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolArea.model.PatrolAreaDataManager;
import com.welbelia.fun.patrolTask.patrolArea.model.PatrolAreaDataModel;
import com.welbelia.fun.patrolTask.patrolArea.model.PatrolAreaServerInterface;
import com.welbelia.fun.patrolTask.patrolArea.model.bean.PatrolAreaBean;
import com.welbelia.fun.patrolTask.patrolArea.view.inter.PatrolAreaMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 功 能：多页查业务分区区域列表 Presenter
 */
public class PatrolAreaMultiListPresenter extends BasePresenter<PatrolAreaMultiListView> {
    private Subscription mSubscription;

    /**
     * Set once in the constructor and sent with every page request.
     */
    private String mPatrolAreaId;//查询的分区

    public PatrolAreaMultiListPresenter(String patrolAreaId) {
        mPatrolAreaId = patrolAreaId;
    }

    /**
     * 检测并自动刷新下拉列表清单
     */
    public void checkRefresh() {
        // An automatic refresh never interrupts a load already running.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            return;

        if (PatrolAreaDataManager.sPatrolAreaDataModel
                .getPatrolAreaMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * 重新加载第一页
     */
    public void reLoadFirstPage() {
        // Unsubscribing first is required: otherwise the guard in getPatrolAreaList8Page would
        // drop the page-1 request while the old load is live.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The cache is cleared before the view redraws, so the list it shows is empty until page 1
        // arrives.
        PatrolAreaDataManager.sPatrolAreaDataModel.destroyBuzObjMultiCache();
        getView().showPatrolAreaListUi();
        loadFirstPage();
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        getPatrolAreaList8Page(1);//首页
    }

    /**
     * 加载下页分页
     */
    public void loadNextPage() {
        PatrolAreaDataModel.PatrolAreaMultiPageBuzObjCache pageBuzObjCache = PatrolAreaDataManager
                .sPatrolAreaDataModel.getPatrolAreaMultiPageCache();
        // Once the cache reports its end, further calls do nothing.
        if (pageBuzObjCache.isReachEnd())
            return;

        getPatrolAreaList8Page(pageBuzObjCache.getNextPagination());
    }

    /**
     * 获取分页加载数据
     * @param pagination 分页值
     */
    public void getPatrolAreaList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }

        // A second request while one is running is dropped, not queued.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        PatrolAreaServerInterface.GetPatrolAreaMultiListArg userCache = new PatrolAreaServerInterface.
                GetPatrolAreaMultiListArg(mPatrolAreaId);

        PatrolAreaDataModel.PatrolAreaMultiPageBuzObjCache patrolAreaMultiCache =
                PatrolAreaDataManager.sPatrolAreaDataModel.getPatrolAreaMultiPageCache();

        // The view gets (cache empty, true, false) now. Later it gets (false, false, false),
        // except on NoSuchElementException, which sets only the third flag to true.
        boolean bLoadMoreCache = patrolAreaMultiCache.isEmpty();
        getView().showLoadingPatrolAreaListUi(bLoadMoreCache, true, false);

        // The emitted page is not read here; after the refresh the view reads rows back through
        // this presenter's getters, which query the model's cache.
        mSubscription = PatrolAreaDataManager.sPatrolAreaDataModel.
                getBuzObjMultiListObservable(pagination, userCache)
                .Observable().subscribe(new Action1<List<PatrolAreaBean>>() {
                    @Override
                    public void call(List<PatrolAreaBean> patrolAreaBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().showLoadingPatrolAreaListUi(false, false, false);
                        getView().showPatrolAreaListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showLoadingPatrolAreaListUi(false, false, false);
                            getView().showFailPatrolAreaListUi();
                        } else {
                            PatrolAreaDataModel.PatrolAreaMultiPageBuzObjCache patrolAreaMultiCache =
                                    PatrolAreaDataManager.sPatrolAreaDataModel.getPatrolAreaMultiPageCache();

                            // NoSuchElementException means no more rows. The empty UI appears only
                            // when the cache holds none at all; for example, an empty third page
                            // after two full pages keeps the list.
                            if (e instanceof NoSuchElementException) {
                                getView().showLoadingPatrolAreaListUi(false, false, true);

                                if (patrolAreaMultiCache.isEmpty()) {
                                    getView().showEmptyPatrolAreaListUi();
                                }
                            } else {
                                getView().showLoadingPatrolAreaListUi(false, false, false);
                                getView().showFailPatrolAreaListUi();
                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                    requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();
                                    showInfo(stateMsg);
                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 获取列表数据结果
     *
     * @return 列表数据结果
     */
    public List<PatrolAreaBean> getPatrolAreaBeanList() {
        PatrolAreaDataModel.PatrolAreaMultiPageBuzObjCache patrolAreaMultiCache =
                PatrolAreaDataManager.sPatrolAreaDataModel.getPatrolAreaMultiPageCache();
        return patrolAreaMultiCache.getPageBuzObjList();
    }

    /**
     * 根据位置获得业务分区对象
     *
     * @param position 缓存列表位置
     * @return 业务分区对象
     */
    public PatrolAreaBean getPatrolAreaBean8Position(int position) {
        PatrolAreaDataModel.PatrolAreaMultiPageBuzObjCache patrolAreaMultiCache =
                PatrolAreaDataManager.sPatrolAreaDataModel.getPatrolAreaMultiPageCache();
        // The cache answers the lookup; selectPatrolArea treats a null result as no row and tells
        // the view nothing.
        return patrolAreaMultiCache.getPageBuzObj8Position(position);
    }

    /**
     * 选中单个业务分区
     *
     * @param position 选中位置
     */
    public void selectPatrolArea(int position) {
        PatrolAreaBean selectedPatrolAreaBean = getPatrolAreaBean8Position(position);
        if (selectedPatrolAreaBean == null)
            return;

        getView().showSelectedPatrolAreaUiAction(selectedPatrolAreaBean);
    }

    /**
     * 获取列表数据结果数量
     *
     * @return 列表数据结果数量
     */
    public int getPatrolAreaBeanListSize() {
        PatrolAreaDataModel.PatrolAreaMultiPageBuzObjCache patrolAreaMultiCache =
                PatrolAreaDataManager.sPatrolAreaDataModel.getPatrolAreaMultiPageCache();
        return patrolAreaMultiCache.getPageBuzObjListSize();
    }

    /**
     * 清除内存缓存
     */
    public void clearCache() {
        // The cache lives in the static model, so clearing it also empties what any other instance
        // of this presenter reads.
        PatrolAreaDataManager.sPatrolAreaDataModel.destroyBuzObjMultiCache();
    }
}
