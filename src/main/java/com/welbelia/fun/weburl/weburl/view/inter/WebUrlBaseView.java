/*
 * Callback contract for pages hosted in the web URL container: back-press interception and
 * forwarded activity results.
 */
package com.welbelia.fun.weburl.weburl.view.inter;

import android.content.Intent;

public interface WebUrlBaseView {
    /**@ret 是否攔截*/
    boolean onBackPressed();
    /**当WebUrlContainerView中startActivityForResult时所对应的activity处理完结果后回调 */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
