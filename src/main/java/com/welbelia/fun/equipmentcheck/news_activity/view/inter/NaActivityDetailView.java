/*
 * Callbacks reporting an activity detail load as loaded with its bean, invalid or failed, plus the
 * inherited image list callbacks.
 */
package com.welbelia.fun.equipmentcheck.news_activity.view.inter;

import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaDetailBean;
import com.welbelia.utils.mvp.BaseView;

public interface NaActivityDetailView extends BaseView, NaImageListView {
    void showNaActivityDetailSucc(NaDetailBean naDetailBean);

    void showNaActivityDetailInvalid();

    void showNaActivityDetailFail();
}
