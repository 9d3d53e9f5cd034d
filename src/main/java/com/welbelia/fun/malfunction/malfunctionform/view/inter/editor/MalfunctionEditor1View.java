/*
 * Joins the picture-item list and type-slot list contracts, so one screen can serve
 * MalfunctionEditor1Presenter and both of its child presenters; the rest covers detail states,
 * moving on by report id, and closing.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalTypeListView;

/**
 * First page of a new report: its text, type classes and pictures.
 */
public interface MalfunctionEditor1View extends MalItemListView, MalTypeListView {

    void showLoadingMalfunctionDetailUi();

    void showMalfunctionDetailUi(MalfunctionBean malfunctionBean);

    void showFailMalfunctionDetailUi();

    void showEmptyMalfunctionDetailUi();

    void showMalfunctionEditor1Ui();

    void showEditor2Page(String malfunctionId);

    void closePage();
}
