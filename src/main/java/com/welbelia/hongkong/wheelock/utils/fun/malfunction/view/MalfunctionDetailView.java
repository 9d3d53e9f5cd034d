/*
 * The presenter drives the page with one call per part: title, loading, shown or empty state,
 * images, score, order, contact, fee, service and director, and operation buttons. Several parts
 * take a boolean show flag along with their values. The feedback and start-work screens receive
 * the whole MalfunctionBean rather than single fields.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.view;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.bean.MalfunctionBean;

/**
 * The detail of a repair report as its clerk sees it, section by section.
 */
public interface MalfunctionDetailView extends UserBadAuthorityView<UserInterface> {
    void showTitleUi(String title);

    void showLoadingMalfunctionDetailUi();

    void showMalfunctionDetailUi();

    void showEmptyMalfunctionDetailUi();

    void showImageListUi(String[] imageUrls);

    void showScoreInfoUi(boolean show, boolean isSystemScore, int score);

    void showOrderInfoUi(String malfunctionNo, String typeName, String classifyName, String categoryName);

    void showContactInfoUi(boolean showBookTime, String userName, String contactName, String roomNo, String contact,
                           String bookTime, String userRemark, String addTime);

    /**
     * The amounts arrive as strings, so the BigDecimal values are formatted before this call.
     */
    void showFeeInfoUi(boolean show, String price, String laborCost, String materialCost);

    void showServiceDirectorInfoUi(boolean show, String serviceName, String serviceRemark, String managerName,
                                   String managerRemark);

    void showOperationBtnUi(boolean withdraw, boolean assign, boolean reject);

    void showFeedBackUi(MalfunctionBean malfunctionBean, int processingStatus);

    void showStartWorkUi(MalfunctionBean malfunctionBean, int positionType);
}
