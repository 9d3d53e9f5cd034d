package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.utils.mvp.BaseView;

public interface UpdateUserInfoView extends BaseView {
    /** Called with the user's JSON once it has been fetched again and saved. */
    void doAfterGetUserInfo(String userInfo);
}
