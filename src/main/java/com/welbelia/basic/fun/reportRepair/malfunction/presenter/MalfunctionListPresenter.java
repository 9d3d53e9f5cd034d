/*
 * Loads the malfunction list for one malfunction id and moves the list view between loading,
 * content, empty and failure states. updateMalfunctionList builds a request argument and gets a
 * ModelSource from the shared data model. It can swap in a caller-supplied JSON string as the
 * data, then subscribes. The success callback stores the list in mMalfunctionBeanList, which the
 * position, selection and size methods then read. detachView cancels the one stored subscription
 * so callbacks stop once the view goes away.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.presenter;

import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.basic.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.basic.fun.reportRepair.malfunction.view.inter.MalfunctionListView;
import com.welbelia.fun.appPage.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MalfunctionListPresenter extends BasePresenter<MalfunctionListView> {

    private Subscription mSubscription;
    /**
     * Null until the first successful load, then the last emitted list. The position, selection
     * and size methods dereference it, so they must only run after the view was told to show the
     * list.
     */
    List<MalfunctionBean> mMalfunctionBeanList;
    private String mMalfunctionId;

    /**
     * The id goes into every list request this presenter makes.
     */
    public MalfunctionListPresenter(String malfunctionId) {
        mMalfunctionId = malfunctionId;
    }

    public void updateMalfunctionList() {
        // Passing null leaves the source as the data model built it, with no JSON override.
        updateMalfunctionList(null);
    }

    public void updateMalfunctionList(final String malfunctionListResult) {
        // Every outcome is reported to the view, so without one nothing is requested.
        if (!isViewAttached()) return;

        // The full loading state appears only before the first success; on a refresh the old list
        // stays on screen until new data arrives.
        if (mMalfunctionBeanList == null) {
            getView().showLoadingMalfunctionListUi();
        }

        final MalfunctionServerInterface.GetMalfunctionListArg arg = new MalfunctionServerInterface.GetMalfunctionListArg(mMalfunctionId);

        ModelSource<List<MalfunctionBean>, HttpRequestable> source = MalfunctionDataManager.sMalfunctionDataModel.getBuzObjListObservable(arg);

        // a given JSON result is used as the default data instead of the request
        if (malfunctionListResult != null) {
            // Mode 5 is set together with two functions: a creator that parses
            // malfunctionListResult with Gson into an ArrayList<MalfunctionBean>, and one that
            // serialises a list back to a JSON string. Both work on whole lists, so the JSON must
            // be an array of MalfunctionBean objects.
            source = source.setMode(5)
                    .setDefaultCreator(new Func1<HttpRequestable, Observable<List<MalfunctionBean>>>() {
                                           @Override
                                           public Observable<List<MalfunctionBean>> call(HttpRequestable serverRequestArg) {

                                               return Observable.just(new Gson().fromJson(malfunctionListResult, new TypeToken<ArrayList<MalfunctionBean>>() {
                                               }.getType()));
                                           }
                                       }

                            , new Func1<List<MalfunctionBean>, String>() {
                                @Override
                                public String call(List<MalfunctionBean> buzObjList) {
                                    return new Gson().toJson(buzObjList);
                                }
                            });
        }

        // Only the latest subscription is kept in this field, and detachView cancels just that
        // one.
        mSubscription = source.Observable()
                .subscribe(new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> malfunctionBeanList) {
                        // The view may detach between request and result, so it is checked again
                        // before touching it.
                        if (!isViewAttached()) return;

                        mMalfunctionBeanList = malfunctionBeanList;
                        getView().showMalfunctionListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;

                        // The shared helper gets the first look at the error; when it reports it
                        // handled, only the failure state is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailMalfunctionListUi();
                            return;
                        }
                        // A NoSuchElementException from the source counts as an empty list, not a
                        // failure.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionListUi();
                            return;
                        }
                        // The failure state is shown first; a server no-data code then switches it
                        // to the empty state, and any other server code shows the server's own
                        // message.
                        getView().showFailMalfunctionListUi();
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int codeStatus = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            // 2003: the server has no matching data
                            if (codeStatus == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showEmptyMalfunctionListUi();
                            } else {
                                showInfo(errorMsg);
                            }
                        } else {
                            // Any other error shows the generic failed-to-get-data text and prints
                            // the stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainLastState) {
        super.detachView(retainLastState);
        // Cancelling after super.detachView stops later callbacks, which also guard themselves
        // with isViewAttached.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<MalfunctionBean> getMalfunctionBeanList() {
        return mMalfunctionBeanList;
    }

    public MalfunctionBean getMalfunctionBean8Position(int position) {
        return mMalfunctionBeanList.get(position);
    }

    /**
     * The position is an index into the loaded list; one outside 0..size-1 throws
     * IndexOutOfBoundsException from List.get.
     */
    public void selectMalfunction(int position) {
        MalfunctionBean malfunctionBean = getMalfunctionBean8Position(position);
        getView().showSelectedMalfunctionUiAction(malfunctionBean);
    }

    public int getMalfunctionListSize() {
        return mMalfunctionBeanList.size();
    }
}
