/*
 * Extends the item detail callbacks with editing. The presenter opens a picture editor with a
 * listener for its outcome, refreshes the text or multi-picture editor from an item bean, and
 * reports a successful save.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter;

import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.presenter.PrehandoverItemEditionPresenter;

/**
 * Implementers must also provide every detail-view method.
 */
public interface PrehandoverItemEditionView extends PrehandoverItemDetailView{
    /**
     * 显示图片编辑界面
     * @param picturePath
     * @param pictureEditUiListener
     */
    void showPictureEditUi(String picturePath, PrehandoverItemEditionPresenter.PictureEditUiListener pictureEditUiListener);

    /**
     * 更新textView界面
     * @param prehandoverItemBean
     */
    void updateTextEditionUi(PrehandoverItemBean prehandoverItemBean);

    /**
     * 更新多张图片编辑界面
     * @param prehandoverItemBean
     */
    void updatePictureEditionUi(PrehandoverItemBean prehandoverItemBean);

    /**
     * 保存事项成功
     * @param prehandoverItemBean
     */
    void showSaveItemSucc(PrehandoverItemBean prehandoverItemBean);

}
