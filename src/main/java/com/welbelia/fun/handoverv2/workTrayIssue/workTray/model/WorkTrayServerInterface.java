package com.welbelia.fun.handoverv2.workTrayIssue.workTray.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handoverv2.workTrayIssue.WorkTrayIssueModule;

/**
 * Requests for the handover v2 work trays: the pre-handover part's requests, with the args made with this
 * part's WorkTrayIssueModule.
 */
public class WorkTrayServerInterface extends com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayServerInterface {

    public static class GetWorkTrayListArg extends com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayServerInterface.GetWorkTrayListArg {
        private final String mHouseFloorInfoId;

        public GetWorkTrayListArg(String houseFloorInfoId, UserInterface user, String malfunctionClassId) {
            super(WorkTrayIssueModule.getInstance(), user, malfunctionClassId);
            mHouseFloorInfoId = houseFloorInfoId;
        }

        @Override
        protected JsonObject body() {
            JsonObject json = super.body();
            json.addProperty("HouseFloorInfoId", mHouseFloorInfoId);
            return json;
        }
    }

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
