/*
 * Edits one construction item. updateEditionUI fills the text or picture editor, editPicture opens
 * the picture editor and keeps any URL it commits, and saveMatter writes the edited fields back
 * onto the same item and tells the view. The image URL is held apart from the item until saving,
 * so a picture edit reaches the item only through saveMatter.
 */
package com.welbelia.fun.construction.constructionMatter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.fun.construction.constructionMatter.model.ConstructionDataManager;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionItemEditionView;
import com.welbelia.fun.construction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public class ConstructionItemEditionPresenter
        extends BasePresenter<ConstructionItemEditionView> {

    private ConstructionItem mConstructionItem;

    public ConstructionItemEditionPresenter(ConstructionItem constructionItem) {
        mConstructionItem = constructionItem;
    }

    public void updateEditionUI(){
        if (!isViewAttached()){
            return;
        }
        if (mConstructionItem == null){
            getView().showEmptyUI();
            return;
        }
        // Copies the item's current URL into mImageUrl, so a save without a picture edit keeps
        // that URL.
        mImageUrl = mConstructionItem.getLocalImageUrl();
        // type 1 is a picture item
        if (!mConstructionItem.isPictureItemType()) {
            getView().updateTextEditionUi(mConstructionItem);
        }else {
            getView().updatePictureEditionUi(mConstructionItem);
        }
        // The picture item UI is shown for both types, after the type-specific editor.
        getView().showPictureItemUi(mConstructionItem);
    }

    /**
     * Changes the item given to the constructor in place, so every holder of that reference sees
     * the edits; the view gets that same object.
     */
    public void saveMatter(String contentStr,
                           WorkIssueBean workIssueBean,
                           ArrayList<WorkTrayBean> multiWorkIssueBeans,
                           String workTrayId,
                           int noOfDefects) {
        // mImageUrl comes from updateEditionUI or the last picture commit; if neither has run it
        // is null and overwrites the item's URL.
        mConstructionItem.setLocalImageUrl(mImageUrl);
        mConstructionItem.setContentStr(contentStr);
        mConstructionItem.setWorkTrayId(workTrayId);
        mConstructionItem.setSelectedSubjectBean(workIssueBean);
        mConstructionItem.setSelectedMultiWorkIssueBeen(multiWorkIssueBeans);
        mConstructionItem.setNoOfDefects(noOfDefects);
        getView().showSaveItemSucc(mConstructionItem);
    }


    private PictureEditUiListener mPictureEditUiListener;

    private String  mImageUrl;

    /**
     * Each call replaces the listener. The callback only stores the URL, which is applied at
     * saveMatter.
     */
    public void editPicture(){
        mPictureEditUiListener = new PictureEditUiListener() {
            @Override
            public void commitPictureUrl(String localImageUrl) {
                mImageUrl = localImageUrl;
            }
        };
        String localImageUrl = mConstructionItem.getLocalImageUrl();
        getView().showPictureEditUi(localImageUrl, mPictureEditUiListener);
    }

    public ConstructionItem getConstructionItem() {
        return mConstructionItem;
    }

    /**
     * With no local path, the item is built from the server and its new local path is emitted;
     * otherwise the stored path is emitted at once.
     */
    public static Observable<String> getLocalImageUrl(ConstructionItem constructionItem, Context context) {
        String localImageUrl = constructionItem.getLocalImageUrl();
        if (TextUtils.isEmpty(localImageUrl)){
            Observable<String> stringObservable = ConstructionDataManager.
                    createLocalImageFromServerObservable(constructionItem, context)
                    .map(new Func1<ConstructionItem, String>() {
                        @Override
                        public String call(ConstructionItem constructionItem1) {
                            return constructionItem1.getLocalImageUrl();
                        }
                    });
            return stringObservable;
        }

        return Observable.just(localImageUrl);
    }


    public interface PictureEditUiListener {
        void commitPictureUrl(String localImageUrl);
    }
}
