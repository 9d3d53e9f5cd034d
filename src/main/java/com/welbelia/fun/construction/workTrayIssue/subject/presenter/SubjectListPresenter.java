/*
 * Loads the list of subjects for a work tray and keeps the selection the user makes in it. Each
 * refresh waits for the view's login observable to emit a user, puts that user and the tray id
 * into one shared list argument, and then requests the list through the subject data model. The
 * result replaces the stored list, and on the first load a subject id passed in can preselect its
 * entry. Getters give the view the stored list, its size, the names in list order, and the
 * selected entry.
 */
package com.welbelia.fun.construction.workTrayIssue.subject.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.workTrayIssue.subject.model.SubjectDataManager;
import com.welbelia.fun.construction.workTrayIssue.subject.model.SubjectServerInterface;
import com.welbelia.fun.construction.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.construction.workTrayIssue.subject.view.inter.SubjectListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class SubjectListPresenter extends BasePresenter<SubjectListView> {

    private Subscription mSubscription;
    /**
     * Null until the first successful load; the size, position and name getters dereference it, so
     * a load must have finished before they are called.
     */
    List<SubjectBean> mSubjectBeanList;
    //列表获取
    private SubjectServerInterface.GetSubjectListArg mGetBuzObjListArg = new SubjectServerInterface.GetSubjectListArg();
    /**
     * Null means nothing has been chosen yet; the position may point past the end of a later,
     * shorter list.
     */
    private Integer mSelectedPosition;

    public void updateSubjectList(final boolean isShowListUi, String workTrayId, final String subjectId) {
        if (!isViewAttached()) {
            return;
        }

        // The loading state appears only before the first load; refreshes keep the current list on
        // screen.
        if (mSubjectBeanList == null) {
            getView().showLoadingSubjectListUi();
        }


       mGetBuzObjListArg.setWorkTrayId(workTrayId);
        // An older request is cancelled so only the newest result reaches the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<SubjectBean>>>() {
                    @Override
                    public Observable<List<SubjectBean>> call(UserInterface user) {
                        // The user from the login step is written into the shared argument before
                        // each list request.
                        mGetBuzObjListArg.setUser(user);
                        return SubjectDataManager.sSubjectDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<SubjectBean>>() {

                    @Override
                    public void call(List<SubjectBean> subjectBeanList) {


                        if (!isViewAttached()) {
                            return;
                        }

                        mSubjectBeanList = subjectBeanList;
                        // Runs before showSubjectListUi so any preselection is already in place
                        // when the list is drawn.
                        setSingleSelectAtFirstTime(subjectId);
                        if (isShowListUi){
                            getView().showSubjectListUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if (!isViewAttached()) {
                            return;
                        }

                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailSubjectListUi();
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            getView().showEmptySubjectListUi();
                            return;
                        }

                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }

                            final int stateCode = requestStatus.getStateCode();
                            final String stateMsg = requestStatus.getStateMsg();
                            // A no-data state code is shown as an empty list, not as a failure.
                            if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) { //no data
                                getView().showEmptySubjectListUi();
                            } else {
                                showInfo(stateMsg);
                                getView().showFailSubjectListUi();
                            }
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailSubjectListUi();

                            e.printStackTrace();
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

    public List<SubjectBean> getSubjectBeanList() {
        return mSubjectBeanList;
    }

    /**
     * Indexes into the stored list; an index outside its range makes List.get throw.
     */
    public SubjectBean getSubjectBean8Position(int position) {
        return mSubjectBeanList.get(position);
    }

    /**
     * Records the position before telling the view, so getSelectedPosition and
     * getSelectedSubjectBean already reflect it during the view callback.
     */
    public void selectSubject(int position) {
        mSelectedPosition = position;
        SubjectBean subjectBean8Position = getSubjectBean8Position(mSelectedPosition);
        getView().showSelectedSubjectUiAction(subjectBean8Position);
    }

    public SubjectBean getSelectedSubjectBean() {
        // Returns null when nothing is selected or the list has shrunk, e.g. a selected position
        // of 5 with a new list of 3 items.
        if (mSelectedPosition == null || mSelectedPosition >= mSubjectBeanList.size()) {
            return null;
        }
        return getSubjectBean8Position(mSelectedPosition);
    }

    public int getSubjectListSize() {
        return mSubjectBeanList.size();
    }

    public Integer getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * 返回主题名称数组
     */
    public String[] getTrayStrItems() {
        String[] names = new String[mSubjectBeanList.size()];
        for (int i = 0; i < mSubjectBeanList.size(); i++) {
            names[i] = mSubjectBeanList.get(i).getName();
        }
        return names;
    }

    /**
     * 第一次选中
     */
    private void setSingleSelectAtFirstTime(String subjectId) {
        // Applies only with a non-empty id and no prior selection, so later refreshes keep the
        // user's choice. Every matching entry is selected in turn, so with duplicate ids the last
        // match wins.
        if (TextUtils.isEmpty(subjectId)) {
            return;
        }
        if (mSelectedPosition != null) {
            return;
        }
        for (int i = 0; i < mSubjectBeanList.size(); i++) {
            if (mSubjectBeanList.get(i).getSubjectId().equals(subjectId)) {
                selectSubject(i);
            }
        }
    }
}
