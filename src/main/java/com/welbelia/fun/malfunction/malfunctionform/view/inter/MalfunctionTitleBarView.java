package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * The malfunction pages' title bar: title, and the history, my-list, next, remark, submit and confirm
 * buttons that pages show as they need.
 */
public interface MalfunctionTitleBarView<V extends MalfunctionTitleBarView> extends CaBaseTitleBarView<V> {

    V showHistory(boolean isShow);

    V clickHistory(View.OnClickListener onClickListener);

    V showMyList(boolean isShow);

    V clickMyList(View.OnClickListener onClickListener);

    V showNext(boolean isShow);

    V clickNext(View.OnClickListener onClickListener);

    V showRemark(boolean isShow);

    V clickRemark(View.OnClickListener onClickListener);

    V showSubmitTv(boolean isShow);

    V clickSubmitTv(View.OnClickListener onClickListener);

    V setSubmitEnable(boolean enable);

    V enableSubmit(boolean enable);

    V showConfirmTv(boolean isShow);

    V clickConfirmTv(View.OnClickListener onClickListener);
}
