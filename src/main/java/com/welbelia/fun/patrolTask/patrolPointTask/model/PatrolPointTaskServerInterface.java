/*
 * Declares the argument and request types for patrol point task objects, each bound to one shared
 * KIND passed to every argument's base. Lists are selected by a patrol area task id rather than by
 * user. The request classes only rename request types inherited from PatrolObjServerInterface.
 */
package com.welbelia.fun.patrolTask.patrolPointTask.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.patrolTask.PatrolObjServerInterface;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;

/**
 * Requests and their arguments for PatrolPointTask objects.
 */
public class PatrolPointTaskServerInterface extends PatrolObjServerInterface {

    /**
     * Built once when the class loads and shared by every argument class below.
     */
    private static final Kind KIND = new Kind("PatrolPointTask", "PatrolPointTaskId", "GetPatrolPointTaskList", "GetPatrolPointTaskDetails");

    public static class UploadPatrolPointTaskArg extends BeanArg {
        public UploadPatrolPointTaskArg(String patrolPointTaskId) {
            super(KIND, patrolPointTaskId);
        }

        public UploadPatrolPointTaskArg(PatrolPointTaskBean bean) {
            super(KIND, bean);
        }
    }

    public static class ModifyPatrolPointTaskArg extends BeanArg {
        public ModifyPatrolPointTaskArg(UserInterface user, PatrolPointTaskBean bean) {
            super(KIND, bean);
        }
    }

    public static class DeletePatrolPointTaskArg extends IdArg {
        public DeletePatrolPointTaskArg(String patrolPointTaskId) {
            super(KIND, patrolPointTaskId);
        }
    }

    public static class GetPatrolPointTaskDetailArg extends IdArg {
        public GetPatrolPointTaskDetailArg(String patrolPointTaskId) {
            super(KIND, patrolPointTaskId);
        }
    }

    public static class GetPatrolPointTaskDetail4EditingArg extends Detail4EditingArg {
        public GetPatrolPointTaskDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            super(isLocalAdditionBuzObj);
        }
    }

    public static class GetPatrolPointTaskListArg extends ListArg {
        public GetPatrolPointTaskListArg(String patrolAreaTaskId) {
            // No user is given to the base; the list is keyed only by the PatrolAreaTaskId
            // parameter, which carries patrolAreaTaskId.
            super(KIND, null, "PatrolAreaTaskId", patrolAreaTaskId);
        }
    }

    public static class GetPatrolPointTaskMultiListArg extends IdArg {
        /**
         * Unlike the list argument, the paged list argument carries a patrol point task id through
         * IdArg.
         */
        public GetPatrolPointTaskMultiListArg(String patrolPointTaskId) {
            super(KIND, patrolPointTaskId);
        }
    }

    /**
     * Adds nothing to GetDetail; it exposes the inherited request factories under this object's
     * name.
     */
    public static class GetPatrolPointTaskDetail extends GetDetail {
    }

    public static class GetPatrolPointTaskList extends GetList {
    }

    public static class GetMultiPatrolPointTaskList extends GetMultiList {
    }

    public static class UploadPatrolPointTask extends Upload {
    }

    public static class DeletePatrolPointTask extends Delete {
    }
}
