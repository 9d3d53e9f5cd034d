/*
 * Callbacks reporting a news detail load as loaded with its bean, invalid or failed.
 */
package com.welbelia.fun.equipmentcheck.news_activity.view.inter;

import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaDetailBean;
import com.welbelia.utils.mvp.BaseView;

public interface NaDetailView extends BaseView {
    void showNaDetailSucc(NaDetailBean naDetailBean);

    void showNaDetailInvalid();

    void showNaDetailFail();
}
