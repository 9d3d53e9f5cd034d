/*
 * View side of the matter editing screen. Besides detail states and the item list, it opens
 * editors for text and picture items, a multi-picture picker, a position chooser and a
 * confirmation prompt. Each of these returns its result through a presenter-defined listener. It
 * also reports a successful submit with both the submitted argument and the server result.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverSubmitResultBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.PrehandoverMatterEditionPresenter;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface PrehandoverMatterEditionView extends PrehandoverTipDialogView, BaseView,UserBadAuthorityView<UserInterface>{
    void showEmptyMatterDetailUI();

    void showFailMatterDetailUi();

    void showLoadingMatterDetailUi();

    /**
     * Unlike the detail view, this fills the item list from the SubmitMatterArg being edited
     * rather than from a MalfunctionClassBean.
     */
    void updateMatterItemListUi(SubmitMatterArg arg);

    void updateMatterInfoUi(String matterName, String matterClassName, String remark);

    void showLoadingMatterItemListUi();

    void showTextItemEditionUi(MalfunctionClassBean matterBean, int type);

    void showPictureEditUi(PrehandoverItemBean itemBean,int position);

    void showMatterEditionUi(boolean isAddMatter);

    /**
     * Picked pictures come back through the presenter's AddPictureListener.
     */
    void showPickMultiPictureUi(int maxCount, PrehandoverMatterEditionPresenter.AddPictureListener listener);

    /**
     * selectPosition is a boxed Integer, so it may be null.
     */
    void showPositionUI(ArrayList<PrehandoverPlace> places, Integer selectPosition);

    void showRecordEditionUI4TextType();

    void showItemEditionUi(SubmitMatterArg arg, int type);

    void showUiAction4TelEmpty();

    void showAddMatterOperationUi(String positiveBtnText, String negativeBtnText, String msgText
            , PrehandoverMatterEditionPresenter.AddMatterOperationListener listener);

    void showAddRecordTypeUI();

    void showSubmitMatterSuccUi(SubmitMatterArg submitMatterArg, PrehandoverSubmitResultBean editMatterResultBean);
}
