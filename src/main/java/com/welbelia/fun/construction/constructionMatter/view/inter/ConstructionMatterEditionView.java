/*
 * View side of the matter editing screen. Besides detail states and the item list, it opens
 * editors for text and picture items, a multi-picture picker, a position chooser and a
 * confirmation prompt. Each of these returns its result through a presenter-defined listener. It
 * also reports a successful submit with both the submitted argument and the server result.
 */
package com.welbelia.fun.construction.constructionMatter.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionPlace;
import com.welbelia.fun.construction.constructionMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionMatterEditionPresenter;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface ConstructionMatterEditionView extends ConstructionTipDialogView, BaseView,UserBadAuthorityView<UserInterface>{
    void showEmptyMatterDetailUI();

    void showFailMatterDetailUi();

    void showLoadingMatterDetailUi();

    /**
     * Unlike the detail view, this fills the item list from the SubmitMatterArg being edited
     * rather than from a ConstructionMatter.
     */
    void updateMatterItemListUi(SubmitMatterArg arg);

    void updateMatterInfoUi(String matterName, String matterClassName, String remark);

    /**
     * Only the creator's edition page shows a loading state for the item list.
     */
    default void showLoadingMatterItemListUi() {
    }

    void showTextItemEditionUi(ConstructionMatter matterBean, int type);

    void showPictureEditUi(ConstructionItem itemBean,int position);

    void showMatterEditionUi(boolean isAddMatter);

    /**
     * Picked pictures come back through the presenter's AddPictureListener.
     */
    void showPickMultiPictureUi(int maxCount, ConstructionMatterEditionPresenter.AddPictureListener listener);

    /**
     * selectPosition is a boxed Integer, so it may be null.
     */
    void showPositionUI(ArrayList<ConstructionPlace> places, Integer selectPosition);

    void showRecordEditionUI4TextType();

    void showItemEditionUi(SubmitMatterArg arg, int type);

    void showUiAction4TelEmpty();

    void showAddMatterOperationUi(String positiveBtnText, String negativeBtnText, String msgText
            , ConstructionMatterEditionPresenter.AddMatterOperationListener listener);

    /**
     * Only the creator's edition page asks for the record type.
     */
    default void showAddRecordTypeUI() {
    }

    void showSubmitMatterSuccUi(String malfunctionId);
}
