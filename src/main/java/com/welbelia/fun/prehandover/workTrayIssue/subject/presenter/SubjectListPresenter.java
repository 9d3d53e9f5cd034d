/*
 * Loads the subject list for the logged-in user and holds it for the view, which reads items,
 * names and the selected position back from this presenter. Each load first waits for the view's
 * login action to emit a user. It then asks its own SubjectDataModel for the list, either from
 * cache or fresh from the server, and can put an "all" entry first. After a successful load it may
 * auto-select the subject matching a given id, once per presenter, and detachView cancels the
 * subscription.
 */
package com.welbelia.fun.prehandover.workTrayIssue.subject.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectDataModel;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectServerInterface;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.prehandover.workTrayIssue.subject.view.inter.SubjectListView;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayBean;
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
    private Subscription mSubscription;
    private SubjectServerInterface.GetSubjectListArg mGetBuzObjListArg=new SubjectServerInterface.GetSubjectListArg() ;
    private SubjectDataModel mSubjectDataModel=new SubjectDataModel();

    /**
     * Null means nothing has been chosen yet; it also guards auto-selection so that it happens
     * only once.
     */
    private Integer mSelectedPosition=null;

    /**
     * Null until the first successful load, so getSubjectListSize, getTrayStrItems and
     * getSubjectBean8Position throw before then.
     */
    List<SubjectBean> mSubjectBeanList;

    /**
     * Loads without an "all" entry and with the loading UI enabled.
     */
    public void updateSubjectList(boolean isShowListUi,String trayId,boolean isReuseCache){
        updateSubjectList(isShowListUi,trayId,isReuseCache,false,true);
    }
    public void updateSubjectList(final boolean isShowListUi,final String trayId, final boolean isReuseCache , final boolean isIncludeItemAll, final boolean isShowLoading) {
        if (!isViewAttached())
            return;
        // The loading state is shown only while no list is held, so a refresh keeps the current
        // list on screen.
        if(mSubjectBeanList == null &&  isShowLoading) {
            getView().showLoadingSubjectListUi();
        }
        if(mSubscription!= null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        mSubscription=getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<SubjectBean>>>() {
            @Override
            public Observable<List<SubjectBean>> call(UserInterface user) {
                // The shared argument is given the user on every load, so each request uses the
                // user just emitted by the login action.
                mGetBuzObjListArg.setUser(user);
                // mode 1 reuses the cache, mode 2 requests the server again
                return mSubjectDataModel.getBuzObjListObservable(mGetBuzObjListArg).setMode(isReuseCache?1:2).Observable();
            }
        }).map(new Func1<List<SubjectBean>, List<SubjectBean>>() {
            @Override
            public List<SubjectBean> call(List<SubjectBean> subjectBeans) {
                ArrayList<SubjectBean> mBeans = new ArrayList<>();
                // Each subject's issue list gets an "all" entry with id "0" at the front, and a
                // made-up subject with id "-1", whose only issue is that entry, goes first. For
                // example, two subjects from the server become a list of three, with the made-up
                // one at index 0.
                if (isIncludeItemAll){
                    String allName =getResourceString(R.string.ful_defect_list_all);
                    for (SubjectBean beans:subjectBeans) {
                        ArrayList<WorkTrayBean> issueList = new ArrayList<>();
                        issueList.add(new WorkTrayBean("0",allName,null));
                        issueList.addAll(beans.getIssueList());
                        beans.setIssueClass(issueList);
                    }
                    SubjectBean bean = new SubjectBean("-1", allName);
                    ArrayList<WorkTrayBean> issueList = new ArrayList<>();
                    issueList.add(new WorkTrayBean("0",allName,null));
                    bean.setIssueClass(issueList);
                    mBeans.add(bean);
                }
                mBeans.addAll(subjectBeans);
                return mBeans;
            }
        }).subscribe(new Action1<List<SubjectBean>>() {
            @Override
            public void call(List<SubjectBean> subjectBeanList) {
                if (!isViewAttached())
                    return;
                // Here the loading dialog is dismissed only after the attach check passes.
                dismissLoadingDialog();
                mSubjectBeanList=subjectBeanList;

                // Auto-selection runs before showSubjectListUi, so the list UI already sees the
                // selected position.
                setSingleSelectAtFirstTime(trayId);

                if (isShowListUi){
                    getView().showSubjectListUi();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached())
                    return;
                dismissLoadingDialog();

                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    getView().showFailSubjectListUi();
                    return;
                }

                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptySubjectListUi();
                    return;
                }

                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(),requestStatus)){
                        return;
                    }
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    // State code 2003 is shown as an empty list rather than as a failure.
                    if (stateCode==ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA){
                        getView().showEmptySubjectListUi();
                    }else {
                        showInfo(stateMsg);
                        getView().showFailSubjectListUi();
                    }

                    return;
                }
                // Any other error shows the generic failed-to-get-data text and the failure state.
                showInfo(R.string.util_toast_failed_get_data);
                getView().showFailSubjectListUi();
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if(mSubscription!= null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public List<SubjectBean> getSubjectBeanList() {
        return mSubjectBeanList;
    }

    public SubjectBean getSubjectBean8Position(int position){
        return mSubjectBeanList.get(position);
    }

    /**
     * Records the position and tells the view. The position must be within the loaded list, or get
     * throws.
     */
    public void selectSubject(int position){
        mSelectedPosition=position;
        SubjectBean subjectBean8Position = getSubjectBean8Position(mSelectedPosition);
        getView().showSelectedSubjectUiAction(subjectBean8Position);
    }

    public SubjectBean getSelectedSubjectBean(){
        if (mSelectedPosition ==null || mSelectedPosition >= mSubjectBeanList.size())
            return null;

        return getSubjectBean8Position(mSelectedPosition);
    }

    public int getSubjectListSize(){
        return mSubjectBeanList.size();
    }

    public Integer getSelectedPosition(){
        return mSelectedPosition;
    }

    /**
     * Names are kept in list order, so index i matches getSubjectBean8Position(i).
     */
    public String[] getTrayStrItems(){
        String[] trayItems=new String[mSubjectBeanList.size()];
        for (int i = 0; i < mSubjectBeanList.size(); i++) {
            trayItems[i]=mSubjectBeanList.get(i).getName();
        }
        return trayItems;
    }


    /**
     * Selects the subject whose id equals trayId, but only when trayId is non-empty and nothing is
     * selected yet. The loop does not stop at a match, so with duplicate ids the last match stays
     * selected and the view is told once per match.
     */
    private void setSingleSelectAtFirstTime(String trayId){
        if (TextUtils.isEmpty(trayId)){
            return;
        }
        if (mSelectedPosition !=null){//第一次使用
            return;
        }

        for (int i = 0; i < mSubjectBeanList.size(); i++) {
            if (mSubjectBeanList.get(i).getSubjectId().equals(trayId)){
                selectSubject(i);
            }
        }
    }


}
