/*
 * Loads the points of one defect for a list screen and serves them to its adapter by position.
 * reLoadFirstPage cancels any running load and asks the view for a logged-in user. It then puts
 * that user on the shared list argument and requests the list through the shared data model. A
 * result replaces mList and sets mLoaded, so checkRefresh loads only until one load has ended in a
 * list or an empty answer. detachView cancels the running request.
 */
package com.welbelia.fun.handoverv2.prehandoverpoint.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.PrehandoverPointDataManager;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.PrehandoverPointServerInterface;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.fun.handoverv2.prehandoverpoint.view.inter.PrehandoverPointMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The points of one defect for the paged list page. The server answers all points of a defect in
 * one answer, so the first page is the whole list and there is no next page.
 */
public class PrehandoverPointMultiListPresenter extends BasePresenter<PrehandoverPointMultiListView> {
    private final PrehandoverPointServerInterface.GetPrehandoverPointListArg mListArg;
    private final List<PrehandoverPointBean> mList = new ArrayList<>();
    private boolean mLoaded;
    private Subscription mSubscription;

    /**
     * handoverHistoryId becomes the malfunctionId of the list argument; status and name stay null.
     */
    public PrehandoverPointMultiListPresenter(String handoverHistoryId) {
        mListArg = new PrehandoverPointServerInterface.GetPrehandoverPointListArg(handoverHistoryId, null, null);
    }

    /**
     * After a successful or empty-result load this does nothing; a later refresh needs
     * reLoadFirstPage.
     */
    public void checkRefresh() {
        if (!mLoaded) reLoadFirstPage();
    }

    public void reLoadFirstPage() {
        if (!isViewAttached()) return;
        // Cancelling the previous load keeps an older answer from overwriting a newer list.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
        // The middle flag is true only when no earlier list is held, so a reload over existing
        // data passes false there.
        getView().showLoadingPrehandoverPointListUi(true, mList.isEmpty(), false);
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<PrehandoverPointBean>>>() {
                    @Override
                    public Observable<List<PrehandoverPointBean>> call(UserInterface user) {
                        // Setting the user on the shared argument is what makes newListRequest
                        // send its token and id.
                        mListArg.setUser(user);
                        return PrehandoverPointDataManager.sPrehandoverPointDataModel.getBuzObjListObservable(mListArg).Observable();
                    }
                })
                .subscribe(new Action1<List<PrehandoverPointBean>>() {
                    @Override
                    public void call(List<PrehandoverPointBean> list) {
                        if (!isViewAttached()) return;
                        mLoaded = true;
                        // The answer replaces the held list entirely rather than being appended.
                        mList.clear();
                        mList.addAll(list);
                        getView().showLoadingPrehandoverPointListUi(false, mList.isEmpty(), false);
                        getView().showPrehandoverPointListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // An error the common handler consumes still ends in the fail UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailPrehandoverPointListUi();
                            return;
                        }
                        // A NoSuchElementException is treated as no points: it counts as loaded
                        // and shows the empty UI rather than the failure UI.
                        if (throwable instanceof NoSuchElementException) {
                            mLoaded = true;
                            mList.clear();
                            getView().showEmptyPrehandoverPointListUi();
                            return;
                        }
                        // Server error codes show the server's state message; any other throwable
                        // shows the generic failed-to-get-data string.
                        if (throwable instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                        getView().showFailPrehandoverPointListUi();
                    }
                });
    }

    public void loadNextPage() {
    }

    public PrehandoverPointBean getPrehandoverPointBean8Position(int position) {
        // position must lie in 0 to size minus 1 of the loaded list, or List.get throws
        // IndexOutOfBoundsException.
        return mList.get(position);
    }

    public void selectPrehandoverPoint(int position) {
        getView().showSelectedPrehandoverPointUiAction(getPrehandoverPointBean8Position(position));
    }

    public int getPrehandoverPointListSize() {
        return mList.size();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Runs after the base detach so a late answer cannot reach the callbacks; they also check
        // attachment themselves.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
