/*
 * Lets a container activity hand system back-key presses and activity results to whichever item
 * page is currently shown.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter;

import android.content.Intent;

public interface PrehandoverItemBaseView {
    /**
     * 用于处理系统返回键按压
     * @return 若当前界面处理了返回，则需要返回true，否则返回false
     */
    boolean onBackPressed();

    /**
     * 用于处理startActivityForResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
