/*
 * Maps the generic EQSelectionServerInterface requests onto inspection projects. All Arg
 * subclasses that declare a constructor pass the one SELECTION to their parent, with an id, a name
 * or a status id as needed, and the request classes exist only to give each generic call a
 * project-specific name. SELECTION reads EquipmentProjectModule for the body.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.EQSelectionServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentproject.EquipmentProjectModule;

/**
 * Requests of the inspection projects: the options of Type 1, with the settings of EquipmentProjectModule.
 */
public class EquipmentProjectServerInterface extends EQSelectionServerInterface {

    /**
     * Shared by every argument below; the 1 given to Selection is what separates project requests
     * from the siblings, which use 3 and 4.
     */
    private static final Selection SELECTION = new Selection(1) {
        @Override
        protected JsonObject jsonData(UserInterface user) {
            EquipmentProjectModule module = EquipmentProjectModule.getInstance();
            // Reads the module on every call rather than caching it, so the body always reflects
            // the module's current settings; the parent overload's JsonObject is returned as is.
            return jsonData(module.getContext(), module.getBgServerOption(), module.getEstate(), module.getLanguageMode(), user);
        }
    };

    public static class GetEquipmentProjectListArg extends ListArg {
        public GetEquipmentProjectListArg() {
            super(SELECTION);
        }
    }

    public static class GetEquipmentProjectList extends GetList {
    }

    public static class GetEquipmentProjectMultiListArg extends MultiListArg {
        public GetEquipmentProjectMultiListArg(String statusId) {
            super(SELECTION, statusId);
        }
    }

    public static class GetMultiEquipmentProjectList extends GetMultiList {
    }

    public static class GetEquipmentProjectDetailArg extends IdArg {
        public GetEquipmentProjectDetailArg(String id) {
            super(SELECTION, id);
        }
    }

    public static class GetEquipmentProjectDetail extends GetDetail {
    }

    /**
     * Declares no constructor, so no SELECTION is passed from here; only Detail4EditingArg's own
     * no-argument constructor runs.
     */
    public static class GetEquipmentProjectDetail4EditingArg extends Detail4EditingArg {
    }

    public static class UploadEquipmentProjectArg extends NameArg {
        public UploadEquipmentProjectArg(String name) {
            super(SELECTION, name);
        }
    }

    public static class UploadEquipmentProject extends Upload {
    }

    public static class DeleteEquipmentProjectArg extends IdArg {
        public DeleteEquipmentProjectArg(String id) {
            super(SELECTION, id);
        }
    }

    public static class DeleteEquipmentProject extends Delete {
    }

    public static class EditEquipmentProjectArg extends NameArg {
        public EditEquipmentProjectArg(String name) {
            super(SELECTION, name);
        }
    }

    /**
     * The only request class here that takes its argument at construction, and it is limited to
     * EditEquipmentProjectArg.
     */
    public static class EditEquipmentProject extends Edit {
        public EditEquipmentProject(EditEquipmentProjectArg arg) {
            super(arg);
        }
    }
}
