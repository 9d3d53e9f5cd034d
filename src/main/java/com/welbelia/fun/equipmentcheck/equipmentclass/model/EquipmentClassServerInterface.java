/*
 * Each Arg class here carries KIND. The IdArg subclasses also carry the field name the server keys
 * the id under. The request classes reuse EIServerInterface unchanged, apart from
 * EditEquipmentClass, which takes its locale from EquipmentClassModule. Only the list arg adds
 * fields of its own: its json puts Type, RequiredType and EIEquipmentId on the base body, and its
 * toString joins the three into a cache key. KIND reads the estate and context from
 * EquipmentClassModule each time baseJson runs, so that module's init must come first.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentcheck.EIServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentclass.EquipmentClassModule;

import java.util.Locale;

/**
 * Requests of the equipment classes: the requests of EIServerInterface for EquipmentClass, with the shared fields read from EquipmentClassModule.
 */
public class EquipmentClassServerInterface extends EIServerInterface {

    private static final Kind KIND = new Kind("EquipmentClass") {
        @Override
        protected JsonObject baseJson(Locale locale, UserInterface user) {
            EquipmentClassModule module = EquipmentClassModule.getInstance();
            return baseJson(locale, user, module.getEstate(), module.getContext());
        }
    };

    /**
     * Type "1" lists the project classes an order is filed under; RequiredType and the equipment
     * narrow the list.
     */
    public static class GetEquipmentClassListArg extends ListArg {
        /**
         * All three start null. Gson's addProperty stores a null String as JSON null, so unset
         * filters are sent as null rather than left out.
         */
        private String mType;
        private String mRequiredType;
        private String mEquipmentClassId;

        public GetEquipmentClassListArg() {
            super(KIND);
        }

        public void setType(String type) {
            mType = type;
        }

        public void setRequiredType(String requiredType) {
            mRequiredType = requiredType;
        }

        /**
         * The value set here goes out under the key EIEquipmentId.
         */
        public void setEquipmentClassId(String equipmentClassId) {
            mEquipmentClassId = equipmentClassId;
        }

        @Override
        protected JsonObject json(Locale locale) {
            // super.json supplies the shared fields first, and the filters are added to that same
            // object.
            JsonObject json = super.json(locale);
            json.addProperty("Type", mType);
            json.addProperty("RequiredType", mRequiredType);
            json.addProperty("EIEquipmentId", mEquipmentClassId);
            return json;
        }

        /**
         * Key of the cached list: one list per query.
         */
        @Override
        public String toString() {
            // Unset values print as "null". For example, type "1" with nothing else set gives
            // "1|null|null". Two args with equal values give the same key.
            return mType + "|" + mRequiredType + "|" + mEquipmentClassId;
        }
    }

    public static class GetEquipmentClassList extends GetList {
    }

    /**
     * The classes of one type, page by page.
     */
    public static class GetEquipmentClassMultiListArg extends IdArg {
        public GetEquipmentClassMultiListArg(String id) {
            // The multi list is keyed by Type, so the string passed here is the class type, not a
            // class id.
            super(KIND, "Type", id);
        }
    }

    public static class GetMultiEquipmentClassList extends GetMultiList {
    }

    public static class GetEquipmentClassDetailArg extends IdArg {
        public GetEquipmentClassDetailArg(String id) {
            // Detail, upload, edit and delete all identify the class by EIEquipmentClassId.
            super(KIND, "EIEquipmentClassId", id);
        }
    }

    public static class GetEquipmentClassDetail extends GetDetail {
    }

    public static class GetEquipmentClassDetail4EditingArg extends Detail4EditingArg {
    }

    public static class UploadEquipmentClassArg extends IdArg {
        public UploadEquipmentClassArg(String id) {
            super(KIND, "EIEquipmentClassId", id);
        }
    }

    public static class UploadEquipmentClass extends Upload {
    }

    public static class EditEquipmentClassArg extends IdArg {
        public EditEquipmentClassArg(String id) {
            super(KIND, "EIEquipmentClassId", id);
        }
    }

    public static class EditEquipmentClass extends Edit {
        public EditEquipmentClass(EditEquipmentClassArg arg) {
            // The locale is read from EquipmentClassModule at construction, so it is fixed for
            // this request object.
            super(arg, EquipmentClassModule.getInstance().getLanguageMode());
        }
    }

    public static class DeleteEquipmentClassArg extends IdArg {
        public DeleteEquipmentClassArg(String id) {
            super(KIND, "EIEquipmentClassId", id);
        }
    }

    public static class DeleteEquipmentClass extends Delete {
    }
}
