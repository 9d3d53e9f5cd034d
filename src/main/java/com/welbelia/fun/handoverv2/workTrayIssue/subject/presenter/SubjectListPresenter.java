/*
 * Loads the subjects for a picker view, can add "all" entries, and tracks which subject is
 * selected. The public updateSubjectList overloads either fetch the list once the view's login
 * action yields a user, or wrap a list the caller already has. Both feed the private overload,
 * which reshapes the list and stores it in mSubjectBeanList. That overload then preselects a given
 * subject id once and shows the list, empty or failed state. The selection is an index into the
 * stored list, so the list getters need a completed load first. detachView cancels a pending load.
 */
package com.welbelia.fun.handoverv2.workTrayIssue.subject.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.workTrayIssue.subject.model.SubjectDataModel;
import com.welbelia.fun.handoverv2.workTrayIssue.subject.model.SubjectServerInterface;
import com.welbelia.fun.handoverv2.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.handoverv2.workTrayIssue.subject.view.inter.SubjectListView;
import com.welbelia.fun.handoverv2.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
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

public class SubjectListPresenter extends BasePresenter<SubjectListView> {
    List<SubjectBean> mSubjectBeanList;
    private Subscription mSubscription;
    /**
     * One argument object is reused across loads. Each fetch writes the current user into it
     * before it queries the model.
     */
    private SubjectServerInterface.GetSubjectListArg mGetBuzObjListArg = new SubjectServerInterface.GetSubjectListArg();
    private SubjectDataModel mSubjectDataModel = new SubjectDataModel();
    /**
     * Null means nothing is selected yet, which is why this is an Integer and not an int.
     */
    private Integer mSelectedPosition;

    public SubjectServerInterface.GetSubjectListArg getGetBuzObjListArg() {
        return mGetBuzObjListArg;
    }

    //================更新列表=================
    public void updateSubjectList(boolean showListUi, String subjectId, boolean reuseCache) {
        // This short form never adds the all entries and allows the loading UI.
        updateSubjectList(showListUi, subjectId, reuseCache, false, true);
    }

