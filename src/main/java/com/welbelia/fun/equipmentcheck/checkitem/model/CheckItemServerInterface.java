/*
 * Each Arg class here carries KIND. The IdArg subclasses also carry the name of the field the
 * server keys the id under. The request classes add nothing to the EIServerInterface classes they
 * extend, except EditCheckItem, which supplies a locale. KIND builds the shared part of a request
 * body from CheckItemModule each time its baseJson runs, so CheckItemModule.init must have run
 * first.
 */
package com.welbelia.fun.equipmentcheck.checkitem.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentcheck.EIServerInterface;
import com.welbelia.fun.equipmentcheck.checkitem.CheckItemModule;

import java.util.Locale;

/**
 * Requests of the check items: the requests of EIServerInterface for CheckItem, with the shared fields read from CheckItemModule.
 */
public class CheckItemServerInterface extends EIServerInterface {

    /**
     * Anonymous subclass so that the estate and context come from CheckItemModule rather than from
     * one of the other sub modules.
     */
    private static final Kind KIND = new Kind("CheckItem") {
        @Override
        protected JsonObject baseJson(Locale locale, UserInterface user) {
            CheckItemModule module = CheckItemModule.getInstance();
            return baseJson(locale, user, module.getEstate(), module.getContext());
        }
    };

    public static class GetCheckItemListArg extends ListArg {
        public GetCheckItemListArg() {
            super(KIND);
        }
    }

    public static class GetCheckItemList extends GetList {
    }

    /**
     * The check items of one equipment ("0": all), page by page.
     */
    public static class GetCheckItemMultiListArg extends IdArg {
        public GetCheckItemMultiListArg(String id) {
            // The equipment id is sent under EIEquipmentId, the same key as the CheckItemBean
            // field.
            super(KIND, "EIEquipmentId", id);
        }
    }

    public static class GetMultiCheckItemList extends GetMultiList {
    }

    public static class GetCheckItemDetailArg extends IdArg {
        public GetCheckItemDetailArg(String id) {
            // Detail, upload, edit and delete all key the item by CheckItemId.
            super(KIND, "CheckItemId", id);
        }
    }

    public static class GetCheckItemDetail extends GetDetail {
    }

    public static class GetCheckItemDetail4EditingArg extends Detail4EditingArg {
    }

    public static class UploadCheckItemArg extends IdArg {
        public UploadCheckItemArg(String id) {
            super(KIND, "CheckItemId", id);
        }
    }

    public static class UploadCheckItem extends Upload {
    }

    public static class EditCheckItemArg extends IdArg {
        public EditCheckItemArg(String id) {
            super(KIND, "CheckItemId", id);
        }
    }

    public static class EditCheckItem extends Edit {
        public EditCheckItem(EditCheckItemArg arg) {
            // Edit needs a locale at construction, and it is read from CheckItemModule here; the
            // other request classes in this file declare no constructors.
            super(arg, CheckItemModule.getInstance().getLanguageMode());
        }
    }

    public static class DeleteCheckItemArg extends IdArg {
        public DeleteCheckItemArg(String id) {
            super(KIND, "CheckItemId", id);
        }
    }

    public static class DeleteCheckItem extends Delete {
    }
}
