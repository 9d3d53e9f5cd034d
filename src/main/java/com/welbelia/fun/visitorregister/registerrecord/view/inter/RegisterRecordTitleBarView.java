/*
 * Fluent contract for the module's title bar: each button has a show method that toggles its
 * visibility and a click method that sets its listener. Fragments set up their buttons in one
 * chained expression.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import android.view.View;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * The bar passes itself as the type parameter, so inherited setters also return this type and
 * chaining keeps access to the record-specific buttons.
 */
public interface RegisterRecordTitleBarView extends CaBaseTitleBarView<RegisterRecordTitleBarView> {
    /**
     * Each show and click method returns the bar itself, so calls can be chained.
     */
    RegisterRecordTitleBarView showSubmit(boolean isShow);

    RegisterRecordTitleBarView clickSubmit(View.OnClickListener listener);

    /**
     * The only getter, returning the raw submit TextView so callers can change its text or enabled
     * state directly.
     */
    TextView getSubmitBtn();

    RegisterRecordTitleBarView showManager(boolean isShow);

    RegisterRecordTitleBarView clickManager(View.OnClickListener listener);

    RegisterRecordTitleBarView showSave(boolean isShow);

    RegisterRecordTitleBarView clickSave(View.OnClickListener listener);

    RegisterRecordTitleBarView showCommit(boolean isShow);

    RegisterRecordTitleBarView clickCommit(View.OnClickListener listener);


    RegisterRecordTitleBarView showShare(boolean isShow);

    RegisterRecordTitleBarView clickShare(View.OnClickListener listener);


    /**
     * Add record and add new visitor are separate buttons with their own listeners.
     */
    RegisterRecordTitleBarView showAddRecord(boolean isShow);

    RegisterRecordTitleBarView clickAddRecord(View.OnClickListener listener);

    RegisterRecordTitleBarView showAddNewVisitor(boolean isShow);

    RegisterRecordTitleBarView clickAddNewVisitor(View.OnClickListener listener);

    /**
     * Delete follows the same show and click pairing as the other buttons.
     */
    RegisterRecordTitleBarView showDelete(boolean isShow);

    RegisterRecordTitleBarView clickDelete(View.OnClickListener listener);
}
