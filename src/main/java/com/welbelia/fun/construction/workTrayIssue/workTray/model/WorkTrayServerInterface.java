/*
 * Subclasses the pre-handover work tray requests and passes the construction WorkTrayIssueModule
 * singleton to each parent constructor, so the shared fields come from this part's module. Only
 * GetWorkTrayListArg changes what is sent, by building its own body with a chosen Type and an
 * optional ParentId. The other args only fix the module argument.
 */
package com.welbelia.fun.construction.workTrayIssue.workTray.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.construction.workTrayIssue.WorkTrayIssueModule;

/**
 * Requests for the construction work trays: the pre-handover part's requests, with the args made with this
 * part's WorkTrayIssueModule.
 */
public class WorkTrayServerInterface extends com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayServerInterface {

    /**
     * Type selects the list of GetMalfunctionClass (5 and 6 are the trays the construction pages
     * show).
     */
    public static class GetWorkTrayListArg extends com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayServerInterface.GetWorkTrayListArg {
        private final UserInterface mUser;
        private final int mType;
        /** The work tray whose issues (Type 5) are asked for, sent as ParentId; null for all. */
        private final String mWorkTrayId;

        public GetWorkTrayListArg(UserInterface user, int type, String workTrayId) {
            // Passes null as the parent's third argument; this class's own body() adds the tray id
            // instead.
            super(WorkTrayIssueModule.getInstance(), user, null);
            mUser = user;
            mType = type;
            mWorkTrayId = workTrayId;
        }

        @Override
        protected JsonObject body() {
            // newBody comes from the parent class. Setting Type after it replaces any Type that
            // newBody wrote, because JsonObject.addProperty overwrites an existing key.
            JsonObject json = newBody(mUser);
            json.addProperty("Type", mType);
            // ParentId is left out entirely when there is no tray id. For example, (user, 6, null)
            // sends Type 6 with no ParentId, while (user, 5, "12") also adds ParentId "12".
            if (mWorkTrayId != null) {
                json.addProperty("ParentId", mWorkTrayId);
            }
            return json;
        }
    }

    /**
     * Like the remaining args below, this only fixes the module to this part's singleton.
     */
    public static class GetWorkTrayDetailArg extends com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayServerInterface.GetWorkTrayDetailArg {
        public GetWorkTrayDetailArg(String workTrayId) {
            super(WorkTrayIssueModule.getInstance(), workTrayId);
        }
    }

    public static class UploadWorkTrayArg extends com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayServerInterface.UploadWorkTrayArg {
        public UploadWorkTrayArg(String name) {
            super(WorkTrayIssueModule.getInstance(), name);
        }
    }

    public static class EditWorkTrayArg extends com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayServerInterface.EditWorkTrayArg {
        public EditWorkTrayArg(String workTrayId, String name) {
            super(WorkTrayIssueModule.getInstance(), workTrayId, name);
        }
    }

    public static class DeleteWorkTrayArg extends com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayServerInterface.DeleteWorkTrayArg {
        public DeleteWorkTrayArg(String workTrayId) {
            super(WorkTrayIssueModule.getInstance(), workTrayId);
        }
    }

    public static class GetWorkTrayMultiListArg extends com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayServerInterface.GetWorkTrayMultiListArg {
        public GetWorkTrayMultiListArg(String workTrayId) {
            super(WorkTrayIssueModule.getInstance(), workTrayId);
        }
    }
}
