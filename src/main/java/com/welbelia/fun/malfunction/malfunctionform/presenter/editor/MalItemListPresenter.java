/*
 * Presents the picture items held in a MalfunctionBean through a MalItemListView and applies edits
 * to that bean via MalfunctionDataModel. Choosing pictures hands the picked paths back after a 200
 * ms delay; a single picture is added and its editor opened at once, while several are added in
 * bulk and only the list is refreshed. Deletion waits for a confirm dialog. Every change ends in
 * updateMalItemList, which redraws the list and shows the add button only while fewer than 10
 * items exist. setMalfunctionBean must be called first, since most methods read the bean.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataModel;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemListView;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;

public class MalItemListPresenter extends BasePresenter<MalItemListView> {
    private MalfunctionBean mMalfunctionBean;

    private MalfunctionDetail4EditingPresenter mPresenter;
    private Subscription mSubscription;

    @Override
    public void attachView(MalItemListView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public void setMalfunctionBean(MalfunctionBean malfunctionBean) {
        mMalfunctionBean = malfunctionBean;
    }

    public void addPictureItem() {
        if(mMalfunctionBean == null){
            return;
        }
        int remainingSize = mMalfunctionBean.getSurplusItemNum();
        // getSurplusItemNum limits how many pictures the picker allows; the Handler posts to the
        // looper of the thread delivering the result, and the 200 ms delay defers processing until
        // after that callback has returned.
        getView().showPickMultiPictureUi(remainingSize, new MalItemListView.AddPictureListener() {
            @Override
            public void onImgPathReturn(final ArrayList<String> pathList) {
                //延时200毫秒后再处理返回的图片
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editPictureMatter4NewMulti(pathList);
                    }
                }, 200);

            }
        });
    }

    private void editPictureMatter4NewMulti( ArrayList<String> pathList) {
        // Null or empty lists are ignored; one path adds the item and opens its editor, while e.g.
        // 3 paths call createPicture2Matter three times and then refresh the list once without
        // opening an editor.
        if(pathList == null || pathList.size() <= 0){
            return ;
        }else if(pathList.size() == 1){
            editPictureMatter4NewOne(pathList.get(0));
        }else{
            for(String path : pathList){
                MalfunctionDataModel.createPicture2Matter(mMalfunctionBean, path);
            }
            if (!isViewAttached()) return;

            updateMalItemList();
        }
    }

    public void editPictureMatter4NewOne(String imgPath) {
        // The model is updated even if the view has detached, but list refresh and editor opening
        // are skipped then; the returned index locates the new item for the editor.
        int index = MalfunctionDataModel.createPicture2Matter(mMalfunctionBean, imgPath);
        if (!isViewAttached()) return;

        MalfunctionBean.MalItemBean bean = getMalItem8position(index);
        updateMalItemList();
        getView().showItemEditionUi(index, bean);
    }

    public void editItem8position(int index) {
        MalfunctionBean.MalItemBean bean = getMalItem8position(index);
        getView().showItemEditionUi(index, bean);
    }

    public void deleteItem8Position(final int position) {
        // The position is captured when the dialog is built, and the item is removed only on
        // confirm; cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext())
                .setTitle(R.string.malfunction_confirm_to_delete)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MalfunctionDataModel.removePicture4Matter(mMalfunctionBean, position);
                        updateMalItemList();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null);

        getView().showDialog(builder);
    }

    /**
     * Any failure, such as an unset bean, a missing image list or an out-of-range index, yields
     * null instead of throwing.
     */
    public MalfunctionBean.MalItemBean getMalItem8position(int index){
        try {
            return mMalfunctionBean.getMalfunctionImage().get(index);
        }catch (Exception e){
            return null;
        }
    }

    public void editPicture8position(int position){
        MalfunctionBean.MalItemBean bean = getMalItem8position(position);
        getView().showPictureEditUi(bean.getLocalImageUrl());
    }

    /**
     * Returns 0 when the bean is unset or counting throws, so an adapter can ask before
     * setMalfunctionBean.
     */
    public int getMalItemListSize(){
        try{
            return mMalfunctionBean.getItemListCount();
        }catch (Exception e){
            return 0;
        }
    }

    public void updateMalItemList() {
        //更新列表
        getView().updateMalItemListUi();
        //更新追加按钮
        updateMalItemAdditionUi();
    }

    /**
     * With 9 items the add button is visible; at 10 or more it is hidden.
     */
    private void updateMalItemAdditionUi(){
        //小于10时显示
        boolean shouldBeVisible = mMalfunctionBean.getItemListCount() < MalfunctionBean.INT_MAX_ITEM_COUNT;
        getView().showMalItemAdditionUi(shouldBeVisible);
    }
}
