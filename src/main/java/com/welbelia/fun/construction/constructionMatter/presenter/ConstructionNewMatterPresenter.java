/*
 * Decides what adding a matter does, based on the cached local draft. With no draft, or a draft
 * holding zero items, the add page opens at once. Otherwise the view asks the user to edit, delete
 * or cancel, and the answer comes back through the listener passed to it.
 */
package com.welbelia.fun.construction.constructionMatter.presenter;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.model.ConstructionDataManager;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionNewMatterView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Adding matters to a repair sheet. When the local draft still holds unsubmitted items, the user
 * first chooses to go on editing it or to drop it.
 */
public class ConstructionNewMatterPresenter extends BasePresenter<ConstructionNewMatterView> {

    public interface RecordOperationSelectListener {
        void selectEdit();

        void selectDelete();

        void selectCancel();
    }

    public void addNewRecord() {
        if (!isViewAttached()) return;
        ConstructionMatter localMatter = ConstructionDataManager.getCache().getLocalConstructionMatter();
        // A draft with zero items stays in the cache and is simply reopened by the add page.
        if (localMatter == null || localMatter.getItemListCount() == 0) {
            getView().showAddNewRecordUi();
            return;
        }
        getView().showRecordOperationSelectUi(
                getResourceString(R.string.construction_There_have_not_been_submitted),
                getResourceString(R.string.construction_Edit),
                getResourceString(R.string.construction_Delete),
                getResourceString(R.string.construction_Cancel),
                new RecordOperationSelectListener() {
                    @Override
                    public void selectEdit() {
                        // Keeps the draft and goes on editing it on the add page.
                        if (isViewAttached()) getView().showAddNewRecordUi();
                    }

                    @Override
                    public void selectDelete() {
                        // The cache is cleared even if the view has detached. Only the view update
                        // depends on attachment.
                        ConstructionDataManager.getCache().clearLocalConstructionMatter();
                        if (isViewAttached()) getView().showDeleteNewRecordUi();
                    }

                    @Override
                    public void selectCancel() {
                    }
                });
    }
}
