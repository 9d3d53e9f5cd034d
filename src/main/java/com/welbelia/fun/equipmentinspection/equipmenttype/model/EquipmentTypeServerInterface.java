/*
 * Typed arguments and request classes for equipment types, built on EQSelectionServerInterface.
 * Every argument class that declares a constructor hands the same SELECTION to its base, so these
 * requests share one selection type and one payload builder. Each request class only renames its
 * base class.
 */
package com.welbelia.fun.equipmentinspection.equipmenttype.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.EQSelectionServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttype.EquipmentTypeModule;

/**
 * Requests of the equipment types of a project: the options of Type 2, with the settings of EquipmentTypeModule.
 */
public class EquipmentTypeServerInterface extends EQSelectionServerInterface {

    /**
     * A single constant shared by every argument below; jsonData reads the module each time a
     * request is built, so settings changed after class load are still used.
     */
    private static final Selection SELECTION = new Selection(2) {
        @Override
        protected JsonObject jsonData(UserInterface user) {
            EquipmentTypeModule module = EquipmentTypeModule.getInstance();
            // Calls the inherited five-argument jsonData overload, not this method, so there is no
            // recursion; the user is passed through unchanged.
            return jsonData(module.getContext(), module.getBgServerOption(), module.getEstate(), module.getLanguageMode(), user);
        }
    };

    public static class GetEquipmentTypeListArg extends ListArg {
        public GetEquipmentTypeListArg() {
            super(SELECTION);
        }
    }

    public static class GetEquipmentTypeList extends GetList {
    }

    public static class GetEquipmentTypeMultiListArg extends MultiListArg {
        public GetEquipmentTypeMultiListArg(String statusId) {
            // statusId goes to MultiListArg unchanged, together with the shared selection.
            super(SELECTION, statusId);
        }
    }

    public static class GetMultiEquipmentTypeList extends GetMultiList {
    }

    public static class GetEquipmentTypeDetailArg extends IdArg {
        public GetEquipmentTypeDetailArg(String id) {
            super(SELECTION, id);
        }
    }

    public static class GetEquipmentTypeDetail extends GetDetail {
    }

    /**
     * Declares no constructor, so it relies on the no-argument constructor of Detail4EditingArg
     * and, unlike its neighbours, is never given SELECTION here.
     */
    public static class GetEquipmentTypeDetail4EditingArg extends Detail4EditingArg {
    }

    /**
     * Upload and edit arguments each carry only a name with the shared selection; they are
     * distinct types, so the creator and operations views cannot take one in place of the other.
     */
    public static class UploadEquipmentTypeArg extends NameArg {
        public UploadEquipmentTypeArg(String name) {
            super(SELECTION, name);
        }
    }

    public static class UploadEquipmentType extends Upload {
    }

    public static class DeleteEquipmentTypeArg extends IdArg {
        public DeleteEquipmentTypeArg(String id) {
            super(SELECTION, id);
        }
    }

    public static class DeleteEquipmentType extends Delete {
    }

    public static class EditEquipmentTypeArg extends NameArg {
        public EditEquipmentTypeArg(String name) {
            super(SELECTION, name);
        }
    }

    /**
     * This is the only request class with an explicit constructor: it takes its edit argument up
     * front, while the others use their base's default construction.
     */
    public static class EditEquipmentType extends Edit {
        public EditEquipmentType(EditEquipmentTypeArg arg) {
            super(arg);
        }
    }
}
