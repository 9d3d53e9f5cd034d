/*
 * Adapts the shared EQSelectionServerInterface requests to one selection. Each Arg subclass hands
 * the single SELECTION to its parent constructor, and each request subclass only gives a generic
 * list, multi-list, detail, upload, delete or edit call a name of its own. SELECTION builds its
 * JSON body from EquipmentCategoryModule's settings.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.EQSelectionServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentcategory.EquipmentCategoryModule;

/**
 * Requests of the inspection cycles and staff (the options of an inspection task): the options of Type 4, with the settings of EquipmentCategoryModule.
 */
public class EquipmentCategoryServerInterface extends EQSelectionServerInterface {

    /**
     * Created once and shared by every argument below; the 4 passed to Selection is what separates
     * these requests from the sibling interfaces, which pass 1 and 3.
     */
    private static final Selection SELECTION = new Selection(4) {
        @Override
        protected JsonObject jsonData(UserInterface user) {
            EquipmentCategoryModule module = EquipmentCategoryModule.getInstance();
            // The module is looked up on every call, so a later init of EquipmentCategoryModule
            // changes the next body; the parent's overload result is returned unchanged.
            return jsonData(module.getContext(), module.getBgServerOption(), module.getEstate(), module.getLanguageMode(), user);
        }
    };

    public static class GetEquipmentCategoryListArg extends ListArg {
        public GetEquipmentCategoryListArg() {
            super(SELECTION);
        }
    }

    public static class GetEquipmentCategoryList extends GetList {
    }

    public static class GetEquipmentCategoryMultiListArg extends MultiListArg {
        public GetEquipmentCategoryMultiListArg(String statusId) {
            super(SELECTION, statusId);
        }
    }

    public static class GetMultiEquipmentCategoryList extends GetMultiList {
    }

    public static class GetEquipmentCategoryDetailArg extends IdArg {
        public GetEquipmentCategoryDetailArg(String id) {
            super(SELECTION, id);
        }
    }

    public static class GetEquipmentCategoryDetail extends GetDetail {
    }

    /**
     * Declares no constructor, so only Detail4EditingArg's no-argument constructor runs and no
     * SELECTION is passed from here.
     */
    public static class GetEquipmentCategoryDetail4EditingArg extends Detail4EditingArg {
    }

    public static class UploadEquipmentCategoryArg extends NameArg {
        public UploadEquipmentCategoryArg(String name) {
            super(SELECTION, name);
        }
    }

    public static class UploadEquipmentCategory extends Upload {
    }

    public static class DeleteEquipmentCategoryArg extends IdArg {
        public DeleteEquipmentCategoryArg(String id) {
            super(SELECTION, id);
        }
    }

    public static class DeleteEquipmentCategory extends Delete {
    }

    public static class EditEquipmentCategoryArg extends NameArg {
        public EditEquipmentCategoryArg(String name) {
            super(SELECTION, name);
        }
    }

    /**
     * Unlike Upload and Delete, the edit request takes its argument when it is built, and it
     * accepts only EditEquipmentCategoryArg.
     */
    public static class EditEquipmentCategory extends Edit {
        public EditEquipmentCategory(EditEquipmentCategoryArg arg) {
            super(arg);
        }
    }
}
