/*
 * Binds the generic request and argument classes of PatrolObjServerInterface to PatrolAreaTask.
 * Each argument class passes the shared KIND to its parent. The empty request subclasses give the
 * data model PatrolAreaTask-named entry points to the inherited factory methods.
 */
package com.welbelia.fun.patrolTask.patrolAreaTask.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.patrolTask.PatrolObjServerInterface;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.PatrolAreaTaskBean;

/**
 * Requests and their arguments for PatrolAreaTask objects.
 */
public class PatrolAreaTaskServerInterface extends PatrolObjServerInterface {

    /**
     * One KIND is shared by every argument class below, so all requests carry the same four names.
     */
    private static final Kind KIND = new Kind("PatrolAreaTask", "PatrolAreaTaskId", "GetPatrolAreaTaskList", "GetPatrolAreaTaskDetails");

    public static class UploadPatrolAreaTaskArg extends BeanArg {
        public UploadPatrolAreaTaskArg(String patrolAreaTaskId) {
            super(KIND, patrolAreaTaskId);
        }

        public UploadPatrolAreaTaskArg(PatrolAreaTaskBean bean) {
            super(KIND, bean);
        }
    }

    public static class ModifyPatrolAreaTaskArg extends BeanArg {
        public ModifyPatrolAreaTaskArg(UserInterface user, PatrolAreaTaskBean bean) {
            super(KIND, bean);
        }
    }

    public static class DeletePatrolAreaTaskArg extends IdArg {
        public DeletePatrolAreaTaskArg(String patrolAreaTaskId) {
            super(KIND, patrolAreaTaskId);
        }
    }

    public static class GetPatrolAreaTaskDetailArg extends IdArg {
        public GetPatrolAreaTaskDetailArg(String patrolAreaTaskId) {
            super(KIND, patrolAreaTaskId);
        }
    }

    public static class GetPatrolAreaTaskDetail4EditingArg extends Detail4EditingArg {
        public GetPatrolAreaTaskDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            super(isLocalAdditionBuzObj);
        }
    }

    public static class GetPatrolAreaTaskListArg extends ListArg {
        public GetPatrolAreaTaskListArg(String patrolTaskId) {
            // The list is narrowed to the PatrolTaskId field equal to the given patrol task id,
            // and the second parent argument is passed as null.
            super(KIND, null, "PatrolTaskId", patrolTaskId);
        }
    }

    public static class GetPatrolAreaTaskMultiListArg extends IdArg {
        /**
         * Keyed by an id through IdArg, the same way as the detail and delete arguments.
         */
        public GetPatrolAreaTaskMultiListArg(String patrolAreaTaskId) {
            super(KIND, patrolAreaTaskId);
        }
    }

    /**
     * No body of its own: newInstance and the other factories the model calls come from GetDetail,
     * GetList, GetMultiList, Upload and Delete.
     */
    public static class GetPatrolAreaTaskDetail extends GetDetail {
    }

    public static class GetPatrolAreaTaskList extends GetList {
    }

    public static class GetMultiPatrolAreaTaskList extends GetMultiList {
    }

    public static class UploadPatrolAreaTask extends Upload {
    }

    public static class DeletePatrolAreaTask extends Delete {
    }
}
