/*
 * Contract for a construction user screen: it reports missing user authority, supplies the
 * construction user as an Observable, and takes a user id to save.
 */
package com.welbelia.fun.construction.constructionMatter.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;

import rx.Observable;

public interface ConstructionUserView extends UserBadAuthorityView<UserInterface> {
    public Observable<ConstructionUserInterface> getConstructionUser();

    public void toSaveUser(String userId);
}
