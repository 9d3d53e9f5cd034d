/*
 * Keeps the chosen tray's sub class list, the tray's list argument and the selected position, and
 * reports selections to the view. updateWorkIssueList stores the list and makes a first selection.
 * Later, selectWorkIssue changes the selection and tells the view, while setSelectedItems8id
 * changes it silently. Until a list is stored, the getters give null or an empty array.
 */
package com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.presenter;

import com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.List;

/**
 * Single choice among the sub classes of the selected work tray. The list comes from the tray,
 * so nothing is requested here.
 */
public class WorkIssueListPresenter extends BasePresenter<WorkIssueListView> {
    private List<WorkIssueBean> mWorkIssueBeanList;
    private int mSelectedPosition;
    private WorkTrayServerInterface.GetWorkTrayListArg mGetBuzObjListArg;

    public void updateWorkIssueList(List<WorkIssueBean> workIssueBeanList, boolean showListUi,
                                    WorkTrayServerInterface.GetWorkTrayListArg arg, int position) {
        updateWorkIssueList(workIssueBeanList, showListUi, null, arg, position);
    }

    /**
     * Selects the sub class whose id is EIEquipmentClassId when the list holds it, else the one
     * at position.
     */
    public void updateWorkIssueList(List<WorkIssueBean> workIssueBeanList, boolean showListUi, String EIEquipmentClassId,
                                    WorkTrayServerInterface.GetWorkTrayListArg arg, int position) {
        // With no view attached the call is dropped before anything is stored, so the old list and
        // argument stay.
        if (!isViewAttached()) {
            return;
        }
        mWorkIssueBeanList = workIssueBeanList;
        mGetBuzObjListArg = arg;
        // A null or empty list is still stored, and the view shows the empty state;
        // mSelectedPosition keeps its old value.
        if (workIssueBeanList == null || workIssueBeanList.isEmpty()) {
            getView().showEmptyWorkIssueListUi();
            return;
        }
        if (showListUi) {
            getView().showWorkIssueListUi(arg);
        }
        // With ids A, B, C, EIEquipmentClassId B and position 0, index 1 is selected; an unknown
        // or null id falls back to position 0.
        int index = indexOf(EIEquipmentClassId);
        selectWorkIssue(index >= 0 ? index : position);
    }

    private int indexOf(String EIEquipmentClassId) {
        if (EIEquipmentClassId == null || mWorkIssueBeanList == null) {
            return -1;
        }
        for (int i = 0; i < mWorkIssueBeanList.size(); i++) {
            if (EIEquipmentClassId.equals(mWorkIssueBeanList.get(i).getEIEquipmentClassId())) {
                return i;
            }
        }
        return -1;
    }

    public void selectWorkIssue(int position) {
        // An out-of-range position finds no bean and leaves the selection unchanged; otherwise the
        // position is stored even with no view attached.
        WorkIssueBean workIssueBean = getWorkIssueBean8Position(position);
        if (workIssueBean == null) {
            return;
        }
        mSelectedPosition = position;
        if (isViewAttached()) {
            getView().showSelectedWorkIssueUiAction(mGetBuzObjListArg, workIssueBean);
        }
    }

    /**
     * Moves the selection without telling the view; an id not in the list changes nothing.
     */
    public void setSelectedItems8id(String EIEquipmentClassId) {
        int index = indexOf(EIEquipmentClassId);
        if (index >= 0) {
            mSelectedPosition = index;
        }
    }

    public WorkIssueBean getWorkIssueBean8Position(int position) {
        if (mWorkIssueBeanList == null || position < 0 || position >= mWorkIssueBeanList.size()) {
            return null;
        }
        return mWorkIssueBeanList.get(position);
    }

    public WorkIssueBean getSelectedWorkIssueBean() {
        return getWorkIssueBean8Position(mSelectedPosition);
    }

    public int getCheckedTrayItem() {
        return mSelectedPosition;
    }

    /**
     * Names come in list order, so index i matches position i for selectWorkIssue; with no list
     * stored, an empty array comes back.
     */
    public String[] getIssueStrItems() {
        if (mWorkIssueBeanList == null) {
            return new String[]{};
        }
        String[] items = new String[mWorkIssueBeanList.size()];
        for (int i = 0; i < mWorkIssueBeanList.size(); i++) {
            items[i] = mWorkIssueBeanList.get(i).getName();
        }
        return items;
    }
}
