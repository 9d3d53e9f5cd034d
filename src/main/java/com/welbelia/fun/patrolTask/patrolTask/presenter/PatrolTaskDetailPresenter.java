/*
 * Loads one patrol task's detail for the logged-in user, merges it with locally cached progress,
 * and drives the patrol flow from scanned NFC tags. updatePatrolTaskDetail fetches and enriches
 * the task, hands it to the sub-item list presenter, and only then replays an NFC intent that
 * arrived before the data. A scanned tag is matched against the points that are next to patrol,
 * which depend on the area and point ordering flags and on the local cache of checked points. One
 * match is submitted through the operation presenter, several open a choice dialog, and none plays
 * a sound and shows a wrong-point toast. This presenter is also the view of its NFC and operation
 * child presenters and forwards their callbacks to its own view.
 */
package com.welbelia.fun.patrolTask.patrolTask.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.patrolTask.MediaPlayerUtils;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.PatrolAreaTaskBean;
import com.welbelia.fun.patrolTask.patrolNfc.presenter.PatrolNfcPresenter;
import com.welbelia.fun.patrolTask.patrolNfc.view.inter.PatrolNfcView;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskServerInterface;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskDetailView;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskOperationsView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 *
 * 获取巡检任务详情，同时获取巡检任务列表
 *
 *
 */

public class PatrolTaskDetailPresenter extends BaseUserPresenter<PatrolTaskDetailView> implements PatrolNfcView, PatrolTaskOperationsView {

    /**
     * Last successfully loaded task, null until the first fetch succeeds; updatePatrolTaskDetail
     * shows the loading UI only while it is null, and the NFC matching and next-point helpers read
     * it directly.
     */
    private PatrolTaskBean mPatrolTaskBean;
    /**
     * Child presenter for the area/point sub-item list; it is attached to the same view as this
     * presenter, and the next-point helpers use it to scroll the list.
     */
    private final PatrolSubItemInTaskListPresenter mPatrolSubItemInTaskListPresenter;
    /**
     * NFC child presenter whose view is this object, so a resolved tag comes back through
     * showReceiveNfcTagAction.
     */
    private final PatrolNfcPresenter mPatrolNfcPresenter;
    /**
     * NFC intent kept until a task detail has loaded; resolveFirstNfcIntent passes it on once and
     * clears it, so a tag read before the data arrives is not lost.
     */
    private Intent mNfcIntent;
    private String mPatrolTaskId;
    /**
     * Operation child presenter that submits a point's work; its success comes back through
     * showSubmitPatrolTaskWorkSucc.
     */
    private PatrolTaskOperationPresenter mPatrolTaskOperationPresenter;
    private PatrolTaskDetailPresenter.OnPatrolTaskDetailListener mListener;
    /**
     * Point handed to the last submit; showSubmitPatrolTaskWorkSucc stores it in the local cache,
     * so it has to be set before submitPatrolTaskWork is called, as
     * checkNextAndCorrectTargetPointTask does.
     */
    private PatrolPointTaskBean mNextTargetPointTask;
    /**
     * Subscription of the most recent detail request; detachView unsubscribes it so its callbacks
     * stop after the page goes away.
     */
    private Subscription mSubscription;
    /**
     * Choice index in the conflict dialog, kept between dialogs so the last pick is preselected;
     * reset to 0 when it is out of range for a shorter list.
     */
    private Integer mWhich = 0;

    /**
     * Creator JSON string passed unchanged to the data model with each detail request.
     */
    private String mPatrolTaskCreatorJsonStr;

    /**
     * Builds all three child presenters at once; none of them has a view until attachView runs.
     */
    public PatrolTaskDetailPresenter(String patrolTaskId, String patrolTaskCreatorJsonStr) {
        mPatrolTaskId = patrolTaskId;
        mPatrolSubItemInTaskListPresenter = new PatrolSubItemInTaskListPresenter();
        mPatrolNfcPresenter = new PatrolNfcPresenter();
        mPatrolTaskOperationPresenter = new PatrolTaskOperationPresenter();
        mPatrolTaskCreatorJsonStr = patrolTaskCreatorJsonStr;
    }

