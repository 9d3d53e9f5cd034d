/*
 * Read-only callbacks for one handover item: the presenter shows its text, its pictures or an
 * empty state, and can close the page.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter;

import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.utils.mvp.BaseView;

public interface PrehandoverItemDetailView extends BaseView{

    /**
     * 显示文字事项界面
     */
    void showTextItemUi(String userText);

    /**
     * 显示图片事项视图
     */
    void showPictureItemUi(PrehandoverItemBean prehandoverItemBean);

    /**
     * 显示空页面界面
     */
    void showEmptyUI();

    /**
     * 关闭当前页面
     */
    void closePage();
}
