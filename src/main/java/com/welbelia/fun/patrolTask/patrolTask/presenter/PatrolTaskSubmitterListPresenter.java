/*
 * Lists the patrol submissions stored locally for the logged-in user and lets the view select one
 * by position. A load reads the user's cache inside an Observable created after login, keeps the
 * list in mPatrolTaskSubmitterBean, and tells the view to show it. The position accessors read
 * that same field. They can only be used after a load has delivered a list, because the field is
 * null until then. A load is ignored while another is still running.
 */
package com.welbelia.fun.patrolTask.patrolTask.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterBean;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskSubmitterListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager.sPatrolTaskDataModel;

/**
 * 提交巡更者列表 Presenter
 */
public class PatrolTaskSubmitterListPresenter
    extends BasePresenter<PatrolTaskSubmitterListView> {

  /**
   * Set by each load. Unsubscribed in detachView so callbacks stop once the view has gone.
   */
  private Subscription mSubscription;
  /**
   * Null until the first successful load. After that it is replaced by each reload and read by all
   * the position accessors.
   */
  private List<PatrolTaskSubmitterBean> mPatrolTaskSubmitterBean;

  public void clearCache() {

  }

  public void loadFirstPage() {
    // 加载第一页
    getPatrolTaskSubmitterList8Page(1);
  }

  /**
   * 获取本地缓存的提交巡更者列表
   * @param page 页码（未使用）
   */
  public void getPatrolTaskSubmitterList8Page(int page) {
    // With no view attached, nothing is loaded and the field keeps its previous value.
    if (!isViewAttached()) { return; }

    // RxJava 1 unsubscribes once a stream ends, so this check only blocks calls while a load is
    // still in progress.
    if (mSubscription != null && !mSubscription.isUnsubscribed()) {
      return;
    }

    getView().showLoadingPatrolTaskSubmitterListUi(false, true, false);

    mSubscription =
        getView().showUserLoginUiAction()
            .flatMap(new Func1<UserInterface, Observable<List<PatrolTaskSubmitterBean>>>() {
              @Override
              public Observable<List<PatrolTaskSubmitterBean>> call(final UserInterface userInterface) {
                // 获取数据
                return Observable.<List<PatrolTaskSubmitterBean>>create(new Observable.OnSubscribe<List<PatrolTaskSubmitterBean>>() {
                  @Override
                  public void call(Subscriber<? super List<PatrolTaskSubmitterBean>> subscriber) {
                    // The page number is never used. Each call reads the whole cache for the user.
                    HashMap<String, PatrolTaskSubmitterBean> mapCache =
                        sPatrolTaskDataModel.getPatrolTaskSubmitterMapCache(userInterface.getUserId());
                    ArrayList<PatrolTaskSubmitterBean> patrolTaskSubmitterBeans = new ArrayList<>();

                    // HashMap iteration order is unspecified, so positions in the list are only
                    // meaningful until the next reload.
                    for (String _id : mapCache.keySet()) {
                      PatrolTaskSubmitterBean patrolTaskSubmitterBean = mapCache.get(_id);
                      patrolTaskSubmitterBeans.add(patrolTaskSubmitterBean);
                    }

                    // Exactly one list is emitted, possibly empty, and then the stream completes.
                    subscriber.onNext(patrolTaskSubmitterBeans);
                    subscriber.onCompleted();
                  }
                });
              }
            })
            .subscribe(new Action1<List<PatrolTaskSubmitterBean>>() {
              @Override
              public void call(List<PatrolTaskSubmitterBean> patrolTaskSubmitterBean) {
                // The list is stored before the attach check, so it is kept even if the view has
                // detached.
                PatrolTaskSubmitterListPresenter.this.mPatrolTaskSubmitterBean = patrolTaskSubmitterBean;
                if (!isViewAttached()) { return; }
                getView().showLoadingPatrolTaskSubmitterListUi(false, false, false);

                getView().showPatrolTaskSubmitterListUi();
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                if (!isViewAttached()) { return; }

                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                  getView()
                      .showLoadingPatrolTaskSubmitterListUi(false, false, false);

                  getView().showFailPatrolTaskSubmitterListUi();

                  return;
                }

                // The third flag passed to the loading UI is true only on this path, which then
                // shows the empty state.
                if (throwable instanceof NoSuchElementException) {
                  getView()
                      .showLoadingPatrolTaskSubmitterListUi(false, false, true);

                  getView().showEmptyPatrolTaskSubmitterListUi();

                  return;
                }

                // Any error not handled above shows the failure state and then a message.
                getView().showLoadingPatrolTaskSubmitterListUi(false, false, false);
                getView().showFailPatrolTaskSubmitterListUi();

                if (throwable instanceof ErrorCodeException) {
                  ErrorCodeException e = (ErrorCodeException) throwable;
                  RequestStatus requestStatus = e.getRequestStatus();

                  int stateCode = requestStatus.getStateCode();
                  String msg = requestStatus.getStateMsg();
                  showInfo(msg);

                  return;
                }

                showInfo(R.string.util_toast_failed_get_data);
                throwable.printStackTrace();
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

  public List<PatrolTaskSubmitterBean> getPatrolTaskSubmitterBeanList() {
    return mPatrolTaskSubmitterBean;
  }

  public PatrolTaskSubmitterBean getPatrolTaskSubmitterBean8Position(int position) {
    // Throws IndexOutOfBoundsException for a position outside the list, and NullPointerException
    // before the first load.
    return mPatrolTaskSubmitterBean.get(position);
  }

  public void selectPatrolTaskSubmitter(int position) {
    PatrolTaskSubmitterBean patrolTaskSubmitterBean = getPatrolTaskSubmitterBean8Position(position);
    // This check only catches a null entry in the list. It does not catch a bad position or an
    // unloaded list.
    if (patrolTaskSubmitterBean == null) { return; }

    getView().showSelectedPatrolTaskSubmitterUiAction(patrolTaskSubmitterBean);
  }

  /**
   * Returns the size of the last loaded list. Before any load the field is null and this throws.
   */
  public int getPatrolTaskSubmitterBeanListSize() {
    return mPatrolTaskSubmitterBean.size();
  }
}