    public void updateSubjectList(final boolean showListUi, final String subjectId, final boolean reuseCache, final boolean mAppendAll, boolean showLoadingUi) {
        if (!isViewAttached())
            return;
        // The loading UI appears only before any list is stored, so a reload keeps the old list on
        // screen.
        if (mSubjectBeanList == null && showLoadingUi)//首次获取数据，显示loadingUi
            getView().showLoadingSubjectListUi();
        // The model is queried only inside the flatMap, after the view's login action emits a
        // user.
        updateSubjectList(showListUi, subjectId, mAppendAll, getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<SubjectBean>>>() {
            @Override
            public Observable<List<SubjectBean>> call(UserInterface userInterface) {
                mGetBuzObjListArg.setUser(userInterface);
                // reuseCache selects mode 1 on the model's observable, otherwise mode 2.
                return mSubjectDataModel.getBuzObjListObservable(mGetBuzObjListArg).setMode(reuseCache ? 1 : 2).Observable();
            }
        }));
    }

    //================外部数据重复使用=================
    public void updateSubjectList(boolean showListUi, String subjectId, boolean mAppendAll, List<SubjectBean> consoleObjs) {
        if (!isViewAttached())
            return;
        // Observable.just sends the given list down the same reshaping and display path as fetched
        // data. This path never shows the loading UI.
        updateSubjectList(showListUi, subjectId, mAppendAll, Observable.just(consoleObjs));
    }

    //================实际更新=================
    private void updateSubjectList(final boolean showListUi, final String subjectId, final boolean mAppendAll, Observable<List<SubjectBean>> listObservable) {
        // Stored so that detachView can cancel it.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        mSubscription = listObservable
                .map(new Func1<List<SubjectBean>, List<SubjectBean>>() {
                    @Override
                    public List<SubjectBean> call(List<SubjectBean> list) {
                        List<SubjectBean> beanList = new ArrayList<>();
                        // With mAppendAll, each subject gets an entry with id "0" and the
                        // localized all text at the front of its issue list. A new subject with id
                        // "-1", holding only that entry, goes first. For example, A(x, y) and B(z)
                        // become [all(all), A(all, x, y), B(all, z)].
                        if (mAppendAll) {
                            final String all = getResourceString(R.string.ful_defect_list_all);
                            for (SubjectBean trayBean : list) {
                                // The incoming beans are changed in place, so the caller's own
                                // list also holds the added entries.
                                SubjectBean pollingBean = trayBean;
                                ArrayList<WorkIssueBean> pollingList = new ArrayList<>();
                                pollingList.add(new WorkIssueBean("0", all));
                                // Every subject must already have a non-null issue list, since
                                // addAll reads it.
                                pollingList.addAll(pollingBean.getIssueList());
                                pollingBean.setIssueClass(pollingList);
                            }
                            SubjectBean subjectBean = new SubjectBean("-1", all);
                            ArrayList<WorkIssueBean> pollingList = new ArrayList<>();
                            pollingList.add(new WorkIssueBean("0", all));
                            subjectBean.setIssueClass(pollingList);
                            beanList.add(subjectBean);
                        }
                        beanList.addAll(list);
                        return beanList;
                    }
                })
                .subscribe(new Action1<List<SubjectBean>>() {
                    @Override
                    public void call(List<SubjectBean> buzObjBeanList1) {
                        if (!isViewAttached())
                            return;
                        dismissLoadingDialog();
                        // The new list replaces the old one, but mSelectedPosition is kept, so it
                        // now points at the same index in the new list.
                        mSubjectBeanList = buzObjBeanList1;
                        setSingleSelectAtFirstTime(subjectId);
                        if (showListUi)
                            getView().showSubjectListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached())
                            return;
                        dismissLoadingDialog();
                        // Errors the common helper handled show the failed state, and a
                        // NoSuchElementException shows the empty state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailSubjectListUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptySubjectListUi();
                        } else {
                            if (throwable instanceof ErrorCodeException) {
                                final ErrorCodeException stateCodeException = (ErrorCodeException) throwable;
                                RequestStatus requestStatus = stateCodeException.getRequestStatus();
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                // State code 2003 shows the empty state with no toast. Any other
                                // code shows the server message and then the failed state.
                                if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA)
                                    getView().showEmptySubjectListUi();
                                else {
                                    showInfo(stateMsg);
                                    getView().showFailSubjectListUi();
                                }
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                getView().showFailSubjectListUi();
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    //==========================网络==================
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<SubjectBean> getSubjectBeanList() {
        return mSubjectBeanList;
    }

    /**
     * Reads the stored list directly, so it throws if no list has been loaded or the position is
     * out of range.
     */
    public SubjectBean getSubjectBean8Position(int position) {
        return mSubjectBeanList.get(position);
    }
    //===========================列表================

    //===================tray==================
    public void selectSubject(int position) {
        // Stores the index and then passes the subject at that index to the view.
        mSelectedPosition = position;
        SubjectBean subjectBean = getSubjectBean8Position(mSelectedPosition);
        getView().showSelectedSubjectUiAction(subjectBean);
    }

    public SubjectBean getSelectedSubjectBean() {
        // Returns null before any selection, or when a shorter list has left it out of range.
        if (mSelectedPosition == null || mSelectedPosition >= mSubjectBeanList.size())
            return null;
        return getSubjectBean8Position(mSelectedPosition);
    }

    public int getSubjectListSize() {
        return mSubjectBeanList.size();
    }

    public Integer getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Names are in list order, so item i of the array matches position i for selectSubject. With
     * the all entry added, item 0 is the all text.
     */
    public String[] getTrayStrItems() {
        String[] items = new String[mSubjectBeanList.size()];
        for (int i = 0; i < mSubjectBeanList.size(); i++) {
            items[i] = mSubjectBeanList.get(i).getName();
        }
        return items;
    }

    /**
     * Runs after every successful load, but acts only when an id is given and nothing is selected
     * yet. It calls selectSubject for each subject whose id equals subjectId, so with duplicates
     * the last match stays selected. For example, ids ["-1", "7", "9"] with subjectId "9" select
     * position 2.
     */
    private void setSingleSelectAtFirstTime(String subjectId) {
        //检测是否需要默认选中
        if (TextUtils.isEmpty(subjectId))
            return;
        if (mSelectedPosition != null)//已经被选中
            return;
        for (int i = 0; i < mSubjectBeanList.size(); i++) {
            SubjectBean subjectBean = mSubjectBeanList.get(i);
            // Each bean must have a non-null id here, since equals is called on it.
            if (subjectBean.getSubjectId().equals(subjectId)) {
                selectSubject(i);
            }
        }
    }
}
