/*
 * Lets the user clear or update the NFC binding of a selected patrol point on the server. Both
 * public entry points check their input, ask for confirmation in a dialog, and then call
 * submitPatrolPoint. That method waits for a logged-in user from the view, builds a submit
 * argument and sends it through the shared data model. The result type chooses which message to
 * show, and only success passes the stored argument back to the view. The subscription is kept so
 * that detachView can cancel a request that is still running.
 */
package com.welbelia.fun.patrolTask.patrolPoint.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointDataManager;
import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointServerInterface;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.PatrolPointBean;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.ResultTypeBean;
import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 巡检点位编辑
 */
public class PatrolPointOperationPresenter extends BasePresenter<PatrolPointOperationsView> {
    /**
     * Holds the submit request that is still running so detachView can cancel it; each new submit
     * replaces it.
     */
    private Subscription mSubscription;
    /**
     * Built inside flatMap and read again in the success handler, so the view gets back the same
     * argument that was sent to the server.
     */
    private PatrolPointServerInterface.SubmitPatrolPointArg mSubmitPatrolPointArg;

    /**
     * clear PatrolPoint
     */
    public void clearPatrolPoint(final PatrolPointBean selectedPatrolPointBean, final String netWorkImage, final String remark) {
        // Without a selected point there is nothing to submit, so a hint is shown and no dialog
        // opens.
        if (selectedPatrolPointBean == null) {
            showInfo(R.string.patrol_select_point_2_update);
            return;
        }

        showDialogWithCancel(getResourceString(R.string.patrol_confirm_to_clear), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Clearing sends the literal tag text "N/A" and an empty image list, while still
                // passing along the network image and remark.
                submitPatrolPoint(selectedPatrolPointBean, "N/A", new ArrayList<String>(), true, netWorkImage, remark);
            }
        });
    }

    /**
     * update PatrolPoint
     */
    public void updatePatrolPoint(final PatrolPointBean selectedPatrolPointBean, final String receivedNfcTagStr, final ArrayList<String> localBitmapPathList, final String netWorkImage, final String remark) {
        if (selectedPatrolPointBean == null) {
            showInfo(R.string.patrol_select_point_2_update);
            return;
        }

        // An update needs a scanned tag; a null or empty string stops here with a hint.
        if (TextUtils.isEmpty(receivedNfcTagStr)) {
            showInfo(R.string.patrol_no_get_nfc_tag);
            return;
        }

        showDialogWithCancel(getResourceString(R.string.patrol_confirm_to_update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                submitPatrolPoint(selectedPatrolPointBean, receivedNfcTagStr, localBitmapPathList, false, netWorkImage, remark);
            }
        });
    }

    /**
     * @param selectedPatrolPointBean PatrolPointBean
     * @param receivedNfcTagStr       NfcTag
     * @param localBitmapPathList     图片本地路径
     * @param clear                   是否是清空
     */
    private void submitPatrolPoint(final PatrolPointBean selectedPatrolPointBean, final String receivedNfcTagStr, final ArrayList<String> localBitmapPathList, boolean clear, final String serverImagePathStr, final String remark) {
        // showLoadingDialog and getView both need an attached view.
        if (!isViewAttached())
            return;

        showLoadingDialog();
        // The view's user stream supplies the logged-in user; flatMap turns each user into a fresh
        // argument and switches to the submit observable.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultTypeBean>>() {
            @Override
            public Observable<ResultTypeBean> call(UserInterface userInterface) {
                final String patrolPointId = selectedPatrolPointBean.getPatrolPointId();
                mSubmitPatrolPointArg = new PatrolPointServerInterface.SubmitPatrolPointArg(userInterface, patrolPointId, receivedNfcTagStr, localBitmapPathList, remark);
                mSubmitPatrolPointArg.setServerImagePathStr(serverImagePathStr);
                return PatrolPointDataManager.sPatrolPointDataModel.submitPatrolPointObservable(mSubmitPatrolPointArg);
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        }).subscribe(new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean resultTypeBean) {
                // The view may have been detached while the request was running.
                if (!isViewAttached())
                    return;

                int type = resultTypeBean.getType();
                // The server's type code picks the message: 1 is success, 2 an invalid point, 3
                // already occupied, and 4 or any other value a failure. Only case 1 notifies the
                // view; for example, type 3 shows only the occupied hint and the page stays as it
                // is.
                switch (type) {
                    case 1:
                        showInfo(R.string.patrol_update_point_succ);
                        getView().showSubmitPatrolPointSuccUiAction(mSubmitPatrolPointArg);
                        break;

                    case 2:
                        showInfo(R.string.patrol_exist_invalid_point);
                        break;

                    case 3:
                        showInfo(R.string.patrol_has_been_occupied);
                        break;

                    case 4:
                        showInfo(R.string.patrol_update_point_fail);
                        break;

                    default:
                        showInfo(R.string.patrol_update_point_fail);
                        break;
                }
                // The loading dialog closes after every type, including the default.
                dismissLoadingDialog();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached())
                    return;

                // Errors that the shared utility recognises get its own handling, so this handler
                // only closes the dialog.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }

                // This exception type closes the dialog without showing any message.
                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();

                // A server error code shows the server's own state message; any other throwable
                // shows a generic failure message and prints its stack trace.
                if (throwable instanceof ErrorCodeException) {
                    final RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    showInfo(stateMsg);
                } else {
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops callbacks from reaching a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
