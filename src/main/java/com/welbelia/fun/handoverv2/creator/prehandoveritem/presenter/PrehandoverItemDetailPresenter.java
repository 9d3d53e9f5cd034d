/*
 * Holds one prehandover item for a detail screen and pushes it to the attached view. The
 * two-argument constructor looks up a matter in the HandoverV2DataManager cache by id and takes
 * the item at the given index. updateUI then chooses the text or the picture layout for that item
 * and finally calls afterItemDetailUpdated, so a subclass can add work after every refresh.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.presenter;

import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemDetailView;
import com.welbelia.fun.handoverv2.defect.model.bean.RemarkBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.HandoverV2DataManager;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.utils.mvp.BasePresenter;

public class PrehandoverItemDetailPresenter<V extends PrehandoverItemDetailView> extends BasePresenter<V> {
    protected MalfunctionClassBean mMalfunctionClassBean;
    
    protected PrehandoverItemBean mPrehandoverItemBean;
    
    public PrehandoverItemDetailPresenter(String id) {

    }

    public PrehandoverItemBean getPrehandoverItem() {
        return mPrehandoverItemBean;
    }
    
    public PrehandoverItemDetailPresenter(String matterId, int postion) {
        // The cache lookup may yield null; that case is not checked here and falls into the catch
        // below.
        mMalfunctionClassBean = HandoverV2DataManager.getCache().getMatter8id(matterId);
        try {
            // Any exception, such as a null matter, a null item list or index 3 on a two-item
            // list, replaces the item with a new local picture instance instead of leaving the
            // field null.
            mPrehandoverItemBean = mMalfunctionClassBean.getPrehandoverItems().get(postion);
        } catch (Exception e) {
            mPrehandoverItemBean = PrehandoverItemBean.newLocalPictureInstance("");
        }
    }
    
    public void updateUI(){
        if(!isViewAttached()){
            return;
        }
        // A null item, such as a null element stored in the matter's list, closes the page rather
        // than rendering an empty layout.
        if(null == mPrehandoverItemBean){
            getView().closePage();
            return;
        }
        // Only the picture type gets the picture layout; every other type value, including unknown
        // ones, is shown as text from getContentStr.
        if(mPrehandoverItemBean.getItemType() != PrehandoverItemBean.INT_ITEM_TYPE_PICTURE){
            getView().showTextItemUi(mPrehandoverItemBean.getContentStr());
        }else{
            getView().showPictureItemUi(mPrehandoverItemBean);
        }
        afterItemDetailUpdated();
    }

    /**
     * 更新详情之后的回调
     */
    protected void afterItemDetailUpdated() {
        
    }
    
    public void updatePrehandoverItemDetail(){
        
    }


    public RemarkBean getRemarkBean8Position(int position) {
        return null;
    }

    public int getRemarkListSize(){
        return 0;
    }
}
