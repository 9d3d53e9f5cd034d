/*
 * Shows one item of a cached matter. The constructor looks the matter up by ID and takes the item
 * at the given position, and updateUI chooses the text or picture layout for it. Subclasses can
 * fill afterItemDetailUpdated and override the remark methods, which here report no remarks.
 */
package com.welbelia.fun.construction.constructionMatter.presenter;

import com.welbelia.fun.construction.constructionMatter.model.ConstructionDataManager;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionItemDetailView;
import com.welbelia.fun.construction.defect.model.bean.RemarkBean;
import com.welbelia.utils.mvp.BasePresenter;

public class ConstructionItemDetailPresenter<V extends ConstructionItemDetailView>
        extends BasePresenter<V> {

    protected ConstructionMatter mConstructionMatter;

    public ConstructionItem getConstructionItem() {
        return mConstructionItem;
    }

    protected ConstructionItem mConstructionItem;

    public ConstructionItemDetailPresenter(String malfunctionId, int itemPosition) {
        mConstructionMatter = ConstructionDataManager.getCache().getMatter8id(malfunctionId);
        // If the matter is missing or the position is out of range, a new local-picture item with
        // an empty path is used instead of failing.
        try{
            mConstructionItem = mConstructionMatter.getMatterList().get(itemPosition);
        }catch (Exception e){
            mConstructionItem = ConstructionItem.newLocalPictureInstance("");
        }
    }


    public void updateUI(){
        if (!isViewAttached()){
            return;
        }
        if (mConstructionItem == null){
            getView().closePage();
            return;
        }
        // type 1 is a picture item
        if (!mConstructionItem.isPictureItemType()) {
            getView().showTextItemUi(mConstructionItem.getContentStr());
        }else {
            getView().showPictureItemUi(mConstructionItem);
        }
        afterItemDetailUpdated();

    }

    /**
     * Runs after either layout is shown; it is empty here so subclasses can fill it.
     */
    protected void afterItemDetailUpdated(){

    }


    public int getRemarkListSize() {
        return 0;
    }

    public RemarkBean getRemarkBean8Position(int position) {
        return null;
    }

}
