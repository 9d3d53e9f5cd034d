/*
 * Starts a new matter from a page that does not list matters. Without a cached draft it opens the
 * add page at once; otherwise the user chooses edit, delete or cancel.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulNewMatterView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Starts a new matter; with an unsubmitted draft the user first edits or deletes it.
 */
public class FulNewMatterPresenter extends BasePresenter<FulNewMatterView> {
    public interface RecordOperationSelectListener {
        void selectEdit();

        void selectDelete();

        void selectCancel();
    }

    public void addNewRecord() {
        // Without an attached view nothing happens.
        if (!isViewAttached()) return;
        if (FulDataManager.sCache.getLocalFulMatter() == null) {
            getView().showAddNewRecordUi();
            return;
        }
        getView().showRecordOperationSelectUi(getResourceString(R.string.ful_There_have_not_been_submitted),
                getResourceString(R.string.ful_Edit), getResourceString(R.string.ful_Delete), getResourceString(R.string.ful_Cancel),
                new RecordOperationSelectListener() {
                    @Override
                    public void selectEdit() {
                        // Editing opens the same add page as when there is no draft, while the
                        // cached draft is kept.
                        getView().showAddNewRecordUi();
                    }

                    @Override
                    public void selectDelete() {
                        // The draft is cleared before the view is told, so any later check finds
                        // no draft.
                        FulDataManager.sCache.clearLocalFulMatter();
                        getView().showDeleteNewRecordUi();
                    }

                    @Override
                    public void selectCancel() {
                    }
                });
    }
}
