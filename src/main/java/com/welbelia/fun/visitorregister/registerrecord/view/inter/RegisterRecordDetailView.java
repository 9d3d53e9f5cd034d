/*
 * View contract for the record detail screen. The detail presenter drives its loading, content,
 * empty and failure states, and the date-error hook does nothing unless an implementer overrides
 * it.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface RegisterRecordDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingRegisterRecordDetailUi();

    void showRegisterRecordDetailUi();

    void showEmptyRegisterRecordDetailUi();

    void showFailRegisterRecordDetailUi();

    /**
     * 记录日期有误时;默认不处理
     */
    default void showDateFailDetailUi() {
    }
}
