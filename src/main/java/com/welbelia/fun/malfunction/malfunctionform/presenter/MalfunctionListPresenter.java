/*
 * Loads the signed-in user's malfunction list through the shared data model and keeps it in the
 * presenter, where the view reads it by count and position. updateMalfunctionList gets the user
 * from the view, cancels any load still pending and subscribes. Success stores the list and asks
 * the view to render it. Failure goes to common handling, an empty-list UI or a failure UI.
 * deleteItem asks for confirmation, then removes one record from the local store and from the
 * cached list, and detachView cancels the pending load.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionLocalSrDb;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionListView;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionListPresenter extends BasePresenter<MalfunctionListView>{

    /**
     * Result of the last successful load, or null until one has arrived; the count and position
     * getters read it directly, so they need a loaded list.
     */
    List<MalfunctionBean> mMalfunctionBeanArrayList;
    /**
     * Pending load, kept so a newer load or detachView can cancel it.
     */
    private Subscription mSubscription;

    public void updateMalfunctionList(){
        if(!isViewAttached()){
            return;
        }
        // The loading UI is shown only while nothing is cached, so a refresh keeps showing the old
        // list until new data arrives.
        if(mMalfunctionBeanArrayList == null){
            getView().showLoadingMalfunctionListUi();
        }
        UserInterface user;
        try {
            // getUser throws when nobody is logged in; the view then shows its no-user action and
            // no request is made.
            user = getView().getUser();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        MalfunctionServerInterface.GetMalfunctionListArg getMalfunctionListArg =
                new MalfunctionServerInterface.GetMalfunctionListArg(user);

        // Cancels the previous request, so a slower earlier response cannot overwrite the list
        // from this newer one.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel
                .getBuzObjListObservable(getMalfunctionListArg).Observable()
                .subscribe(new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> malfunctionBeanArrayList) {
                        // The result can arrive after the view has gone, so it is dropped in that
                        // case.
                        if(!isViewAttached()){
                            return;
                        }
                        mMalfunctionBeanArrayList = malfunctionBeanArrayList;
                        getView().showMalfunctionListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()){
                            return;
                        }
                        // dealCommonException returns true when it has handled the error itself;
                        // only the failure UI is then shown.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showFailMalfunctionListUi();
                            return;
                        }else if(throwable instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionListUi();
                        } else {
                            getView().showFailMalfunctionListUi();
                            // An ErrorCodeException gets the generic failed-to-get-data toast, and
                            // any other throwable is only logged.
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                            } else {
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling after detaching means no callback from this load runs for a view that is
        // gone.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public List<MalfunctionBean>  getMalfunctionBeanArrayList(){
        return mMalfunctionBeanArrayList;
    }

    /**
     * Indexes the cached list, so a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public MalfunctionBean getMalfunctionBean8Position(int position){
        return mMalfunctionBeanArrayList.get(position);
    }

    public void selectMalfunction(int position){
        MalfunctionBean malfunctionBean = getMalfunctionBean8Position(position);
        getView().showSelectedMalfunctionUiAction(malfunctionBean);
    }

    public int getMalfunctionBeanListCount(){
        return mMalfunctionBeanArrayList.size();
    }
    /**
     * The position is final because the dialog listener captures it; nothing is deleted until the
     * user presses confirm, and the cancel button only closes the dialog.
     */
    public void deleteItem(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.util_dialog_confirm_to_delete)
                .setNegativeButton(R.string.util_text_cancel, null)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserInterface user;
                        try {
                            user = getView().getUser();
                        } catch (UserNotLoginException e) {
                            getView().showUserNoExistUiAction();
                            return;
                        }

                        // The bean is read before the list entry is removed, because removal
                        // shifts every later index down by one.
                        MalfunctionBean mMalfunctionBean = getMalfunctionBean8Position(position);
                        MalfunctionLocalSrDb malfunctionLocalSrDb = new MalfunctionLocalSrDb(getContext(), user);
                        malfunctionLocalSrDb.deleteBuzObj(mMalfunctionBean);

                        // The cached list is updated in place, so the view can redraw without
                        // another load.
                        mMalfunctionBeanArrayList.remove(position);
                        getView().showMalfunctionListUi();
                    }
                });
        showDialog(builder);

    }

}
