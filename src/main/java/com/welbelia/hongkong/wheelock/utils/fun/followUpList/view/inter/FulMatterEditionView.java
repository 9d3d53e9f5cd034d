/*
 * Matter edition page contract, built on the detail page: chooser dialogs for adding a matter and
 * a record type, item, text and picture editors addressed by index into a FulMatter, multi-picture
 * picking, a place picker, and the submit-success and empty-phone reactions. Choices made in
 * dialogs come back through the presenter's listener types.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulPlace;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterEditionPresenter;

import java.util.ArrayList;

public interface FulMatterEditionView extends FulMatterDetailView {
    void showAddMatterOperationUi(String option1, String option2, String cancel, FulMatterEditionPresenter.AddMatterOperationListener listener);

    void showAddRecordTypeUI();

    void showItemEditionUi(FulMatter fulMatter, int index);

    void showTextItemEditionUi(FulMatter fulMatter, int index);

    void showMatterEditionUi(boolean isTextType);

    void showPickMultiPictureUi(int selectCount, FulMatterEditionPresenter.AddPictureListener addPictureListener);

    void showPictureEditUi(String localPicturePath, int index);

    /**
     * selectedPosition is a boxed Integer, so callers may pass null.
     */
    void showPositionUI(ArrayList<FulPlace> fulPlaceList, Integer selectedPosition);

    void showRecordEditionUI4TextType();

    void showSubmitMatterSuccUi(String matterId);

    void showUiAction4TelEmpty();
}
