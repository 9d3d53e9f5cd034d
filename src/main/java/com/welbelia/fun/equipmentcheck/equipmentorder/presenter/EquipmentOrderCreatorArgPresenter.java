/*
 * Edits one inspection item, chosen by mEIEquipmentItemListIndex, inside the upload argument held
 * by EquipmentOrderDataManager while an equipment order is being created. Adding, editing and
 * deleting a picture each change that argument, either through EquipmentItemDataModel or through
 * the argument itself. Each change then calls updateMalItemList, which refreshes the picture list
 * and shows or hides the add-picture control depending on how many picture slots are left.
 * Selected template property content is stored in sparse arrays keyed by template property id.
 * createNewArg destroys the manager's argument and replaces this presenter's reference with a
 * freshly fetched one.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.presenter;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.basic.fun.R;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemDataModel;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderDataManager;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.UploadEquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderCreatorArgView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;

public class EquipmentOrderCreatorArgPresenter extends BasePresenter<EquipmentOrderCreatorArgView> {
    /**
     * Model请求结果监听
     */
    private Subscription mSubscription;
    /**
     * 传递给服务器的Bean
     */
    private EquipmentOrderServerInterface.UploadEquipmentOrderArg mUploadBuzObjArg;
    /**
     * 巡检选项在列表中的位置
     */
    private int mEIEquipmentItemListIndex;

    public EquipmentOrderCreatorArgPresenter(int EIEquipmentItemListIndex) {
        // The index selects which item of the upload argument every picture, count and lookup call
        // addresses.
        this.mEIEquipmentItemListIndex = EIEquipmentItemListIndex;
        mUploadBuzObjArg = EquipmentOrderDataManager.getUploadEquipmentOrderArg();
    }

    public void createNewArg(String EIEEquipmentId, String locationEIEquipmentClassId, String EIEquipmentClassId) {
        // Destroys the manager's current argument, fetches one again and fills in three ids. The
        // project class id is not set here, so checkOrderIdIsAavailable still reads whatever that
        // argument holds.
        EquipmentOrderDataManager.destroyUploadEquipmentOrderArg();
        mUploadBuzObjArg = EquipmentOrderDataManager.getUploadEquipmentOrderArg();
        mUploadBuzObjArg.setEIEEquipmentId(EIEEquipmentId);
        mUploadBuzObjArg.setLocationEIEquipmentClassId(locationEIEquipmentClassId);
        mUploadBuzObjArg.setEIEquipmentClassId(EIEquipmentClassId);
    }

    @Override
    public void attachView(EquipmentOrderCreatorArgView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean updateKeepData) {
        super.detachView(updateKeepData);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * 获取
     *
     * @return the mUploadBuzObjArg
     */
    public EquipmentOrderServerInterface.UploadEquipmentOrderArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    public boolean checkOrderIdIsAavailable() {
        String eieEquipmentId = mUploadBuzObjArg.getEIEEquipmentId();
        String projectEIEquipmentClassId = mUploadBuzObjArg.getProjectEIEquipmentClassId();
        String locationEIEquipmentClassId = mUploadBuzObjArg.getLocationEIEquipmentClassId();
        String equipmentClassId = mUploadBuzObjArg.getEIEquipmentClassId();
        // Fails only when an id equals the empty string. TextUtils.equals treats null as different
        // from "", so a project id of "" returns false while a null project id returns true.
        if (TextUtils.equals(eieEquipmentId, "") || TextUtils.equals(projectEIEquipmentClassId, "") ||
                TextUtils.equals(locationEIEquipmentClassId, "") || TextUtils.equals(equipmentClassId, "")) {
            return false;
        }
        return true;
    }

    public boolean checkUploadEquipmentItemBeanvailable() {
        return true;
    }

    /** 添加图片 */
    public void addPictureItem() {
        // Without an argument no picker is shown.
        if (mUploadBuzObjArg == null)
            return;
        /** 能够选择的图片数量 */
        int itemNum = mUploadBuzObjArg.getSurplusItemNum(mEIEquipmentItemListIndex);
        // The number of picture slots left for this item becomes the picker's selection limit.
        getView().showPickMultiPictureUi(itemNum, new EquipmentOrderCreatorArgView.AddPictureListener() {
            @Override
            public void onImgPathReturn(final ArrayList<String> pathList) {
                /** 延迟处理返回的图片 */
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editPictureMatter4NewMulti(pathList);
                    }
                }, 200);

            }
        });
    }

    /** 编辑多张图片为新事件 */
    private void editPictureMatter4NewMulti(ArrayList<String> pathList) {
        // A null or empty selection does nothing.
        if (pathList == null || pathList.size() <= 0) {
            return;
        }
        // A single picture goes to editPictureMatter4NewOne, which also opens its edit UI. Several
        // pictures are only added to the list.
        if (pathList.size() == 1) {
            editPictureMatter4NewOne(pathList.get(0));
            return;
        }

        for (String imgPath : pathList) {
            EquipmentItemDataModel.createPicture2Matter(mUploadBuzObjArg, imgPath, mEIEquipmentItemListIndex);
        }
        // The pictures stay in the argument even when the view is gone; only the UI refresh is
        // skipped.
        if (!isViewAttached())
            return;
        updateMalItemList();
    }

    /** 重新设置数据并界面更新 */
    public void reSetMalItemDataAndView(int position, UploadEquipmentItemBean.EIEImageEntityBean itemBean) {
        // Replaces the entry at the given position in this item, then refreshes the list and the
        // add control.
        mUploadBuzObjArg.refreshMalItem(position, itemBean, mEIEquipmentItemListIndex);
        updateMalItemList();
    }

    /** 编辑一张图片为新事件 */
    public void editPictureMatter4NewOne(String photoPath) {
        // The position returned for the new entry is used to read that entry back and open its
        // edit UI.
        int position = EquipmentItemDataModel.createPicture2Matter(mUploadBuzObjArg, photoPath, mEIEquipmentItemListIndex);

        if (!isViewAttached())
            return;
        // This can be null, because getEquipmentItem8position turns any lookup failure into null.
        UploadEquipmentItemBean.EIEImageEntityBean itemBean = getEquipmentItem8position(position);
        updateMalItemList();

        getView().showItemEditionUi(position, itemBean);
    }

    /** 编辑项目流水的图片 */
    public void editItem8position(int position) {
        UploadEquipmentItemBean.EIEImageEntityBean itemBean = getEquipmentItem8position(position);
        getView().showItemEditionUi(position, itemBean);
    }

    /*************************************************
     * ..........删除图片
     ************************************************/

    /** 删除项目流水的图片 */
    public void deleteItem8Position(final int position) {
        // Removal happens only on the confirm button; the cancel button has no listener, so it
        // just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext())
                .setTitle(com.welbelia.fun.malfunction.impl.R.string.malfunction_confirm_to_delete)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EquipmentItemDataModel.removePicture4Matter(mUploadBuzObjArg, position, mEIEquipmentItemListIndex);
                        // The refresh also recalculates the add control, because freeing a slot
                        // can enable adding again.
                        updateMalItemList();
                    }
                }).setNegativeButton(R.string.util_text_cancel, null);

        getView().showDialog(builder);
    }

    /*************************************************
     * ..........更新图片列表
     ************************************************/

    /** 更新草稿数据界面 */
    public void updateMalItemList() {
        /*****  数据更新   */
        getView().updateMalItemListUi();
        // The list is refreshed first, then the add control is updated from the remaining slot
        // count.
        updateMalItemAdditionUi();
    }

    /*************************************************
     * ..........添加图片 Item 页面
     ************************************************/
    /** 更新 添加图片 页面 */
    private void updateMalItemAdditionUi() {
        // For example, 0 slots left gives false and hides adding, while 2 slots left gives true.
        boolean canAdd =  mUploadBuzObjArg.getSurplusItemNum(mEIEquipmentItemListIndex) > 0;
        getView().showMalItemAdditionUi(canAdd);
    }

    /** 获取图片数据  这个数据是用于修改图片时读取的 */
    public UploadEquipmentItemBean.EIEImageEntityBean getEquipmentItem8position(int position) {
        try {
            // A null item, a null image list or an index out of range all end in the catch and
            // return null.
            return getUploadEquipmentItemBean().getEIEImageEntity().get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /** 返回 检查选项数据 */
    public UploadEquipmentItemBean getUploadEquipmentItemBean() {
        return mUploadBuzObjArg.getUploadEquipmentItemBean(mEIEquipmentItemListIndex);
    }


    /** 获取现在拥有的草稿数目 */
    public int getMalItemListSize() {
        try {
            // Any failure in the lookup is reported as an empty list, size 0.
            return mUploadBuzObjArg.getItemListCount(mEIEquipmentItemListIndex);
        } catch (Exception e) {
            return 0;
        }
    }

    public void addSelectedPropertyContent(int EIEquipmentIndex, long templatePropertyId, String content) {
        UploadEquipmentItemBean.EIETemplateContentEntityBean eieTemplateContentEntityBean = new UploadEquipmentItemBean.EIETemplateContentEntityBean(templatePropertyId, content);
        // Putting the entry under its template property id replaces any earlier content for that
        // property.
        mUploadBuzObjArg.getEIETemplateContentEntityBeanLongSparseArray(EIEquipmentIndex).put(templatePropertyId, eieTemplateContentEntityBean);
    }

    public void removeSelectedPropertyContent(int EIEquipmentIndex, long templatePropertyId) {
        // Removal stores an entry with empty content rather than deleting the key, so later
        // lookups still find an entry for this id, with empty content.
        String content = "";
        UploadEquipmentItemBean.EIETemplateContentEntityBean eieTemplateContentEntityBean = new UploadEquipmentItemBean.EIETemplateContentEntityBean(templatePropertyId, content);
        mUploadBuzObjArg.getUploadEquipmentItemBean(EIEquipmentIndex).
                getEIETemplateContentEntityLongSparseArray()
                .put(templatePropertyId, eieTemplateContentEntityBean);
    }
}
