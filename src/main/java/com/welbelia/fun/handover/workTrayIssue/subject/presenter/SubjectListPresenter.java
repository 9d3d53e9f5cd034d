/*
 * Loads the subject list for a list view, can put a synthetic "all" subject first, and tracks
 * which row is selected. updateSubjectList waits for the view's login action to emit a user, then
 * fetches the list for that user through the data model. It reshapes the result, stores it in
 * mSubjectBeanList and tells the view. The accessors index into that cached list and the nullable
 * selected position, so they expect a successful load first. Errors map to fail or empty states,
 * and detaching the view cancels the latest request.
 */
package com.welbelia.fun.handover.workTrayIssue.subject.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.handover.workTrayIssue.subject.model.SubjectDataModel;
import com.welbelia.fun.handover.workTrayIssue.subject.model.SubjectServerInterface;
import com.welbelia.fun.handover.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.handover.workTrayIssue.subject.view.inter.SubjectListView;
import com.welbelia.fun.handover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.hongkong.wheelock.utils.R;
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
    /**
     * One argument object is reused for every request; only its user is changed per call.
     */
    private SubjectServerInterface.GetSubjectListArg mGetBuzObjListArg = new SubjectServerInterface.GetSubjectListArg();

    /**
     * Null until the first successful load; whether it is null decides if the loading UI appears.
     */
    List<SubjectBean> mSubjectBeanList;

    private Subscription mSubscription;

    private SubjectDataModel mSubjectDataModel = new SubjectDataModel();

    /**
     * Shorthand that adds no "all" item and shows loading when nothing is cached.
     */
    public void updateSubjectList(boolean forceUpdateToUi, String selectedSubjectId, boolean
            isReUseCache) {
        updateSubjectList(forceUpdateToUi, selectedSubjectId, isReUseCache, false, true);
    }

    /**
     * forceUpdateToUi decides whether the view is told after a success. selectedSubjectId
     * preselects a row once. isReUseCache picks the data model mode. includeItemAll puts the "all"
     * subject first. isShowLoadingIfCacheNull shows loading on the first load only.
     */
    public void updateSubjectList(boolean forceUpdateToUi, String selectedSubjectId, boolean
            isReUseCache, boolean includeItemAll, boolean isShowLoadingIfCacheNull) {
        if (!isViewAttached()) {
            return;
        }

        // On a refresh with a list already cached, the old list stays on screen with no loading
        // state.
        if (mSubjectBeanList == null && isShowLoadingIfCacheNull) {
            getView().showLoadingSubjectListUi();
        }

        // The fetch starts only after the view's login action emits a user, and this subscription
        // cancels and replaces the one kept from any earlier call.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                                                     .flatMap(new Func1<UserInterface, Observable<List<SubjectBean>>>() {
                                                         @Override
                                                         public Observable<List<SubjectBean>> call(UserInterface user) {
                                                             // The shared argument is mutated before each fetch,
                                                             // so it always carries the user from the latest
                                                             // emission.
                                                             mGetBuzObjListArg.setUser(user);
                                                             // mode 1 reuses the cache, mode 2 forces an update
                                                             return mSubjectDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                                                                                     .setMode(isReUseCache ? 1 : 2).Observable();
                                                         }
                                                     })
                                                     .map(new Func1<List<SubjectBean>, List<SubjectBean>>() {
                                                         @Override
                                                         public List<SubjectBean> call(List<SubjectBean> subjectBeanList) {
                                                             // A new list is built so the synthetic entry can go
                                                             // first without inserting into the list the data
                                                             // model returned.
                                                             List<SubjectBean> newSubjectBeanList = new ArrayList<SubjectBean>();
                                                             // Example: a fetch of A with issues x, y and B with
                                                             // issue z gives three subjects. They are All with
                                                             // issues [All], then A with [All, x, y], then B with
                                                             // [All, z]. Every position shifts by one.
                                                             if (includeItemAll) {
                                                                 String allName = getResourceString(R.string.ful_defect_list_all);
                                                                 for (SubjectBean s : subjectBeanList) {
                                                                     // Each fetched subject's issue list is replaced with
                                                                     // a new list, so the beans returned by the data
                                                                     // model are changed in place.
                                                                     ArrayList<WorkTrayBean> workTrayList = new ArrayList<WorkTrayBean>();
                                                                     workTrayList.add(new WorkTrayBean("0", allName, null));
                                                                     workTrayList.addAll(s.getIssueList());
                                                                     s.setIssueClass(workTrayList);
                                                                 }

                                                                 // The synthetic subject has id "-1" and carries only
                                                                 // the "all" issue entry, which has id "0".
                                                                 SubjectBean subjectBean = new SubjectBean("-1", allName);
                                                                 ArrayList<WorkTrayBean> workTrayList = new ArrayList<WorkTrayBean>();
                                                                 workTrayList.add(new WorkTrayBean("0", allName, null));
                                                                 subjectBean.setIssueClass(workTrayList);
                                                                 newSubjectBeanList.add(subjectBean);
                                                             }
                                                             newSubjectBeanList.addAll(subjectBeanList);
                                                             return newSubjectBeanList;
                                                         }
                                                     })
                                                     .subscribe(new Action1<List<SubjectBean>>() {
                                                         @Override
                                                         public void call(List<SubjectBean> subjectBeanList) {
                                                             if (!isViewAttached()) {
                                                                 return;
                                                             }
                                                             // Called on both the success and the failure path.
                                                             dismissLoadingDialog();
                                                             // Stored before the preselection step because
                                                             // setSingleSelectAtFirstTime and selectSubject read
                                                             // this list.
                                                             mSubjectBeanList = subjectBeanList;

                                                             setSingleSelectAtFirstTime
                                                                     (selectedSubjectId);

                                                             // With forceUpdateToUi false the list is only
                                                             // cached. A preselection still reaches the view
                                                             // through showSelectedSubjectUiAction.
                                                             if (forceUpdateToUi) {
                                                                 getView().showSubjectListUi();
                                                             }
                                                         }
                                                     }, new Action1<Throwable>() {
                                                         @Override
                                                         public void call
                                                                 (Throwable throwable) {
                                                             if (!isViewAttached()) {
                                                                 return;
                                                             }
                                                             dismissLoadingDialog();

                                                             // A true result means the common handler has dealt
                                                             // with the throwable, and only the fail state is
                                                             // shown.
                                                             if
                                                                     (ModelSourceExceptionUtils
                                                                             .dealCommonException
                                                                                     (throwable,
                                                                                             getView())) {
                                                                 getView()
                                                                         .showFailSubjectListUi();
                                                             } else if (throwable instanceof
                                                                     NoSuchElementException) {
                                                                 getView()
                                                                         .showEmptySubjectListUi();
                                                             } else if (throwable instanceof
                                                                     ErrorCodeException) {
                                                                 // Unlike the other branches, the fail state here is
                                                                 // shown only after the authority check and the
                                                                 // status code are examined.
                                                                 RequestStatus requestStatus =
                                                                         ((ErrorCodeException)
                                                                                 throwable)
                                                                                 .getRequestStatus();
                                                                 // When the handler deals with a bad-authority
                                                                 // status, nothing else is shown. The cast requires
                                                                 // the list view to also implement
                                                                 // UserBadAuthorityView.
                                                                 if
                                                                         (CommonBadAuthorityErrorCodeViewUtils
                                                                                 .dealErrorCodeNeedView
                                                                                         ((UserBadAuthorityView) getView(), requestStatus)) {
                                                                     return;
                                                                 }
                                                                 int errorCode = requestStatus.getStateCode();
                                                                 String errorMsg = requestStatus.getStateMsg();
                                                                 // 2003: no data found, shown as an empty list
                                                                 if (errorCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                                                     getView()
                                                                             .showEmptySubjectListUi();
                                                                 } else {
                                                                     // Any other status shows the server's message before
                                                                     // the fail state.
                                                                     showInfo(errorMsg);
                                                                     getView()
                                                                             .showFailSubjectListUi();
                                                                 }
                                                             } else {
                                                                 // Non-status failures get a generic toast and a
                                                                 // stack trace.
                                                                 showInfo(R.string
                                                                         .util_toast_failed_get_data);
                                                                 getView().showFailSubjectListUi();
                                                                 throwable.printStackTrace();
                                                             }
                                                         }
                                                     });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels only the latest request, so its callbacks never run after the view goes away.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<SubjectBean> getSubjectBeanList() {
        return mSubjectBeanList;
    }

    /**
     * Reads straight from the cached list. It throws when no list has loaded yet or the position
     * is out of range. When the "all" item was included, position 0 is that item.
     */
    public SubjectBean getSubjectBean8Position(int position) {
        return mSubjectBeanList.get(position);
    }

    private Integer mSelectedPosition;

    /**
     * Stores the index, then hands the bean at that index to the view. The index means nothing by
     * itself, so it refers to whatever list is cached when it is read.
     */
    public void selectSubject(int position) {
        this.mSelectedPosition = position;
        SubjectBean subjectBean = getSubjectBean8Position(mSelectedPosition);
        getView().showSelectedSubjectUiAction(subjectBean);
    }

    /**
     * Returns null when nothing has been selected or the index is past the end of the cached list.
     * Otherwise it re-reads the cached list, so after a refresh the same index may give a different
     * subject.
     */
    public SubjectBean getSelectedSubjectBean() {
        if (mSelectedPosition == null || mSelectedPosition >= mSubjectBeanList.size()) {
            return null;
        }
        return getSubjectBean8Position(mSelectedPosition);
    }

    public int getSubjectListSize() {
        return mSubjectBeanList.size();
    }

    /**
     * Null means no selection has been made yet.
     */
    public Integer getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Gives the names in list order, so index i matches the position selectSubject takes. With
     * includeItemAll the first name is the "all" label.
     */
    public String[] getTrayStrItems() {
        String[] trays = new String[mSubjectBeanList.size()];
        for (int i = 0; i < mSubjectBeanList.size(); i++) {
            trays[i] = mSubjectBeanList.get(i).getName();
        }
        return trays;
    }

    /**
     * Applies a preselection only while nothing is selected, so it takes effect once per presenter
     * and later refreshes keep the current choice. Each matching id calls selectSubject, so with
     * duplicate ids the last match stays selected and the view is told once per match.
     */
    private void setSingleSelectAtFirstTime(String selectTrayId) {
        // A null or empty id means no preselection.
        if (TextUtils.isEmpty(selectTrayId)) {
            return;
        }
        if (mSelectedPosition != null) {
            return;
        }
        for (int i = 0; i < mSubjectBeanList.size(); i++) {
            if (mSubjectBeanList.get(i).getSubjectId().equals(selectTrayId)) {
                selectSubject(i);
            }
        }
    }
}
