/*
 * Presents the picture items held in an UploadMalfunctionArg through a MalItemListView, applying
 * each change via MalfunctionDataModel. The arg comes from the constructor and can be replaced
 * with setArg. Choosing pictures returns paths after a 200 ms delay; one picture is added and its
 * editor opened, several are added in bulk with only a list refresh. Deletion waits for a confirm
 * dialog. Every change ends in updateMalItemList, which redraws the list and shows the add button
 * only while fewer than 10 items exist.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataModel;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemListView;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;

public class MalItemListPresenter1 extends BasePresenter<MalItemListView> {
    private MalfunctionServerInterface.UploadMalfunctionArg mArg;

    private MalfunctionDetail4EditingPresenter mPresenter;
    private Subscription mSubscription;

    public MalItemListPresenter1(MalfunctionServerInterface.UploadMalfunctionArg arg) {
        mArg = arg;
    }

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

    /**
     * Replaces the arg that every later add, edit, delete and count works on.
     */
    public void setArg(MalfunctionServerInterface.UploadMalfunctionArg arg) {
        mArg = arg;
    }


    public void addPictureItem() {
        if(mArg == null){
            return;
        }
        int remainingSize = mArg.getSurplusItemNum();
        // The picker is limited to getSurplusItemNum pictures; the Handler posts to the looper of
        // the thread delivering the result, so the 200 ms delay runs processing after that
        // callback has returned.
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
        // Null or empty lists are ignored; a single path takes the add-and-edit route, while e.g.
        // 4 paths are each added through createPicture2Matter followed by one list refresh.
        if(pathList == null || pathList.size() <= 0){
            return ;
        }else if(pathList.size() == 1){
            editPictureMatter4NewOne(pathList.get(0));
        }else{
            for(String path : pathList){
                MalfunctionDataModel.createPicture2Matter(mArg, path);
            }
            if (!isViewAttached()) return;

            updateMalItemList();
        }
    }

    public void editPictureMatter4NewOne(String imgPath) {
        // The arg is updated even if the view has detached, but the UI steps are skipped then; the
        // returned index selects the new item for the editor.
        int index = MalfunctionDataModel.createPicture2Matter(mArg, imgPath);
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
        // The captured position is removed only when the confirm button is pressed; cancel leaves
        // the list unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext())
                .setTitle(R.string.malfunction_confirm_to_delete)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MalfunctionDataModel.removePicture4Matter(mArg, position);
                        updateMalItemList();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null);

        getView().showDialog(builder);
    }

    /**
     * Returns null instead of throwing when the arg, its image list or the index is invalid.
     */
    public MalfunctionBean.MalItemBean getMalItem8position(int index){
        try {
            return mArg.getMalfunctionImage().get(index);
        }catch (Exception e){
            return null;
        }
    }

    public void editPicture8position(int position){
        MalfunctionBean.MalItemBean bean = getMalItem8position(position);
        getView().showPictureEditUi(bean.getLocalImageUrl());
    }

    /**
     * Falls back to 0 when the arg is null or counting throws.
     */
    public int getMalItemListSize(){
        try{
            return mArg.getItemListCount();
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
     * 9 items keep the add button visible; 10 or more hide it.
     */
    private void updateMalItemAdditionUi(){
        //小于10时显示
        boolean shouldBeVisible = mArg.getItemListCount() < MalfunctionServerInterface.UploadMalfunctionArg.INT_MAX_ITEM_COUNT;
        getView().showMalItemAdditionUi(shouldBeVisible);
    }
}
