/*
 * Specialises the EQSelectionServerInterface request set for equipment names. Each Arg subclass
 * supplies the same SELECTION, plus an id, name or status id where it needs one, and the request
 * subclasses only rename the generic list, multi-list, detail, upload, delete and edit calls.
 * Request bodies come from EquipmentNameModule's settings.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.EQSelectionServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentname.EquipmentNameModule;

/**
 * Requests of the equipment names of a type: the options of Type 3, with the settings of EquipmentNameModule.
 */
public class EquipmentNameServerInterface extends EQSelectionServerInterface {

    /**
     * One instance serves every argument in this class; the 3 given to Selection is the value that
     * sets these requests apart from siblings that pass 1 and 4.
     */
    private static final Selection SELECTION = new Selection(3) {
        @Override
        protected JsonObject jsonData(UserInterface user) {
            EquipmentNameModule module = EquipmentNameModule.getInstance();
            // getInstance runs on each call, so the body uses the module's latest context, server
            // option, estate and language, which the parent's jsonData overload turns into the
            // returned object.
            return jsonData(module.getContext(), module.getBgServerOption(), module.getEstate(), module.getLanguageMode(), user);
        }
    };

    public static class GetEquipmentNameListArg extends ListArg {
        public GetEquipmentNameListArg() {
            super(SELECTION);
        }
    }

    public static class GetEquipmentNameList extends GetList {
    }

    public static class GetEquipmentNameMultiListArg extends MultiListArg {
        public GetEquipmentNameMultiListArg(String statusId) {
            super(SELECTION, statusId);
        }
    }

    public static class GetMultiEquipmentNameList extends GetMultiList {
    }

    public static class GetEquipmentNameDetailArg extends IdArg {
        public GetEquipmentNameDetailArg(String id) {
            super(SELECTION, id);
        }
    }

    public static class GetEquipmentNameDetail extends GetDetail {
    }

    /**
     * Has no constructor of its own, so no SELECTION is supplied from here; only the parent's
     * no-argument constructor runs.
     */
    public static class GetEquipmentNameDetail4EditingArg extends Detail4EditingArg {
    }

    public static class UploadEquipmentNameArg extends NameArg {
        public UploadEquipmentNameArg(String name) {
            super(SELECTION, name);
        }
    }

    public static class UploadEquipmentName extends Upload {
    }

    public static class DeleteEquipmentNameArg extends IdArg {
        public DeleteEquipmentNameArg(String id) {
            super(SELECTION, id);
        }
    }

    public static class DeleteEquipmentName extends Delete {
    }

    /**
     * Built exactly like UploadEquipmentNameArg; only the class type tells an edit argument apart
     * from an upload argument.
     */
    public static class EditEquipmentNameArg extends NameArg {
        public EditEquipmentNameArg(String name) {
            super(SELECTION, name);
        }
    }

    /**
     * The edit request is the only request here constructed with its argument, and it is typed to
     * EditEquipmentNameArg.
     */
    public static class EditEquipmentName extends Edit {
        public EditEquipmentName(EditEquipmentNameArg arg) {
            super(arg);
        }
    }
}
