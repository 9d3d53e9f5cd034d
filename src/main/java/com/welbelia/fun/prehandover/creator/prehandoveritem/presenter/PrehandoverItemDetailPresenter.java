/*
 * Shows the details of one pre-handover item, picked by position from a cached matter, as either a
 * text view or a picture view. Subclasses hook in through afterItemDetailUpdated and replace the
 * remark and refresh methods, which by default do nothing and report no remarks.
 */
package com.welbelia.fun.prehandover.creator.prehandoveritem.presenter;

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemDetailView;
import com.welbelia.fun.prehandover.defect.model.bean.RemarkBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.PrehandoverDataManager;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.utils.mvp.BasePresenter;

public class PrehandoverItemDetailPresenter<V extends PrehandoverItemDetailView> extends BasePresenter<V> {

    /**
     * Leaves both fields null, so updateUI closes the page.
     */
    public PrehandoverItemDetailPresenter(String matterId) {
    }

    public PrehandoverItemBean getPrehandoverItem() {
        return mPrehandoverItemBean;
    }

    protected PrehandoverItemBean mPrehandoverItemBean;
    protected PrehandoverMatter mPrehandoverMatter;

    public PrehandoverItemDetailPresenter(String matterId, int position) {
        mPrehandoverMatter = PrehandoverDataManager.getCache().getMatter8id(matterId);
        // Any failure here, such as an unknown matter, a missing item list or a position out of
        // range, falls back to an empty local picture item, so this constructor never leaves the
        // item null.
        try {
            mPrehandoverItemBean = mPrehandoverMatter.getPrehandoverItems().get(position);
        } catch (Exception e) {
            mPrehandoverItemBean = PrehandoverItemBean.newLocalPictureInstance("");
        }
    }

    public void updateUI() {
        if (!isViewAttached()) {
            return;
        }
        if (mPrehandoverItemBean == null) {
            ((PrehandoverItemDetailView) getView()).closePage();
        } else {
            // Every type other than picture, including 0, is shown as text.
            if (mPrehandoverItemBean.getItemType() != PrehandoverItemBean.INT_ITEM_TYPE_PICTURE) {
                ((PrehandoverItemDetailView) getView()).showTextItemUi(mPrehandoverItemBean.getContentStr());
            } else {
                ((PrehandoverItemDetailView) getView()).showPictureItemUi(mPrehandoverItemBean);
            }
            afterItemDetailUpdated();
        }
    }

    protected void afterItemDetailUpdated() {

    }

    public void updatePrehandoverItemDetail() {

    }

    public RemarkBean getRemarkBean8Position(int position) {
        return null;
    }

    public int getRemarkListSize() {
        return 0;
    }
}
