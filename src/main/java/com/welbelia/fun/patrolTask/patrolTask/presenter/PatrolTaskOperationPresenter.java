/*
 * Sends patrol-task completion records to the server and keeps a local copy of each one until the
 * server accepts it. Callers pick one of three entry points: a single point, a list of points, or
 * a skipped point with a description and images. Each builds one PatrolTaskSubmitterBean and
 * passes it to submitPatrolTaskWork. That method either caches the record offline or saves it
 * locally, submits it after login, and deletes it on a type 1 result. uploadPatrolTaskWorkMapCache
 * later sends every cached record for the logged-in user in one request. Both flows share
 * mSubscription, and detachView cancels whichever one is running.
 */
package com.welbelia.fun.patrolTask.patrolTask.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskServerInterface;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.ResultBean;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager.sPatrolTaskDataModel;

/**
 * Presenter for submitting patrol work. Its callbacks check isViewAttached before touching the
 * view, because results can arrive after the screen has gone.
 */
public class PatrolTaskOperationPresenter extends BasePresenter<PatrolTaskOperationsView> {

  /**
   * Shared by the submit and upload flows. submitPatrolTaskWork assigns it without checking for a
   * running request, while uploadPatrolTaskWorkMapCache only starts when none is running.
   */
  private Subscription mSubscription;

  /**
   * Holds the exact records sent by the latest upload, so that a type 1 result deletes those
   * records rather than rereading the cache.
   */
  private ArrayList<PatrolTaskSubmitterBean> mPatrolTaskSubmitterBeans;

  /**
   * 提交普通任务
   *
   * @param patrolTaskBean 巡更任务
   * @param pointTaskBean 点位任务
   */
  public void submitPatrolTaskWork(PatrolTaskBean patrolTaskBean,
      PatrolPointTaskBean pointTaskBean) {
    // A single point becomes a one-element list, so the single-point and multi-point paths go
    // through the same map-building code.
    ArrayList<PatrolPointTaskBean> list = new ArrayList<>();
    list.add(pointTaskBean);

    submitPatrolTaskWork4Execute(patrolTaskBean, list);
  }

  /**
   * 提交普通任务列表
   *
   * @param patrolTaskBean 巡更任务
   * @param patrolPointTaskBeans 点位任务列表
   */
  public void submitPatrolTaskWork4Execute(PatrolTaskBean patrolTaskBean,
      ArrayList<PatrolPointTaskBean> patrolPointTaskBeans) {

    // For points with ids A and B, this gives a map of two entries, each holding a normal
    // submitter timestamped now.
    HashMap<String, PatrolTaskSubmitterBean.PointTaskSubmitter> pointStatusMap =
        getPatrolTaskSubmitterBeen(patrolPointTaskBeans);

    PatrolTaskSubmitterBean patrolTaskSubmitterBean =
        new PatrolTaskSubmitterBean(patrolTaskBean.getPatrolTaskId(), pointStatusMap);

    submitPatrolTaskWork(patrolTaskSubmitterBean);
  }

  /**
   * 提交补检任务
   *
   * @param patrolTaskBean  巡更任务
   * @param pointTaskBean 点位任务
   * @param description 补检说明
   * @param imageArray 图片列表
   */
  public void submitPatrolTaskWork4Skip(PatrolTaskBean patrolTaskBean,
      PatrolPointTaskBean pointTaskBean, String description, ArrayList<String> imageArray) {

    // The skip path builds a map with exactly one entry, keyed by the point id, holding the skip
    // description and images.
    HashMap<String, PatrolTaskSubmitterBean.PointTaskSubmitter> pointStatusMap = new HashMap<>();
    String pointTaskId = pointTaskBean.getPatrolPointId();

    ArrayList<PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean> patrolPointHandlerImages =
        new ArrayList<>();

    // imageArray must not be null. An empty list gives a submitter with no images. Each string is
    // wrapped one-to-one in an image bean.
    for (String imageString : imageArray) {
      patrolPointHandlerImages.add(
          new PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean(imageString));
    }

    PatrolTaskSubmitterBean.PointTaskSubmitter pointTaskSubmitter =
        PatrolTaskSubmitterBean.PointTaskSubmitter.newSubTaskStrangeNowInstance(
            pointTaskId, description, patrolPointHandlerImages);

    pointStatusMap.put(pointTaskId, pointTaskSubmitter);

    PatrolTaskSubmitterBean patrolTaskSubmitterBean =
        new PatrolTaskSubmitterBean(patrolTaskBean.getPatrolTaskId(), pointStatusMap);

    submitPatrolTaskWork(patrolTaskSubmitterBean);
  }

