/*
 * Navigation contract for the web URL module: step back to an index or one page, leave the module,
 * or open the list or detail page, each returning an RxActivityResult Observable tied to the given
 * fragment.
 */
package com.welbelia.fun.weburl.weburl.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface WebUrlPageStarterView extends AppPageStarterView {
    void goBackPage(int index);
    void pageBack();
    void exitWebUrlModule();

    <T extends Fragment> Observable<Result<T>> showWebUrlListPage(Context context, T listenerFragment);

    <T extends Fragment> Observable<Result<T>> showWebUrlDetailPage(Context context, T listenerFragment, String appRelativeUrl);
}
