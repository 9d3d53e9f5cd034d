/*
 * Loads the patrol areas of one estate into a single in-memory list and picks a starting selection
 * by the stored area id. Selecting an area passes its ranges, plus default range and point ids, to
 * a nested range presenter. This class is that presenter's view and forwards every range and point
 * callback to the attached area view, so one view gets all three levels. attachView must run
 * before updatePatrolAreaList or selectPatrolArea, and the position and size getters need a
 * finished load. getPointObj8NfcTag searches the cached area, range and point tree, and detaching
 * cancels a pending load.
 */
package com.welbelia.fun.patrolTask.patrolArea.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolArea.model.PatrolAreaDataManager;
import com.welbelia.fun.patrolTask.patrolArea.model.PatrolAreaServerInterface;
import com.welbelia.fun.patrolTask.patrolArea.model.bean.PatrolAreaBean;
import com.welbelia.fun.patrolTask.patrolArea.view.inter.PatrolAreaListView;
import com.welbelia.fun.patrolTask.patrolEstate.model.bean.PatrolEstateBean;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.PatrolPointBean;
import com.welbelia.fun.patrolTask.patrolPoint.presenter.PatrolPointListPresenter;
import com.welbelia.fun.patrolTask.patrolRange.model.bean.PatrolRangeBean;
import com.welbelia.fun.patrolTask.patrolRange.presenter.PatrolRangeListPresenter;
import com.welbelia.fun.patrolTask.patrolRange.view.inter.PatrolRangeListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

/**
 * 功 能：单页查业务分区区域列表 Presenter
 */
