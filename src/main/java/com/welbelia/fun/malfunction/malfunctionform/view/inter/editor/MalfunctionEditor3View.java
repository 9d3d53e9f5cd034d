/*
 * Adds submit and keep outcomes to the picture-list contract: the page is drawn from an
 * UploadMalfunctionArg rather than a MalfunctionBean, and only a submit success carries the
 * server's ResultBean.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;

/**
 * The report editor: text, voice, pictures and contact, then submit or keep.
 */
public interface MalfunctionEditor3View extends MalItemListView, UserBadAuthorityView<UserInterface> {

    void showMalfunctionEditor1Ui(MalfunctionServerInterface.UploadMalfunctionArg uploadMalfunctionArg);

    /**
     * Takes a title here, where MalfunctionEditor1View passes a report id.
     */
    void showEditor2Page(String title);

    void action4submitSucc(ResultBean resultBean);

    void action4saveSucc();

    void closePage();
}
