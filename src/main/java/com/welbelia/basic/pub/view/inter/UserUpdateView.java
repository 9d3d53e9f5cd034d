/*
 * View contract whose update4UserInfo returns an Observable of the updated user.
 */
package com.welbelia.basic.pub.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public interface UserUpdateView<T extends UserInterface> extends BaseView {

    Observable<T> update4UserInfo();
}
