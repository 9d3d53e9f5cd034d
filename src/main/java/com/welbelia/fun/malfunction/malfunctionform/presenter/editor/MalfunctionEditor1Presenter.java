/*
 * Runs the first editing page of a report through two child presenters, one for picture items and
 * one for type slots, and both share this page's view. The report itself is never held here:
 * getMalfunctionBean4Edit fetches it by id from the static data model on each call, and edits are
 * written straight to it, including a class picked in a type slot. updateMalfunctionEditor is
 * where the item list gets the report, so it must run before item edits are redrawn.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalTypeBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalTypeListPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditor1View;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;

/**
 * First page of a new report: the report's text, the class picked in each type slot and its
 * pictures, all kept on the report being edited under its id until the next page takes it on.
 */
public class MalfunctionEditor1Presenter extends BaseUserPresenter<MalfunctionEditor1View> {

    /**
     * Key for every lookup of the report in the data model.
     */
    private final String mMalfunctionId;
    private final MalItemListPresenter mMalItemListPresenter = new MalItemListPresenter();
    private final MalTypeListPresenter mMalTypeListPresenter = new MalTypeListPresenter();

    public MalfunctionEditor1Presenter(String malfunctionId, String appStaffRole) {
        mMalfunctionId = malfunctionId;
        // Set once, before any view exists, so each class picked is added for the slot position it
        // came from.
        mMalTypeListPresenter.setOnMalTypeListener(new MalTypeListPresenter.OnMalTypeListener() {
            @Override
            public void onMalTypeSelected(int position, MalTypeBean malTypeBean, MalTypeBean.MalClassBean malClassBean) {
                getMalfunctionBean4Edit().addMalfunctionClass2List(position, malClassBean);
            }

            @Override
            public void onGetMalTypeSucc(int position, MalTypeBean malTypeBean) {
            }
        });
    }

    @Override
    public void attachView(MalfunctionEditor1View view) {
        // Both children get this view because MalfunctionEditor1View extends both of their view
        // types; detachView undoes this in reverse order.
        super.attachView(view);
        mMalItemListPresenter.attachView(view);
        mMalTypeListPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        mMalItemListPresenter.detachView(retainInstance);
        mMalTypeListPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
    }

    public MalItemListPresenter getMalItemListPresenter() {
        return mMalItemListPresenter;
    }

    public MalTypeListPresenter getMalTypeListPresenter() {
        return mMalTypeListPresenter;
    }

    public void updateMalfunctionEditor() {
        // Skips the refresh when no view is attached, since every step below draws on it.
        if (!isViewAttached()) {
            return;
        }
        MalfunctionBean malfunctionBean = getMalfunctionBean4Edit();
        getView().showMalfunctionDetailUi(malfunctionBean);
        mMalItemListPresenter.setMalfunctionBean(malfunctionBean);
        mMalItemListPresenter.updateMalItemList();
        getView().showMalfunctionEditor1Ui();
    }

    /**
     * Puts the edited item back at its index and redraws the item list.
     */
    public void reSetMalItemDataAndView(int index, MalfunctionBean.MalItemBean malItemBean) {
        getMalfunctionBean4Edit().refreshMalItem(index, malItemBean);
        // Redraws from the report given in updateMalfunctionEditor.
        mMalItemListPresenter.updateMalItemList();
    }

    public void changeContent(String contentStr) {
        getMalfunctionBean4Edit().setTitle(contentStr);
    }

    public boolean isMalClassSelected(int typePosition, int classPosition) {
        MalTypeBean.MalClassBean bean = mMalTypeListPresenter.getMalClassBean(typePosition, classPosition);
        // A null class bean counts as not selected without asking the report.
        return bean != null && getMalfunctionBean4Edit().isMalClassSelected(bean);
    }

    public void goNextPage() {
        // The id is read back from the report, not from mMalfunctionId.
        getView().showEditor2Page(getMalfunctionBean4Edit().getMalfunctionId());
    }

    public void clearEditingMalfunction() {
        // Takes no id; later lookups by mMalfunctionId get whatever the model then returns.
        MalfunctionDataManager.sMalfunctionDataModel.destroyMalfunctionArg4Check();
    }

    private MalfunctionBean getMalfunctionBean4Edit() {
        return MalfunctionDataManager.sMalfunctionDataModel.getMalfunctionArg4Check(mMalfunctionId);
    }
}
