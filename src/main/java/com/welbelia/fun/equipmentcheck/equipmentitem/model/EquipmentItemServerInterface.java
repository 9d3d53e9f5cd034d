/*
 * Builds the requests of the equipment items on the shared request types of EIServerInterface.
 * Every argument class passes the one KIND, whose baseJson reads the estate and context from the
 * EquipmentItemModule singleton each time it runs. The id arguments differ only in the JSON key
 * their id is sent under. Of the request classes, only the edit request adds anything to its base:
 * it also takes the module's language mode.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentcheck.EIServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentitem.EquipmentItemModule;

import java.util.Locale;

/**
 * Requests of the equipment items: the requests of EIServerInterface for EquipmentItem, with the shared fields read from EquipmentItemModule.
 */
public class EquipmentItemServerInterface extends EIServerInterface {

    /**
     * baseJson looks up the module on every call rather than keeping it, so a request built later
     * uses the estate and context current at that time.
     */
    private static final Kind KIND = new Kind("EquipmentItem") {
        @Override
        protected JsonObject baseJson(Locale locale, UserInterface user) {
            EquipmentItemModule module = EquipmentItemModule.getInstance();
            return baseJson(locale, user, module.getEstate(), module.getContext());
        }
    };

    public static class GetEquipmentItemListArg extends ListArg {
        public GetEquipmentItemListArg() {
            super(KIND);
        }
    }

    public static class GetEquipmentItemList extends GetList {
    }

    /**
     * The equipment items of one equipment class, page by page.
     */
    public static class GetEquipmentItemMultiListArg extends IdArg {
        public GetEquipmentItemMultiListArg(String id) {
            // The class id goes under EIEquipmentClassId, which selects whose items the paged list
            // returns.
            super(KIND, "EIEquipmentClassId", id);
        }
    }

    public static class GetMultiEquipmentItemList extends GetMultiList {
    }

    public static class GetEquipmentItemDetailArg extends IdArg {
        public GetEquipmentItemDetailArg(String id) {
            super(KIND, "EquipmentItemId", id);
        }
    }

    public static class GetEquipmentItemDetail extends GetDetail {
    }

    public static class GetEquipmentItemDetail4EditingArg extends Detail4EditingArg {
    }

    public static class UploadEquipmentItemArg extends IdArg {
        public UploadEquipmentItemArg(String id) {
            super(KIND, "EIEquipmentId", id);
        }
    }

    public static class UploadEquipmentItem extends Upload {
    }

    public static class EditEquipmentItemArg extends IdArg {
        public EditEquipmentItemArg(String id) {
            // The id given here is sent under the key EquipmentCode, not under EquipmentItemId as
            // in the detail and delete arguments.
            super(KIND, "EquipmentCode", id);
        }
    }

    public static class EditEquipmentItem extends Edit {
        public EditEquipmentItem(EditEquipmentItemArg arg) {
            // The language mode is read once, when the request is constructed.
            super(arg, EquipmentItemModule.getInstance().getLanguageMode());
        }
    }

    public static class DeleteEquipmentItemArg extends IdArg {
        public DeleteEquipmentItemArg(String id) {
            super(KIND, "EquipmentItemId", id);
        }
    }

    public static class DeleteEquipmentItem extends Delete {
    }
}