public class PatrolAreaListPresenter extends BasePresenter<PatrolAreaListView>
        implements PatrolRangeListView {
    /**
     * The one area load in flight; updatePatrolAreaList cancels it before starting another, and
     * detachView cancels it too.
     */
    private Subscription mSubscription;
    /**
     * The area last chosen through selectPatrolArea; its ranges are what the nested presenter is
     * loading.
     */
    private PatrolAreaBean mSelectedPatrolAreaBean;

    /**
     * Created with this presenter and attached in attachView with this object as its view, so its
     * callbacks come back through the methods below.
     */
    private PatrolRangeListPresenter mPatrolRangeListPresenter = new PatrolRangeListPresenter();

    /**
     * Compared with each loaded area id to choose the initial selection; with no match, or when
     * null, the first area is chosen.
     */
    private String patrolAreaId;//默认业务分区
    private String patrolRangeId;//默认业务分区区域
    private String patrolPointId;//默认业务分区区域点

    //列表数据（不分页缓存，单页缓存）
    List<PatrolAreaBean> mPatrolAreaBeanList;

    /**
     * When true the load uses request mode 2, otherwise mode 1.
     */
    private boolean mNetworkEveryTime;

    public String getPatrolAreaId() {
        return patrolAreaId;
    }

    public void setPatrolAreaId(String patrolAreaId) {
        this.patrolAreaId = patrolAreaId;
    }

    public String getPatrolRangeId() {
        return patrolRangeId;
    }

    public void setPatrolRangeId(String patrolRangeId) {
        this.patrolRangeId = patrolRangeId;
    }

    public String getPatrolPointId() {
        return patrolPointId;
    }

    public void setPatrolPointId(String patrolPointId) {
        this.patrolPointId = patrolPointId;
    }

    /**
     * 设置是否必拉取网络数据
     *
     * @param bNetworkEveryTime 是否必拉取网络数据
     */
    public void setNetworkEveryTime(boolean bNetworkEveryTime) {
        mNetworkEveryTime = bNetworkEveryTime;
    }

    @Override
    public void attachView(PatrolAreaListView view) {
        super.attachView(view);
        // Attaching the nested presenter to this object sends range and point results through the
        // forwarding methods below.
        mPatrolRangeListPresenter.attachView(this);
    }

    /**
     * 第一步 更新业务分区列表
     *
     * @param patrolEstateBean 业务物业位置对象
     */
    public void updatePatrolAreaList(final PatrolEstateBean patrolEstateBean) {
        if (!isViewAttached()) {
            return;
        }
        if (patrolEstateBean == null) {
            return;
        }

        // The loading UI appears only while nothing has been cached; later refreshes leave the old
        // list on screen. An empty result also sets the list, so it suppresses the loading UI
        // afterwards.
        if (mPatrolAreaBeanList == null) {//第一次初始化
            getView().showLoadingPatrolAreaListUi();
        }

        // Cancelling the earlier load keeps an older response from replacing the list after a
        // newer request has started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The login action supplies the user, and flatMap starts the area request only after it
        // emits, pairing the user with the estate id as the request argument.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<PatrolAreaBean>>>() {
                    @Override
                    public Observable<List<PatrolAreaBean>> call(UserInterface ui) {
                        PatrolAreaServerInterface.GetPatrolAreaListArg userCache =
                                new PatrolAreaServerInterface.GetPatrolAreaListArg(ui,
                                        patrolEstateBean.getPatrolEstateId());

                        //请求模式：必拉取网络数据时为 2，否则为 1
                        int mode = mNetworkEveryTime ? 2 : 1;

                        return PatrolAreaDataManager.sPatrolAreaDataModel
                                .getBuzObjListObservable(userCache).setMode(mode).Observable();
                    }
                }).subscribe(new Action1<List<PatrolAreaBean>>() {
                    @Override
                    public void call(List<PatrolAreaBean> mPatrolAreaBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // The whole cache is replaced; no results are merged with earlier loads.
                        PatrolAreaListPresenter.this.mPatrolAreaBeanList = mPatrolAreaBeanList;

                        // Example: for loaded ids [a, b, c] and patrolAreaId "b" the loop stops at
                        // index 1; for "x" or null the index stays 0.
                        int selectedIndex = 0;//默认第一个分区
                        for (int i = 0; i < PatrolAreaListPresenter.this.mPatrolAreaBeanList.size(); i++) {
                                if (PatrolAreaListPresenter.this.mPatrolAreaBeanList.get(i).getPatrolAreaId().
                                        equals(patrolAreaId)) {
                                    selectedIndex = i;
                                    break;
                                }
                        }

                        getView().showPatrolAreaListUi(selectedIndex);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // The shared utility handles common failures first; when it reports one as
                        // handled, only the failure UI is shown here.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailPatrolAreaListUi();
                        } else {
                            // NoSuchElementException is treated as an empty result. The cache
                            // becomes an empty list, so size queries return 0 instead of failing.
                            if (e instanceof NoSuchElementException) {
                                mPatrolAreaBeanList = new ArrayList<PatrolAreaBean>();
                                getView().showEmptyPatrolAreaListUi();
                            } else if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                int  stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                // The no-data code shows the empty UI but leaves the cache as it
                                // was. Any other code shows only the server message, without the
                                // failure UI.
                                if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                    getView().showEmptyPatrolAreaListUi();
                                } else {
                                    showInfo(stateMsg);
                                }
                            } else {
                                getView().showFailPatrolAreaListUi();

                                showInfo(R.string.util_toast_failed_get_data);
                                e.printStackTrace();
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
        // Null until the first load succeeds or returns empty.
        return mPatrolAreaBeanList;
    }

    /**
     * 根据位置获得业务分区对象
     *
     * @param position 缓存列表位置
     * @return 业务分区对象
     */
    public PatrolAreaBean getPatrolAreaBean8Position(int position) {
        // Needs a finished load and a position inside the list, or the call throws.
        return mPatrolAreaBeanList.get(position);
    }

    /**
     * 选中单个业务分区
     *
     * @param position 选中位置
     */
    public void selectPatrolArea(int position, String patrolRangeId, String patrolPointId) {
        // The order is: store the area, tell the view, then load its ranges with the given default
        // range and point ids.
        mSelectedPatrolAreaBean = getPatrolAreaBean8Position(position);
        getView().showSelectedPatrolAreaUiAction(mSelectedPatrolAreaBean);

        mPatrolRangeListPresenter.updatePatrolRangeList(mSelectedPatrolAreaBean.getPatrolRange(),patrolRangeId,patrolPointId);
    }

    /**
     * 获取列表数据结果数量
     *
     * @return 列表数据结果数量
     */
    public int getPatrolAreaListSize() {
        return mPatrolAreaBeanList.size();
    }

    public PatrolRangeListPresenter getPatrolRangeListPresenter() {
        return mPatrolRangeListPresenter;
    }

    /**
     * The range callbacks come from the nested presenter and go unchanged to the area view.
     */
    @Override
    public void showPatrolRangeListUi(int selectedIndex) {
        getView().showPatrolRangeListUi(selectedIndex);
    }

    @Override
    public void showEmptyPatrolRangeListUi() {
        getView().showEmptyPatrolRangeListUi();
    }

    @Override
    public void showFailPatrolRangeListUi() {
        getView().showFailPatrolRangeListUi();
    }

    @Override
    public void showSelectedPatrolRangeUiAction(PatrolRangeBean selectedPatrolRangeBean) {
        getView().showSelectedPatrolRangeUiAction(selectedPatrolRangeBean);
    }

    public PatrolPointListPresenter getPatrolPointListPresenter() {
        // The point presenter is owned by the nested range presenter, not by this class.
        return mPatrolRangeListPresenter.getPatrolPointListPresenter();
    }

    /**
     * Point results reach this class through the range view contract it implements and are
     * forwarded the same way.
     */
    @Override
    public void showPatrolPointListUi(int selectedIndex) {
        getView().showPatrolPointListUi(selectedIndex);
    }

    @Override
    public void showEmptyPatrolPointListUi() {
        getView().showEmptyPatrolPointListUi();
    }

    @Override
    public void showFailPatrolPointListUi() {
        getView().showFailPatrolPointListUi();
    }

    @Override
    public void showSelectedPatrolPointUiAction(PatrolPointBean selectedPatrolPointBean) {
        getView().showSelectedPatrolPointUiAction(selectedPatrolPointBean);
    }

    /**
     * 根据nfcTag标签信息，获取内存中的巡逻点信息
     * @param nfcTag NFC标签
     * @return 匹配的巡逻点，没有则为 null
     */
    public PatrolPointBean getPointObj8NfcTag(String nfcTag){
        // Any exception during the search is printed and gives null, for example when nothing has
        // been loaded yet.
        try {
            for (PatrolAreaBean patrolAreaBean : mPatrolAreaBeanList) {
                for (PatrolRangeBean patrolRangeBean : patrolAreaBean.getPatrolRange()) {
                    for (PatrolPointBean patrolPointBean : patrolRangeBean.getPatrolPoint()) {
                        // A null nfcTag never matches, and a point without a tag is skipped. The
                        // first match in area, range, point order wins.
                        if (nfcTag != null && nfcTag.equals(patrolPointBean.getNFCTag())) {
                            // The found cached point is given links to its area and range before
                            // it is returned, so callers can read both parents from it.
                            patrolPointBean.setPatrolArea(patrolAreaBean);
                            patrolPointBean.setPatrolRange(patrolRangeBean);
                            return patrolPointBean;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
