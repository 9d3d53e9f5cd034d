/*
 * Declares the PatrolRange request arguments and request types on top of the shared patrol server
 * interface. Each argument is tied to the single KIND, which carries the object name, its id field
 * and two operation names, and the base classes build requests from it. The request classes add
 * nothing to their bases and give each operation its own type for the data model.
 */
package com.welbelia.fun.patrolTask.patrolRange.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.patrolTask.PatrolObjServerInterface;
import com.welbelia.fun.patrolTask.patrolRange.model.bean.PatrolRangeBean;

/**
 * Requests and their arguments for PatrolRange objects.
 */
public class PatrolRangeServerInterface extends PatrolObjServerInterface {

    private static final Kind KIND = new Kind("PatrolRange", "PatrolRangeId", "GetPatrolRangeList", "GetPatrolRangeList");

    public static class UploadPatrolRangeArg extends BeanArg {
        public UploadPatrolRangeArg(String patrolRangeId) {
            super(KIND, patrolRangeId);
        }

        public UploadPatrolRangeArg(PatrolRangeBean bean) {
            super(KIND, bean);
        }
    }

    public static class ModifyPatrolRangeArg extends BeanArg {
        /**
         * The user is accepted but not passed on; only the bean goes into the argument.
         */
        public ModifyPatrolRangeArg(UserInterface user, PatrolRangeBean bean) {
            super(KIND, bean);
        }
    }

    public static class DeletePatrolRangeArg extends IdArg {
        public DeletePatrolRangeArg(String patrolRangeId) {
            super(KIND, patrolRangeId);
        }
    }

    public static class GetPatrolRangeDetailArg extends IdArg {
        public GetPatrolRangeDetailArg(String patrolRangeId) {
            super(KIND, patrolRangeId);
        }
    }

    public static class GetPatrolRangeDetail4EditingArg extends Detail4EditingArg {
        public GetPatrolRangeDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            super(isLocalAdditionBuzObj);
        }
    }

    public static class GetPatrolRangeListArg extends ListArg {
        public GetPatrolRangeListArg(String patrolAreaId) {
            // Passes no value for the second parameter and the field name PatrolAreaId paired with
            // the given id; for example, area "A1" sends PatrolAreaId with "A1".
            super(KIND, null, "PatrolAreaId", patrolAreaId);
        }
    }

    /**
     * The paged list is keyed by a single id, in the same way as detail and delete.
     */
    public static class GetPatrolRangeMultiListArg extends IdArg {
        public GetPatrolRangeMultiListArg(String patrolRangeId) {
            super(KIND, patrolRangeId);
        }
    }

    public static class GetPatrolRangeDetail extends GetDetail {
    }

    public static class GetPatrolRangeList extends GetList {
    }

    public static class GetMultiPatrolRangeList extends GetMultiList {
    }

    public static class UploadPatrolRange extends Upload {
    }

    public static class DeletePatrolRange extends Delete {
    }
}
