/*
 * Besides the overrides, the model keeps one EquipmentItemMultiPageBuzObjCache.
 * getBuzObjMultiPageCache sets that cache's list arg, and the cache reads it when it builds its
 * first-page requester. Two static helpers add and remove pictures in the image list of one item
 * of an order upload arg. They touch no instance state, so they work on any order arg, such as the
 * shared one EquipmentOrderDataManager hands out.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentcheck.equipmentitem.EquipmentItemModule;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.ResultBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.UploadEquipmentItemBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


/**
 * Data manager for equipment items. It hands the module's context, server option and locale to the
 * base class, picks the request for each operation, and parses every reply with Gson.
 */
public class EquipmentItemDataModel extends BaseBuzObjDataManager<EquipmentItemBean, ResultBean,
        EquipmentItemServerInterface.UploadEquipmentItemArg,
        EquipmentItemServerInterface.DeleteEquipmentItemArg
        , EquipmentItemServerInterface.GetEquipmentItemDetailArg,
        EquipmentItemServerInterface.GetEquipmentItemDetail4EditingArg, EquipmentItemServerInterface.GetEquipmentItemListArg,
        EquipmentItemServerInterface.GetEquipmentItemMultiListArg, EquipmentItemServerInterface.EditEquipmentItemArg> {

    private static final String TAG = EquipmentItemDataModel.class.getSimpleName();
    /**
     * A public field, but destroyAllCache and destroyBuzObjMultiCache replace the object. Holders
     * of an earlier reference keep the old cache, so read it through getEquipmentItemMultiPageCache.
     */
    public EquipmentItemMultiPageBuzObjCache mEquipmentItemMultiPageCache
            = new EquipmentItemMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();

        // Uses the same size 10 as the field initializer and destroyBuzObjMultiCache; the new
        // cache holds no list arg until getBuzObjMultiPageCache sets it.
        mEquipmentItemMultiPageCache = new EquipmentItemMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // EquipmentItemModule is asked again at each call instead of the value being kept in this
        // model.
        return EquipmentItemModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return EquipmentItemModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return EquipmentItemModule.getInstance().getLanguageMode();
    }


    /**
     * Resets just the multi-page cache and leaves the base class caches untouched, unlike
     * destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mEquipmentItemMultiPageCache = new EquipmentItemMultiPageBuzObjCache(10);
    }

    public EquipmentItemMultiPageBuzObjCache getEquipmentItemMultiPageCache() {
        return mEquipmentItemMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(
            Locale languageMode, int currentPageNum, EquipmentItemServerInterface.GetEquipmentItemMultiListArg mGetBuzObjMultiListArg) {
        return EquipmentItemServerInterface.GetMultiEquipmentItemList.getInstance(mGetBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<EquipmentItemBean> getBuzObjMultiPageCache(
            EquipmentItemServerInterface.GetEquipmentItemMultiListArg arg) {
        // Stores arg in the single shared cache before handing it out, so that
        // createFirstPageRequester can read it; the last arg given wins.
        mEquipmentItemMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mEquipmentItemMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(
            Locale languageMode, EquipmentItemServerInterface.GetEquipmentItemListArg
            equipmentItemListArg) {
        return EquipmentItemServerInterface.GetEquipmentItemList.newInstance(languageMode, equipmentItemListArg);

    }

    @Override
    protected List<EquipmentItemBean> parseBuzObjListFromResult(String resultStr) {
        // The TypeToken keeps the element type. Without it Gson would fill the list with maps
        // instead of EquipmentItemBean objects.
        return new Gson().fromJson(resultStr, new TypeToken<ArrayList<EquipmentItemBean>>() {
        }.getType());
    }


    /**
     * 创建默认对象
     * @return EquipmentItemBean
     */
    @Override
    protected EquipmentItemBean createDefaultBuzObjObservable(
            EquipmentItemServerInterface.GetEquipmentItemDetail4EditingArg getBuzObjDetailForEditingArg) {
        // A new blank bean on each call, so callers that edit it never share one object.
        EquipmentItemBean equipmentItemBean = new EquipmentItemBean();
        return equipmentItemBean;
    }



    @Override
    protected String serializationBuzObj(EquipmentItemBean equipmentItemBean) {
         // Gson's default leaves null fields out of the JSON text.
         return   new Gson().toJson(equipmentItemBean);
    }




    @Override
    protected EquipmentItemBean parseSingleBuzObjFromResult(String resultStr) {
        // Null or empty text gives null rather than a bean; malformed JSON makes Gson throw
        // JsonSyntaxException.
        return new Gson().fromJson(resultStr, EquipmentItemBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(
            Locale languageMode, EquipmentItemServerInterface.GetEquipmentItemDetailArg getBuzObjDetailArg) {
        return EquipmentItemServerInterface.GetEquipmentItemDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String resultStr) {
        // Same Gson rules as parseSingleBuzObjFromResult.
        return new Gson().fromJson(resultStr, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(
            Locale languageMode, EquipmentItemServerInterface.UploadEquipmentItemArg uploadBuzObjArg) {
        return EquipmentItemServerInterface.UploadEquipmentItem.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(
            Locale languageMode, EquipmentItemServerInterface.DeleteEquipmentItemArg deleteBuzObjArg) {
        return EquipmentItemServerInterface.DeleteEquipmentItem.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(
            Locale languageMode, EquipmentItemServerInterface.EditEquipmentItemArg editEquipmentItemArg) {
        // Unlike the other requests, EditEquipmentItem receives no locale.
        return new EquipmentItemServerInterface.EditEquipmentItem(editEquipmentItemArg);
    }



    /**
     * Holds the equipment item list pages together with the list arg that requests them.
     */
    public class EquipmentItemMultiPageBuzObjCache extends MultiPageBuzObjDataSet<EquipmentItemBean> {
        private EquipmentItemServerInterface.GetEquipmentItemMultiListArg mGetBuzObjMultiListArg;

        /**
         * mMaxCache goes straight to MultiPageBuzObjDataSet; this model always passes 10.
         */
        public EquipmentItemMultiPageBuzObjCache(int mMaxCache) {
            super(mMaxCache);
        }

        public void setGetBuzObjMultiListArg(EquipmentItemServerInterface.GetEquipmentItemMultiListArg
                                                     getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Runs with whatever arg was last set, which is null on a cache that
            // getBuzObjMultiPageCache has not yet touched; page 1 is passed as the beginning page.
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(
                    languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    /**
     * Appends a picture to the equipment item at index of the order; returns its position.
     */
    public static int createPicture2Matter(EquipmentOrderServerInterface.UploadEquipmentOrderArg arg,
                                           String localImagePath, int index) {
        // index picks the item inside the order arg; the picture goes into that item's own
        // EIEImageEntity list, which is changed in place.
        List<UploadEquipmentItemBean.EIEImageEntityBean> images = arg.getUploadEquipmentItemBean(index).getEIEImageEntity();
        images.add(new UploadEquipmentItemBean.EIEImageEntityBean(localImagePath));
        // Size minus one is the new picture's place. With two pictures before the add, the size
        // becomes 3 and 2 is returned, the value to pass to removePicture4Matter.
        return images.size() - 1;
    }

    public static void removePicture4Matter(EquipmentOrderServerInterface.UploadEquipmentOrderArg arg,
                                            int position, int index) {
        // position is an int, so List.remove(int) removes by place rather than by value. Later
        // pictures shift down by one, so positions returned earlier for them go stale, and a
        // position outside the list throws IndexOutOfBoundsException.
        arg.getUploadEquipmentItemBean(index).getEIEImageEntity().remove(position);
    }
}
