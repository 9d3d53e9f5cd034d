/*
 * Loads one type of construction class tag list for the signed-in user, keeps it, and tracks which
 * tags are checked. A load first runs the view's login action, then fetches the list for the type,
 * preselects any IDs given through setDefaultCheckedIdList, and shows the UI for that type;
 * failures are sorted into empty or failed states. Checked tags live in a SparseArray keyed by
 * numeric class ID, and getMalfunctionClassIdList joins them back into a comma-separated string.
 * The list-reading methods assume a load has succeeded.
 */
package com.welbelia.fun.construction.constructionMatter.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.model.ConstructionDataManager;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionTagBean;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionClassTagListView;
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

public class ConstructionClassTagListPresenter extends
        BasePresenter<ConstructionClassTagListView> {

    /**
     * These wrappers fix the type code sent to the loader, and the same code later picks the
     * success UI: 2 position class, 1 defect class, 4 long item.
     */
    public void updateConstructionClassTagList4Position(){
            updateConstructionClassTagList1(2);
    }

    public void updateConstructionClassTagList4ConDefectClass(){
            updateConstructionClassTagList1(1);
    }

    public void updateConstructionClassTagList4LongItem(){
            updateConstructionClassTagList1(4);
    }

    private Subscription mSubscription;
    /**
     * Does nothing without a view. The fetch starts only once the view's login action emits a
     * user, and flatMap runs one fetch per emitted user.
     */
    public void updateConstructionClassTagList1(final int type) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingConstructionClassTagListUi();
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<ConstructionTagBean>>>() {
                    @Override
                    public Observable<ArrayList<ConstructionTagBean>> call(UserInterface userInterface) {
                        return ConstructionDataManager.
                                GetConstructionTagListObservable(userInterface, type);
                    }

                })
                .subscribe(new Action1<List<ConstructionTagBean>>() {
                    @Override
                    public void call(List<ConstructionTagBean> constructionTagBeanList1) {
                        // The view may have detached while the request ran, so the result is
                        // dropped in that case.
                        if (!isViewAttached()) {
                            return;
                        }
                        mConstructionTagBeanList = constructionTagBeanList1;
                        // Default IDs come as a comma-separated string; each one that matches a
                        // loaded tag gets checked, and unmatched IDs are skipped. Example: "3,7"
                        // with only tag 3 loaded checks tag 3 alone. Tags checked earlier stay
                        // checked, because the array is not cleared first.
                        if (!TextUtils.isEmpty(mDefaultCheckedIdList)){
                            String[] split = mDefaultCheckedIdList.split(",");
                            for (String id : split) {
                                ConstructionTagBean selectedObj =
                                        getSelectedObj(id, mConstructionTagBeanList);
                                if (selectedObj != null){
                                    addConstructionClassTag(selectedObj);
                                }
                            }
                        }
                        // An unknown type still stores the list and applies the defaults, but
                        // shows no UI.
                        switch (type){
                            case 2:
                                getView().showConstructionClassTagListUi4PositionClass();
                                break;
                            case 1:
                                getView().showConstructionClassTagListUi4ConDefectClass();
                                break;
                            case 4:
                                getView().showConstructionClassTagListUi4LongItem();
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()){
                            return;
                        }
                        // When the shared handler reports the error as handled, the list shows as
                        // failed and nothing more is reported.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailConstructionClassTagListUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyConstructionClassTagListUi();
                            return;
                        }
                        // The failed state is shown before the server code is read, so for code
                        // 2003 the view then moves on to the empty state; any other code shows the
                        // server's message.
                        getView().showFailConstructionClassTagListUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showEmptyConstructionClassTagListUi();
                                return;
                            }
                            showInfo(stateMsg);
                            return;
                        }
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Linear search that returns the first tag with a matching class ID, or null. A tag with a
     * null ID throws NullPointerException.
     */
    private ConstructionTagBean getSelectedObj(String id,
                                                 List<ConstructionTagBean> testRemarkBeanList){
        for (ConstructionTagBean testRemarkBean: testRemarkBeanList){
            if (testRemarkBean.getMalfunctionClassId().equals(id)){
                return testRemarkBean;
            }
        }
        return null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    List<ConstructionTagBean> mConstructionTagBeanList;

    public List<ConstructionTagBean> getConstructionTagBeanList() {
        return mConstructionTagBeanList;
    }

    /**
     * The position indexes the loaded list, so it must be in range and a load must have finished.
     */
    public ConstructionTagBean getConstructionTagBean8Position(int position) {
        return mConstructionTagBeanList.get(position);
    }

    private ConstructionTagBean mSelectedConstructionTagBean8Position;

    /**
     * Stores the single selected tag, which is kept apart from the checked set, and hands it to
     * the view.
     */
    public void selectConstructionClassTag(int position){
        mSelectedConstructionTagBean8Position = getConstructionTagBean8Position(position);
        getView().showSelectedConstructionClassTagUiAction(mSelectedConstructionTagBean8Position);
    }

    public ConstructionTagBean getSelectedConstructionTagBean8Position() {
        return mSelectedConstructionTagBean8Position;
    }

    public int getConstructionClassTagListSize(){
        return mConstructionTagBeanList.size();
    }

    /**
     * A SparseArray keeps its keys in ascending order, so the joined ID list comes out sorted
     * whatever order the tags were checked in.
     */
    private SparseArray<ConstructionTagBean> mConstructionTagBeanSparseArray = new SparseArray<>();

    /**
     * Joins the checked IDs with commas and drops the trailing comma. Example: checking 7 and then
     * 3 gives "3,7". With nothing checked it returns an empty string.
     */
    public String getMalfunctionClassIdList(){
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i< mConstructionTagBeanSparseArray.size(); i++){
            int id = mConstructionTagBeanSparseArray.keyAt(i);
            ConstructionTagBean constructionTagBean = mConstructionTagBeanSparseArray.get(id);
            stringBuilder.append(constructionTagBean.getMalfunctionClassId());
            stringBuilder.append(",");
        }
        String s = stringBuilder.toString();
        if (TextUtils.isEmpty(s)){
            return "";
        }
        s = s.substring(0,s.length()-1);
        return s;
    }

    /**
     * Compares by MalfunctionClassId, so an equal tag object from a newer load counts as checked.
     */
    public boolean isClassCheck(ConstructionTagBean constructionTagBean){
        for (int index = 0; index < mConstructionTagBeanSparseArray.size(); index++){
            if (TextUtils.equals(mConstructionTagBeanSparseArray.valueAt(index).getMalfunctionClassId(),
                    constructionTagBean.getMalfunctionClassId())){
                return true;
            }
        }
        return false;
    }

    /**
     * The class ID must parse as an int or NumberFormatException is thrown; adding an ID that is
     * already present replaces its tag.
     */
    public void addConstructionClassTag(ConstructionTagBean constructionTagBean){
        int malfunctionClassId = Integer.parseInt(constructionTagBean.getMalfunctionClassId());
        mConstructionTagBeanSparseArray.append(malfunctionClassId, constructionTagBean);
    }

    /**
     * Removal goes by ID, so any tag object with the same class ID unchecks it.
     */
    public void deleteConstructionClassTag(ConstructionTagBean constructionTagBean){
        int malfunctionClassId = Integer.parseInt(constructionTagBean.getMalfunctionClassId());
        mConstructionTagBeanSparseArray.remove(malfunctionClassId);
    }

    /**
     * The check, add and delete all go by ID, so a different object with an already-checked ID
     * unchecks it.
     */
    public void switchClassCheck(ConstructionTagBean constructionTagBean){
        if (!isClassCheck(constructionTagBean)){
            addConstructionClassTag(constructionTagBean);
        }else {
            deleteConstructionClassTag(constructionTagBean);
        }
    }

    /**
     * Holds the comma-separated IDs to check when the next load succeeds, so it must be set before
     * the load is called.
     */
    private String mDefaultCheckedIdList;
    public void setDefaultCheckedIdList(String defaultCheckedIdList) {
        mDefaultCheckedIdList = defaultCheckedIdList;
    }

    /**
     * Builds tag names in list order, so index i names the tag at position i.
     */
    public String[] getConstructionTagStrItems() {
        String[] constructionTagStrItems = new String[mConstructionTagBeanList.size()];
        for (int i = 0; i < mConstructionTagBeanList.size(); i++) {
            constructionTagStrItems[i] = mConstructionTagBeanList.get(i).getName();
        }
        return constructionTagStrItems;
    }
}
