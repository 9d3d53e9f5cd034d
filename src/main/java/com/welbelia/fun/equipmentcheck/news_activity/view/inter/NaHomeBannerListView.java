/*
 * Callbacks for the banner list request: either the loaded posters or the error that ended the
 * request.
 */
package com.welbelia.fun.equipmentcheck.news_activity.view.inter;

import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaBannerListBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface NaHomeBannerListView extends BaseView {
    void showBannerSucc(ArrayList<NaBannerListBean> naBannerListBeen);

    void showBannerFail(Throwable e);
}