  /**
   * 根据点位任务列表生成点位提交状态Map
   * @param patrolPointTaskBeans 点位任务列表
   * @return 点位提交者状态Map
   */
  private static HashMap<String, PatrolTaskSubmitterBean.PointTaskSubmitter> getPatrolTaskSubmitterBeen(
          final ArrayList<PatrolPointTaskBean> patrolPointTaskBeans) {
    HashMap<String, PatrolTaskSubmitterBean.PointTaskSubmitter> pointStatusMap = new HashMap<>();

    // An empty list gives an empty map. Two points with the same id leave a single entry, because
    // the later put replaces the earlier one.
    for (PatrolPointTaskBean patrolPointTaskBean : patrolPointTaskBeans) {
      String pointTaskId = patrolPointTaskBean.getPatrolPointId();

      PatrolTaskSubmitterBean.PointTaskSubmitter pointTaskSubmitter =
              PatrolTaskSubmitterBean.PointTaskSubmitter.newSubTaskNormalNowInstance(pointTaskId);
      pointStatusMap.put(pointTaskId, pointTaskSubmitter);
    }

    return pointStatusMap;
  }

  /**
   * 提交任务
   * @param patrolTaskSubmitterBean 巡更任务提交者
   */
  public void submitPatrolTaskWork(final PatrolTaskSubmitterBean patrolTaskSubmitterBean) {
    // Returns without doing anything when no view is attached, so no record is built, saved or
    // sent.
    if (!isViewAttached()) { return; }

    // In offline mode nothing is sent. The record goes straight to the local store through
    // saveCacheAndUpdate.
    if (BaseAppConfiguration.isOfflineMode()) {
      saveCacheAndUpdate(patrolTaskSubmitterBean);

      return;
    }

    showLoadingDialog();
    mSubscription = getView().showUserLoginUiAction()
        .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
          @Override
          public Observable<ResultBean> call(UserInterface userInterface) {
            // The user id is set once login has resolved, before the submission is stored locally
            // under a key that holds it, so that a type 1 result removes that same entry; every
            // other outcome leaves it in the store.
            patrolTaskSubmitterBean.setUserId(userInterface.getUserId());
            sPatrolTaskDataModel.savePatrolTaskSubmitter(patrolTaskSubmitterBean);

            PatrolTaskServerInterface.SubmitPatrolTaskWorkArg arg = new PatrolTaskServerInterface.SubmitPatrolTaskWorkArg(
                patrolTaskSubmitterBean,
                userInterface.getUserToken(),
                userInterface.getUserId());

            return sPatrolTaskDataModel.submitPatrolTaskWorkObservable1(arg);
          }
        })
        .subscribe(new Action1<ResultBean>() {
          @Override
          public void call(ResultBean resultBean) {
            if (!isViewAttached()) { return; }

            dismissLoadingDialog();

            // Only types 0, 1, 3, 4 and 5 produce feedback. Any other type only closes the loading
            // dialog, and the locally saved record stays for a later upload.
            switch (resultBean.getType()) {
              case 1:
                String taskId = patrolTaskSubmitterBean.getPatrolTaskId();
                // On acceptance, the cached detail for this task id and the stored submission are
                // both removed, so the task's pending state no longer comes from local data.
                sPatrolTaskDataModel.getsBaseCache().setBuzObjDetail4Id(taskId, null);

                //　清除本地持久化
                sPatrolTaskDataModel.deletePatrolTaskSubmitterMapCache8StorageKey(patrolTaskSubmitterBean);

                getView().showRightToast(getResourceString(R.string.patrol_submit_patrol_task_work_succ));
                getView().showSubmitPatrolTaskWorkSucc();
                break;
              case 0:
                getView().showWrongToast(getResourceString(R.string.patrol_submit_patrol_task_work_fail));
                break;
              case 3:
                getView().showWrongToast(getResourceString(R.string.patrol_submit_patrol_task_work_not_start));
                break;
              case 4:
                getView().showWrongToast(getResourceString(R.string.patrol_submit_patrol_task_work_delay));
                break;
              case 5:
                String string = getResourceString(R.string.patrol_submit_patrol_task_work_no_permission);
                getView().showPermissionRejectUiAction(string);
                break;
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            if (!isViewAttached()) { return; }

            // Network failures and socket timeouts both fall back to local caching and
            // weak-network mode. They are tested first so the generic handlers below never see
            // them.
            if (throwable instanceof ModelSource.NetworkException || throwable instanceof SocketTimeoutException) {
              dismissLoadingDialog();

              if (throwable instanceof SocketTimeoutException) {
                // A timeout asks the user before caching. The dialog cannot be cancelled, so its
                // confirm button is the only way out, and confirming always caches the record.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext())
                    .setMessage(R.string.patrol_task_detail_2)
                    .setCancelable(false)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        BaseAppConfiguration.setWeakNetwork(true);

                        saveCacheAndUpdate(patrolTaskSubmitterBean);
                      }
                    });

                showDialog(dialogBuilder);
              } else {
                // Any other network failure caches at once, with no dialog.
                BaseAppConfiguration.setWeakNetwork(true);

                saveCacheAndUpdate(patrolTaskSubmitterBean);
              }

              return;
            }

            // Common exceptions are tried before the specific types. Once one is handled, only the
            // loading dialog is closed.
            if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
              dismissLoadingDialog();

              return;
            }

            // NoSuchElementException closes the dialog and shows no message.
            if (throwable instanceof NoSuchElementException) {
              dismissLoadingDialog();

              return;
            }

            dismissLoadingDialog();

            if (throwable instanceof ErrorCodeException) {
              ErrorCodeException e = (ErrorCodeException) throwable;
              RequestStatus requestStatus = e.getRequestStatus();

              // This cast requires the view to also implement UserBadAuthorityView, or a
              // ClassCastException is thrown here.
              UserBadAuthorityView view = (UserBadAuthorityView) getView();
              if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(view, requestStatus)) {
                return;
              }

              int stateCode = requestStatus.getStateCode();
              String msg = requestStatus.getStateMsg();
              // If the authority helper did not handle the status, the server's own state message
              // is shown.
              showInfo(msg);

              return;
            }

            showInfo(R.string.util_toast_failed_get_data);
            throwable.printStackTrace();
          }
        });
  }

  /**
   * Marks every point in the record with done type 2, then saves it. The view is told the work
   * succeeded even though nothing reached the server. The record stays stored until an upload gets
   * a type 1 result.
   */
  private void saveCacheAndUpdate(PatrolTaskSubmitterBean patrolTaskSubmitterBean) {
    //　本地持久化
    showInfo(R.string.patrol_task_detail_3);

    HashMap<String, PatrolTaskSubmitterBean.PointTaskSubmitter> pointStatusMap =
        patrolTaskSubmitterBean.getPointStatusMap();

    for (PatrolTaskSubmitterBean.PointTaskSubmitter pointTaskSubmitter : pointStatusMap.values()) {
      // For a record holding points A and B, both get done type 2 before saving, so the stored
      // copy marks every point the same way.
      pointTaskSubmitter.setDoneType(2);
    }

    sPatrolTaskDataModel.savePatrolTaskSubmitter(patrolTaskSubmitterBean);

    getView().showSubmitPatrolTaskWorkSucc();
  }

  /**
   * 将未提交请求上传到服务器
   */
  public void uploadPatrolTaskWorkMapCache() {
    if (!isViewAttached()) { return; }
    // While a request is running, a new upload is ignored, so the snapshot that a success deletes
    // is the one that was sent.
    if (mSubscription != null && !mSubscription.isUnsubscribed()) { return; }

    mSubscription = getView().showUserLoginUiAction()
        .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
          @Override
          public Observable<ResultBean> call(UserInterface userInterface) {
            String userId = userInterface.getUserId();
            // Only records stored under the logged-in user's id are read.
            HashMap<String, PatrolTaskSubmitterBean> mapCache
                = sPatrolTaskDataModel.getPatrolTaskSubmitterMapCache(userId);

            // The map's values are copied into a new list, so later changes to the cache do not
            // alter what this request will delete.
            mPatrolTaskSubmitterBeans = new ArrayList<>(mapCache.size());
            mPatrolTaskSubmitterBeans.addAll(mapCache.values());

            // All cached records go out together in one request, so a single result type applies
            // to every one of them.
            PatrolTaskServerInterface.SubmitPatrolTaskWorkArg arg = new PatrolTaskServerInterface.SubmitPatrolTaskWorkArg(
                mPatrolTaskSubmitterBeans,
                userInterface.getUserToken(),
                userInterface.getUserId());

            return sPatrolTaskDataModel.submitPatrolTaskWorkObservable1(arg);
          }
        })
        .subscribe(new Action1<ResultBean>() {
          @Override
          public void call(ResultBean resultBean) {
            if (!isViewAttached()) { return; }

            dismissLoadingDialog();

            switch (resultBean.getType()) {
              case 1:
                // Each record in the snapshot is deleted one by one through its own storage key.
                for (PatrolTaskSubmitterBean patrolTaskSubmitterBean : mPatrolTaskSubmitterBeans) {
                  //　清除本地持久化
                  sPatrolTaskDataModel
                      .deletePatrolTaskSubmitterMapCache8StorageKey(patrolTaskSubmitterBean);
                }

                getView().showRightToast(getResourceString(R.string.patrol_submit_patrol_task_work_succ));
                getView().showSubmitPatrolTaskWorkSucc();
                break;
              case 0:
                getView().showWrongToast(getResourceString(R.string.patrol_submit_patrol_task_work_fail));
                break;
              case 3:
                getView().showWrongToast(getResourceString(R.string.patrol_submit_patrol_task_work_not_start));
                break;
              case 4:
                getView().showWrongToast(getResourceString(R.string.patrol_submit_patrol_task_work_delay));
                break;
              case 5:
                String string = getResourceString(R.string.patrol_submit_patrol_task_work_no_permission);
                getView().showPermissionRejectUiAction(string);
                break;
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // Unlike the submit flow, this handler has no network-failure branch. Such errors go
            // through the common handlers, and the cached records stay for the next upload.
            if (!isViewAttached()) { return; }

            if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
              dismissLoadingDialog();

              return;
            }

            if (throwable instanceof NoSuchElementException) {
              dismissLoadingDialog();

              return;
            }

            dismissLoadingDialog();

            if (throwable instanceof ErrorCodeException) {
              ErrorCodeException e = (ErrorCodeException) throwable;
              RequestStatus requestStatus = e.getRequestStatus();

              UserBadAuthorityView view = (UserBadAuthorityView) getView();
              if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(view, requestStatus)) {
                return;
              }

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

    // Cancelling stops the pending callbacks, so no dialog or toast is shown after the view is
    // gone.
    if (mSubscription != null && !mSubscription.isUnsubscribed()) {
      mSubscription.unsubscribe();
    }
  }
}