    @Override
    public void attachView(PatrolTaskDetailView view) {
        super.attachView(view);
        // The list presenter shares this view, while the NFC and operation presenters get this
        // presenter as their view, so their callbacks go through the forwarding methods below.
        mPatrolSubItemInTaskListPresenter.attachView(view);
        mPatrolNfcPresenter.attachView(this);
        mPatrolTaskOperationPresenter.attachView(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Children are detached before the base presenter, and then any pending detail request is
        // cancelled.
        mPatrolSubItemInTaskListPresenter.detachView(retainInstance);
        mPatrolNfcPresenter.detachView(retainInstance);
        mPatrolTaskOperationPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Optional observer of each fetch result; both callbacks run before the view-attached check,
     * so it hears the outcome even after the view is gone.
     */
    public interface OnPatrolTaskDetailListener
    {
        void onGetPatrolTaskDetailFail(Throwable throwable);
        void onGetPatrolTaskDetailSucc(PatrolTaskBean patrolTaskBean);
    }

    /**
     * Does nothing while no view is attached. Called from outside, after a submit succeeds, and
     * again by itself after a timeout.
     */
    public void updatePatrolTaskDetail() {
        if (!isViewAttached()) {
            return;
        }

        if (mPatrolTaskBean == null) {
            getView().showLoadingPatrolTaskDetailUi();
        }

        // The view supplies the logged-in user as an observable; flatMap turns it into the server
        // detail request, map merges the local cache into the result, and subscribe applies it to
        // the UI.
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<PatrolTaskBean>>() {
                    @Override
                    public Observable<PatrolTaskBean> call(UserInterface userInterface) {
                        PatrolTaskServerInterface.GetPatrolTaskDetailArg arg
                                = new PatrolTaskServerInterface.GetPatrolTaskDetailArg(userInterface, mPatrolTaskId);

                        return PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskDetailObservable(arg, mPatrolTaskCreatorJsonStr);
                    }
                })
                .map(new Func1<PatrolTaskBean, PatrolTaskBean>() {
                    @Override
                    public PatrolTaskBean call(PatrolTaskBean patrolTaskBean) {
                        // Merging here, before the result is stored, means every later next-point
                        // calculation sees local progress as well as server data.
                        return PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskAfterMergeLocalCache(patrolTaskBean);
                    }
                })
                .subscribe(new Action1<PatrolTaskBean>() {
                    @Override
                    public void call(PatrolTaskBean patrolTaskBean) {

                        // The listener hears the result even when the view has been detached.
                        if (mListener != null)
                        {
                            mListener.onGetPatrolTaskDetailSucc(patrolTaskBean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        mPatrolTaskBean = patrolTaskBean;

                        // Builds each point's full location as "areaAndRangeName,pointName"; with
                        // an area-and-range name "B2 Hall" and point "Door 1" it becomes "B2
                        // Hall,Door 1", the text later listed in the next-point dialogs.
                        for (PatrolAreaTaskBean patrolAreaTaskBean : mPatrolTaskBean.getPatrolAreaTasks())
                        {
                            for (PatrolPointTaskBean patrolPointTaskBean : patrolAreaTaskBean.getPatrolPointTasks())
                            {
                                patrolPointTaskBean.setPatrolPointFullLocation(
                                        patrolAreaTaskBean.getPatrolAreaAndRangeName()
                                                + "," + patrolPointTaskBean.getPatrolPointName());

                                // 设置巡检点实体对应的范围名称
                                patrolPointTaskBean.setPatrolRangeName(patrolAreaTaskBean.getPatrolRangeName());
                            }
                        }

                        // The pending NFC intent is replayed only now, because matching a tag
                        // needs mPatrolTaskBean.
                        resolveFirstNfcIntent();

                        getView().showPatrolTaskDetailUi();

                        // The list presenter gets the freshly enriched bean, so its rows carry the
                        // full locations set above.
                        mPatrolSubItemInTaskListPresenter.updatePatrolSubItemInTaskList(patrolTaskBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // As on success, the listener is told before the attach check.
                        if (mListener != null)
                        {
                            mListener.onGetPatrolTaskDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // On a timeout it shows a notice, marks the app configuration as a weak
                        // network and at once requests the detail again; every further timeout
                        // repeats the same steps.
                        if (throwable instanceof SocketTimeoutException)
                        {
                            showInfo(R.string.patrol_task_detail_2);

                            BaseAppConfiguration.setWeakNetwork(true);

                            updatePatrolTaskDetail();
                            return;
                        }

                        // The shared helper returns true when it has already dealt with a common
                        // exception, and then only the fail UI is added.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailPatrolTaskDetailUi();
                            return;
                        }

                        // NoSuchElementException is shown as an empty detail, not as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyPatrolTaskDetailUi();
                            return;
                        }

                        // show fail ui
                        getView().showFailPatrolTaskDetailUi();

                        // For a server error code, bad-authority codes are handed to the view
                        // helper, which needs the view cast to UserBadAuthorityView; any other
                        // code shows the server's message.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            requestStatus.getStateCode();
                            String errorCodeMsg = requestStatus.getStateMsg();
                            showInfo(errorCodeMsg);
                            return;
                        }

                        // Any other error falls back to a generic load-failed message.
                        showInfo(R.string.util_toast_failed_get_data);

                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Called only after a task detail has been stored, so the NFC presenter can match the tag
     * against it.
     */
    private void resolveFirstNfcIntent()
    {
        if (mNfcIntent != null)
        {
            mPatrolNfcPresenter.resolveNfcIntent(mNfcIntent);
            mNfcIntent = null;
        }
    }

    public PatrolTaskBean getPatrolTaskBean() {
        return mPatrolTaskBean;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PatrolTaskDetailPresenter setListener(PatrolTaskDetailPresenter.OnPatrolTaskDetailListener listener) {
        mListener = listener;
        return this;
    }

    public PatrolSubItemInTaskListPresenter getPatrolSubItemInTaskListPresenter()
    {
        return mPatrolSubItemInTaskListPresenter;
    }

    public PatrolNfcPresenter getPatrolNfcPresenter()
    {
        return mPatrolNfcPresenter;
    }

    /**
     * The intent is held until the next successful detail load, which resolves it.
     */
    public void setNfcIntent(Intent nfcIntent)
    {
        mNfcIntent = nfcIntent;
    }

    /**
     * Default form: no confirmation, and the point's remark/warning page opens afterwards.
     */
    public void tips2go2NextTargetPoint()
    {
        tips2go2NextTargetPoint(false, true);
    }

    /**
     * Collects the pending points of every next target area and returns quietly when none are
     * left. With one next area only its first pending point is offered, as a confirm dialog or
     * directly; with several areas a single-choice dialog lists every pending point by full
     * location.
     */
    public void tips2go2NextTargetPoint(boolean isNeedConfirm, final boolean isShowPointDetailPage)
    {
        ArrayList<PatrolAreaTaskBean> nextTargetAreaTaskList = getNextTargetAreaTasks(mPatrolTaskBean);

        final ArrayList<PatrolPointTaskBean> tobeDoPointList = new ArrayList<>();

        for (PatrolAreaTaskBean areaTaskBean : nextTargetAreaTaskList)
        {
            tobeDoPointList.addAll(getNextTargetPointTasks(areaTaskBean));
        }

        int nextTargetPointListSize = tobeDoPointList.size();
        if (nextTargetPointListSize == 0)
            return;

        // With one next area only index 0 is used, even when that area's points are unordered and
        // several are pending.
        if (nextTargetAreaTaskList.size() == 1)
        {
            final PatrolPointTaskBean targetPointTask = tobeDoPointList.get(0);
            final String patrolPointName = targetPointTask.getPatrolPointFullLocation();

            // The confirm dialog shows the point's full location; only "yes" navigates.
            if (isNeedConfirm) {
                new android.support.v7.app.AlertDialog.Builder(getContext())
                        .setTitle(getResourceString(R.string.patrol_if_check_next))
                        .setMessage(patrolPointName)
                        .setNegativeButton(R.string.util_text_no, null)
                        .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                go2NextTargetPointAndShowWarnUi(targetPointTask, isShowPointDetailPage);
                            }
                        }).show();
            } else {
                go2NextTargetPointAndShowWarnUi(targetPointTask, isShowPointDetailPage);
            }
        }
        else
        {
            // Several next areas can only occur when areas are unordered; for example pending
            // counts 2 and 1 give a three-item list in area order.
            String [] items = new String[nextTargetPointListSize];

            for (int i = 0; i < tobeDoPointList.size(); i++)
            {
                items[i] = tobeDoPointList.get(i).getPatrolPointFullLocation();
            }

            // The title asks for confirmation or for a choice, but in both cases tapping an item
            // navigates at once.
            String title = null;
            if (isNeedConfirm)
            {
                title = getResourceString(R.string.patrol_if_check_next);
            }
            else
            {
                title = getResourceString(R.string.patrol_select_to_check_next);
            }

            AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The tapped index maps straight into tobeDoPointList, because items
                            // was filled from it in the same order.
                            final PatrolPointTaskBean selectedPointTask = tobeDoPointList.get(which);

                            dialog.dismiss();

                            go2NextTargetPointAndShowWarnUi(selectedPointTask, isShowPointDetailPage);
                        }
                    });
            showDialog(alertDialog);
        }
    }

    /**
     * Scrolls the list to the point, shakes its row after 700 ms and, when asked, shows the
     * point's remark/warning UI after 2000 ms. Each delayed step checks the view first, since the
     * page may close during the delay.
     */
    private void go2NextTargetPointAndShowWarnUi(final PatrolPointTaskBean targetPatrolPointTask, final boolean isShowPointDetailPage)
    {
        // Position of the point's row, as returned by the list presenter's scroll.
        final Integer patrolSubItemPosition = mPatrolSubItemInTaskListPresenter.goToPatrolSubItemList8point(targetPatrolPointTask);

        Runnable runnableShakeTodoItem = new Runnable() {
            @Override
            public void run() {
                if (!isViewAttached()) {
                    return;
                }
                getView().shakeListItem(patrolSubItemPosition);
            }
        };
        // A Handler built without a Looper uses the current thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(runnableShakeTodoItem, 700);

        if (isShowPointDetailPage) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (!isViewAttached()) {
                        return;
                    }

                    if (targetPatrolPointTask != null) {
                        getView().showRemarkWarnUiAction(targetPatrolPointTask);
                    }
                }
            };
            new Handler().postDelayed(runnable, 2000);
        }
    }

    @Override
    public void showReceiveNfcTagAction(String nfcTag)
    {
        // String.valueOf turns a null tag into the text "null", so the exact-equality checks below
        // compare against a non-null string.
        String tagStr = String.valueOf(nfcTag);

        // First check: does any point anywhere in the task accept this tag? If not, the tag
        // belongs to no point of this task.
        ArrayList<PatrolPointTaskBean> checkedPatrolPointList = getCheckedPatrolPointBean(nfcTag);

        if (checkedPatrolPointList.size() == 0) {
            MediaPlayerUtils.getSingleton(getContext()).startMediaPlayer();
            // 不在当前巡检任务的巡检点
            getView().showWrongToast(getResourceString(R.string.patrol_point_no_in_line));

            return;
        }

        // No unfinished area left means the whole task is complete, and the scan is refused.
        ArrayList<PatrolAreaTaskBean> nextTargetAreaList = getNextTargetAreaTasks(mPatrolTaskBean);

        if (nextTargetAreaList.size() == 0)
        {
            MediaPlayerUtils.getSingleton(getContext()).startMediaPlayer();
            getView().showWrongToast(getResourceString(R.string.patrol_line_completed));
            return;
        }

        // One next area: either areas are ordered, or only one area is unfinished.
        if (nextTargetAreaList.size() == 1)
        {
            PatrolAreaTaskBean areaTaskBean = nextTargetAreaList.get(0);
            String areaAndRangeName = areaTaskBean.getPatrolAreaAndRangeName();

            ArrayList<PatrolPointTaskBean> nextPointTaskList = getNextTargetPointTasks(areaTaskBean);

            // Pending points of this area whose tag equals the scanned tag exactly.
            ArrayList<PatrolPointTaskBean> nextAndCorrectPointTaskList = getNextAndCorrectTargetPointTasks(tagStr, nextPointTaskList);

            if (nextAndCorrectPointTaskList.size() == 0)
            {
                // One pending point, but the tag is not its tag. correctPlace stays empty unless
                // the scanned point is in this area and already executed, in which case it is
                // wrapped in the already-patrolled text; the message then names the expected point
                // and the list scrolls to it.
                if (nextPointTaskList.size() == 1) {
                    PatrolPointTaskBean wrongPointTask = nextPointTaskList.get(0);

                    PatrolPointTaskBean correctPointTask = getCorrectPointTask(tagStr, areaTaskBean.getPatrolPointTasks());
                    String correctPlace = "";
                    if (correctPointTask != null) {
                        correctPlace = areaAndRangeName + "," + correctPointTask.getPatrolPointName();
                        if (correctPointTask.isHasExecuted())
                        {
                            correctPlace = String.format(getResourceString(R.string.patrol_has_been_patrolled), correctPlace);
                        }
                        else
                        {
                            correctPlace = "";
                        }
                    }
                    String wrongPlace = areaAndRangeName + "," + wrongPointTask.getPatrolPointName();

                    String resultStr = getResourceString(R.string.patrol_wrong_point_and_next_point);
                    resultStr = String.format(resultStr, correctPlace, wrongPlace);

                    MediaPlayerUtils.getSingleton(getContext()).startMediaPlayer();
                    getView().showWrongToast(resultStr);

                    mPatrolSubItemInTaskListPresenter.goToPatrolSubItemList8point(wrongPointTask);
                }
                else
                {
                    // Several pending points: the message names the whole area instead of one
                    // point, and the list scrolls to the area.
                    PatrolPointTaskBean correctPointTask = getCorrectPointTask(tagStr, areaTaskBean.getPatrolPointTasks());
                    String correctPlace = "";
                    if (correctPointTask != null) {
                        correctPlace = areaAndRangeName + "," + correctPointTask.getPatrolPointName();
                        if (correctPointTask.isHasExecuted())
                        {
                            correctPlace = String.format(getResourceString(R.string.patrol_has_been_patrolled), correctPlace);
                        }
                        else
                        {
                            correctPlace = "";
                        }
                    }

                    String wrongPlace = areaTaskBean.getPatrolAreaAndRangeName();
                    String resultStr = getResourceString(R.string.patrol_wrong_point_and_next_point);
                    resultStr = String.format(resultStr, correctPlace, wrongPlace);

                    MediaPlayerUtils.getSingleton(getContext()).startMediaPlayer();
                    getView().showWrongToast(resultStr);

                    mPatrolSubItemInTaskListPresenter.goToPatrolSubItemList8area(areaTaskBean);
                }
            }
            else if (nextAndCorrectPointTaskList.size() == 1)
            {
                // Exactly one pending point matches, so it is submitted directly.
                checkNextAndCorrectTargetPointTask(nextAndCorrectPointTaskList.get(0));
            }
            else
            {
                // Several pending points share this tag, so the user has to pick one.
                dealMultiCorrectTargetPointTasks(nextAndCorrectPointTaskList);
            }
        }
        else
        {
            // Several next areas, which only happens when areas are unordered, since
            // getNextTargetAreaTasks stops at the first area in ordered mode.
            ArrayList<PatrolPointTaskBean> nextPointTaskList = getNextTargetPointTasks(nextTargetAreaList);

            ArrayList<PatrolPointTaskBean> nextAndCorrectPointTaskList = getNextAndCorrectTargetPointTasks(tagStr, nextPointTaskList);

            if (nextAndCorrectPointTaskList.size() == 0)
            {
                if (nextPointTaskList.size() == 1)
                {
                    PatrolPointTaskBean wrongPointTask = nextPointTaskList.get(0);

                    // The wording depends on whether the expected point is executed on the server
                    // or already checked in the local cache.
                    boolean isPointTaskFinished = PatrolTaskDataManager.sPatrolTaskLocalDataModel.isPointTaskCheckedOrCompleted(wrongPointTask);

                    String pointName = wrongPointTask.getPatrolPointName();

                    String resultStr;
                    if (wrongPointTask.isHasExecuted() || isPointTaskFinished)
                    {
                        // 当前巡检点已执行
                        resultStr = getResourceString(R.string.patrol_wrong_point_tip2);
                        resultStr = String.format(resultStr, pointName);
                    }
                    else
                    {
                        // 不是当前巡检点
                        resultStr = getResourceString(R.string.patrol_wrong_point_tip1);
                        resultStr = String.format(resultStr, pointName);
                    }

                    MediaPlayerUtils.getSingleton(getContext()).startMediaPlayer();
                    getView().showWrongToast(resultStr);

                    mPatrolSubItemInTaskListPresenter.goToPatrolSubItemList8point(wrongPointTask);
                }
                else
                {
                    // 有多个当前巡检点
                    String resultStr = getResourceString(R.string.patrol_wrong_point_tip3);

                    MediaPlayerUtils.getSingleton(getContext()).startMediaPlayer();
                    getView().showWrongToast(resultStr);

                    PatrolPointTaskBean wrongPointTask = nextPointTaskList.get(0);

                    mPatrolSubItemInTaskListPresenter.goToPatrolSubItemList8point(wrongPointTask);
                }
            }
            else if (nextAndCorrectPointTaskList.size() == 1)
            {
                checkNextAndCorrectTargetPointTask(nextAndCorrectPointTaskList.get(0));
            }
            else
            {
                dealMultiCorrectTargetPointTasks(nextAndCorrectPointTaskList);
            }
        }
    }

    @Override
    public Activity getActivityContext()
    {
        // The child presenters ask this presenter for an Activity, and it delegates to its own
        // view.
        return getView().getActivityContext();
    }

    /**
     * Lists the candidate points by name in a single-choice dialog. A tap only records the index
     * in mWhich, and the confirm button submits the point at that index. For example, a pick of 2
     * kept from an earlier three-item dialog is reset to 0 for a two-item list.
     */
    private void dealMultiCorrectTargetPointTasks(final ArrayList<PatrolPointTaskBean> nextAndCorrectPointTaskList)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

        String [] tobeDoItems = new String[nextAndCorrectPointTaskList.size()];

        for (int i = 0; i < nextAndCorrectPointTaskList.size(); i++)
        {
            tobeDoItems[i] = nextAndCorrectPointTaskList.get(i).getPatrolPointName();
        }

        alertDialog.setTitle(R.string.patrol_conflict_points);
        if (mWhich >= tobeDoItems.length) {
            mWhich = 0;
        }
        alertDialog.setSingleChoiceItems(tobeDoItems, mWhich, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mWhich = which;
            }
        });
        alertDialog.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mWhich always holds a valid index here, because it was clamped before the dialog
                // opened and later set only from taps on this list.
                PatrolPointTaskBean patrolPointTaskBean = nextAndCorrectPointTaskList.get(mWhich);

                checkNextAndCorrectTargetPointTask(patrolPointTaskBean);
            }
        });

        showDialog(alertDialog);

    }

    /**
     * Stores the point before submitting, so the success callback knows which point to record
     * locally, and then scrolls the list to that point.
     */
    private void checkNextAndCorrectTargetPointTask(PatrolPointTaskBean patrolPointTaskBean)
    {
        mNextTargetPointTask = patrolPointTaskBean;

        mPatrolTaskOperationPresenter.submitPatrolTaskWork(mPatrolTaskBean, patrolPointTaskBean);

        mPatrolSubItemInTaskListPresenter.goToPatrolSubItemList8point(patrolPointTaskBean);
    }

    @Override
    public void closePage() {
        // Close requests from the child presenters are passed to the view.
        getView().closePage();
    }

    /**
     * Returns the first point in the list whose NFC tag equals the tag exactly, or null when none
     * does; each point's tag must be non-null for equals to be called on it.
     */
    private PatrolPointTaskBean getCorrectPointTask(String tag, ArrayList<PatrolPointTaskBean> nextTargetPointList)
    {
        for (PatrolPointTaskBean patrolPointTaskBean : nextTargetPointList)
        {
            if (patrolPointTaskBean.getNFCTag().equals(tag))
                return patrolPointTaskBean;
        }

        return null;
    }

    /**
     * Keeps every pending point whose tag equals the tag, in list order; more than one result
     * means several pending points share a tag.
     */
    private ArrayList<PatrolPointTaskBean> getNextAndCorrectTargetPointTasks(String tag, ArrayList<PatrolPointTaskBean> nextPointTaskList)
    {
        ArrayList<PatrolPointTaskBean> nextAndCorrectPointTaskList = new ArrayList<>();

        for (PatrolPointTaskBean patrolPointTaskBean : nextPointTaskList)
        {
            if (patrolPointTaskBean.getNFCTag().equals(tag))
            {
                nextAndCorrectPointTaskList.add(patrolPointTaskBean);
            }
        }

        return nextAndCorrectPointTaskList;
    }

    /**
     * Areas not yet checked or completed in the local cache, in task order. In ordered mode only
     * the first of them is returned: with areas A(done), B and C it gives [B] when ordered and [B,
     * C] when unordered.
     */
    private ArrayList<PatrolAreaTaskBean> getNextTargetAreaTasks(PatrolTaskBean patrolTaskBean)
    {
        ArrayList<PatrolAreaTaskBean> nextTargetAreaList = new ArrayList<>();

        for (PatrolAreaTaskBean patrolAreaTaskBean : patrolTaskBean.getPatrolAreaTasks())
        {
            if (PatrolTaskDataManager.sPatrolTaskLocalDataModel.isAreaTaskCheckedOrCompleted(patrolAreaTaskBean))
                continue;

            nextTargetAreaList.add(patrolAreaTaskBean);

            if (patrolTaskBean.isAreaTaskInOrder())
                break;
        }

        return nextTargetAreaList;
    }

    /**
     * Joins the pending points of each given area, keeping area order.
     */
    private ArrayList<PatrolPointTaskBean> getNextTargetPointTasks(ArrayList<PatrolAreaTaskBean> nextTargetAreaList)
    {
        ArrayList<PatrolPointTaskBean> nextTargetPointList = new ArrayList<>();

        for (PatrolAreaTaskBean patrolAreaTaskBean : nextTargetAreaList)
        {
            nextTargetPointList.addAll(getNextTargetPointTasks(patrolAreaTaskBean));
        }

        return nextTargetPointList;
    }

    /**
     * Points not checked or completed in the local cache; when the area's points are ordered, only
     * the first of them is returned.
     */
    private ArrayList<PatrolPointTaskBean> getNextTargetPointTasks(PatrolAreaTaskBean areaTaskBean)
    {
        ArrayList<PatrolPointTaskBean> tmpPointTaskList = areaTaskBean.getPatrolPointTasks();

        ArrayList<PatrolPointTaskBean> nextTargetPoiintTaskList = new ArrayList<>();

        for (PatrolPointTaskBean patrolPointTaskBean : tmpPointTaskList)
        {
            if (PatrolTaskDataManager.sPatrolTaskLocalDataModel.isPointTaskCheckedOrCompleted(patrolPointTaskBean))
                continue;

            nextTargetPoiintTaskList.add(patrolPointTaskBean);

            if (areaTaskBean.isPointTaskInOrder())
                break;
        }

        return nextTargetPoiintTaskList;
    }

    // 得到下一目标巡检点列表
    private ArrayList<PatrolPointTaskBean> getNextTargetPointTasks(PatrolTaskBean patrolTaskBean)
    {
        // Same selection done from the whole task. In ordered mode only the first unfinished area
        // contributes; in unordered mode every area is walked, and finished areas add nothing only
        // because all their points are already checked.
        ArrayList<PatrolPointTaskBean> tmpNextPointList = new ArrayList<>();

        if (patrolTaskBean.isAreaTaskInOrder()) {
            for (PatrolAreaTaskBean patrolAreaTaskBean : patrolTaskBean.getPatrolAreaTasks()) {
                if (PatrolTaskDataManager.sPatrolTaskLocalDataModel.isAreaTaskCheckedOrCompleted(patrolAreaTaskBean))
                    continue;

                ArrayList<PatrolPointTaskBean> tmpPointTaskList = patrolAreaTaskBean.getPatrolPointTasks();

                if (patrolAreaTaskBean.isPointTaskInOrder()) {
                    for (PatrolPointTaskBean patrolPointTaskBean : tmpPointTaskList) {
                        if (PatrolTaskDataManager.sPatrolTaskLocalDataModel.isPointTaskCheckedOrCompleted(patrolPointTaskBean))
                            continue;
                        tmpNextPointList.add(patrolPointTaskBean);
                        break;
                    }
                }
                else {
                    for (PatrolPointTaskBean patrolPointTaskBean : tmpPointTaskList) {
                        if (PatrolTaskDataManager.sPatrolTaskLocalDataModel.isPointTaskCheckedOrCompleted(patrolPointTaskBean))
                            continue;
                        tmpNextPointList.add(patrolPointTaskBean);
                    }
                }

                break;
            }
        }
        else
        {
            for (PatrolAreaTaskBean patrolAreaTaskBean : patrolTaskBean.getPatrolAreaTasks()) {

                ArrayList<PatrolPointTaskBean> tmpPointTaskList = patrolAreaTaskBean.getPatrolPointTasks();

                if (patrolAreaTaskBean.isPointTaskInOrder()) {
                    for (PatrolPointTaskBean patrolPointTaskBean : tmpPointTaskList) {
                        if (PatrolTaskDataManager.sPatrolTaskLocalDataModel.isPointTaskCheckedOrCompleted(patrolPointTaskBean))
                            continue;
                        tmpNextPointList.add(patrolPointTaskBean);
                        break;
                    }
                }
                else {
                    for (PatrolPointTaskBean patrolPointTaskBean : tmpPointTaskList) {
                        if (PatrolTaskDataManager.sPatrolTaskLocalDataModel.isPointTaskCheckedOrCompleted(patrolPointTaskBean))
                            continue;
                        tmpNextPointList.add(patrolPointTaskBean);
                    }
                }
            }
        }

        return tmpNextPointList;
    }

    /**
     * Uses isNFCTagRight rather than plain equality, so this membership test may accept tags that
     * the exact matches later in showReceiveNfcTagAction do not.
     */
    private ArrayList<PatrolPointTaskBean> getCheckedPatrolPointBean(String nfcTagDescribe)
    {
        ArrayList<PatrolPointTaskBean> checkedPointTaskList = new ArrayList<>();

        for (PatrolAreaTaskBean patrolAreaTaskBean : mPatrolTaskBean.getPatrolAreaTasks())
        {
            for (PatrolPointTaskBean patrolPointTaskBean : patrolAreaTaskBean.getPatrolPointTasks())
            {
                if (patrolPointTaskBean.isNFCTagRight(nfcTagDescribe))
                    checkedPointTaskList.add(patrolPointTaskBean);
            }
        }

        return checkedPointTaskList;
    }

    /**
     * Tells whether the point is among the currently pending points, comparing by point id, so a
     * different bean instance for the same point also counts.
     */
    public boolean isNextPointTask(PatrolPointTaskBean patrolPointTaskBean) {

        ArrayList<PatrolAreaTaskBean> nextTargetAreaTasks = getNextTargetAreaTasks(mPatrolTaskBean);

        for (PatrolAreaTaskBean tmpAreaTaskBean : nextTargetAreaTasks)
        {
            ArrayList<PatrolPointTaskBean> nextTargetPointTasks = getNextTargetPointTasks(tmpAreaTaskBean);

            for (PatrolPointTaskBean tmpPointTaskBean : nextTargetPointTasks)
            {
                if (tmpPointTaskBean.getPatrolPointId().equals(patrolPointTaskBean.getPatrolPointId()))
                    return true;
            }
        }

        return false;
    }

    @Override
    public void showSubmitPatrolTaskWorkSucc()
    {
        // The point goes into the local cache first, so the reload's merge and the next-point
        // calculations already treat it as done.
        PatrolTaskDataManager.sPatrolTaskLocalDataModel.insertPointTask(mNextTargetPointTask);

        getView().showSubmitPatrolTaskWorkSuccUi();

        updatePatrolTaskDetail();

        // The list is refreshed at once with the bean held now; the reload started above updates
        // it again when it finishes.
        mPatrolSubItemInTaskListPresenter.updatePatrolSubItemInTaskList(mPatrolTaskBean);

        Runnable tipsRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isViewAttached()) {
                    return;
                }
                // One second later the user is pointed to the next target, with no confirmation
                // and no detail page.
                tips2go2NextTargetPoint(false, false);
            }
        };
        new Handler().postDelayed(tipsRunnable, 1000);
    }

    @Override
    public void showRightToast(String msg)
    {
        // Forwards the NFC and operation child presenters' success messages to the view.
        getView().showRightToast(msg);
    }

    @Override
    public void showWrongToast(String msg)
    {
        // Forwards their error messages to the view.
        getView().showWrongToast(msg);
    }
}
