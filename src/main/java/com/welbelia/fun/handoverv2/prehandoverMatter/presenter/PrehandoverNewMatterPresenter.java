/*
 * Decides what addNewRecord shows by reading the local matter from the shared
 * HandoverV2DataManager cache. An absent or empty draft opens the add page at once. Otherwise the
 * view gets a prompt with three choices and a RecordOperationSelectListener. Those callbacks run
 * later, so each one checks the view again.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.presenter;

import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.HandoverV2DataManager;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverNewMatterView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Adding matters to a pre-handover defect. When the local draft still holds unsubmitted items, the user
 * first chooses to go on editing it or to drop it.
 */
public class PrehandoverNewMatterPresenter extends BasePresenter<PrehandoverNewMatterView> {

    public interface RecordOperationSelectListener {
        void selectEdit();

        void selectDelete();

        void selectCancel();
    }

    public void addNewRecord() {
        if (!isViewAttached()) return;
        MalfunctionClassBean localMatter = HandoverV2DataManager.getCache().getLocalMalfunctionClass();
        // A null draft and a draft with zero items are handled alike, so neither one triggers the
        // prompt.
        if (localMatter == null || localMatter.getItemListCount() == 0) {
            getView().showAddNewRecordUi();
            return;
        }
        getView().showRecordOperationSelectUi(
                getResourceString(R.string.prehandover_There_have_not_been_submitted),
                getResourceString(R.string.prehandover_Edit),
                getResourceString(R.string.prehandover_Delete),
                getResourceString(R.string.prehandover_Cancel),
                new RecordOperationSelectListener() {
                    @Override
                    public void selectEdit() {
                        if (isViewAttached()) getView().showAddNewRecordUi();
                    }

                    @Override
                    public void selectDelete() {
                        // The cache is cleared even if the view has detached before the user
                        // chooses; only the UI step is skipped then.
                        HandoverV2DataManager.getCache().clearLocalPrehandoverMatter();
                        if (isViewAttached()) getView().showDeleteNewRecordUi();
                    }

                    // Cancel leaves both the draft and the page as they are.
                    @Override
                    public void selectCancel() {
                    }
                });
    }
}
