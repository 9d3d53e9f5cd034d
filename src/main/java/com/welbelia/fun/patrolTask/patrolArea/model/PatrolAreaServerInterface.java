/*
 * Ties the PatrolArea names to the generic requests of PatrolObjServerInterface through one Kind.
 * That Kind gives method names "UploadPatrolArea" and "DeletePatrolArea", the id key
 * "PatrolAreaId", and "GetPatrolPointList" for both list and detail. Each arg class only passes
 * KIND, and the PatrolArea id or the parent estate id, to its generic base. The empty request
 * classes take their static factories from their bases.
 */
package com.welbelia.fun.patrolTask.patrolArea.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.patrolTask.PatrolObjServerInterface;
import com.welbelia.fun.patrolTask.patrolArea.model.bean.PatrolAreaBean;

/**
 * Requests and their arguments for PatrolArea objects.
 */
public class PatrolAreaServerInterface extends PatrolObjServerInterface {

    /**
     * Order: name, id key, list method, detail method. Both method slots hold the same name, so
     * detail and list requests go to the same server method.
     */
    private static final Kind KIND = new Kind("PatrolArea", "PatrolAreaId", "GetPatrolPointList", "GetPatrolPointList");

    public static class UploadPatrolAreaArg extends BeanArg {
        public UploadPatrolAreaArg(String patrolAreaId) {
            super(KIND, patrolAreaId);
        }

        public UploadPatrolAreaArg(PatrolAreaBean bean) {
            super(KIND, bean);
        }
    }

    public static class ModifyPatrolAreaArg extends BeanArg {
        public ModifyPatrolAreaArg(UserInterface user, PatrolAreaBean bean) {
            // The user passed in is not forwarded: the base BeanArg is built from KIND and the
            // bean only.
            super(KIND, bean);
        }
    }

    public static class DeletePatrolAreaArg extends IdArg {
        public DeletePatrolAreaArg(String patrolAreaId) {
            super(KIND, patrolAreaId);
        }
    }

    public static class GetPatrolAreaDetailArg extends IdArg {
        public GetPatrolAreaDetailArg(String patrolAreaId) {
            super(KIND, patrolAreaId);
        }
    }

    public static class GetPatrolAreaDetail4EditingArg extends Detail4EditingArg {
        public GetPatrolAreaDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            super(isLocalAdditionBuzObj);
        }
    }

    public static class GetPatrolAreaListArg extends ListArg {
        public GetPatrolAreaListArg(UserInterface user, String patrolEstateId) {
            // The estate id goes out as "PatrolEstateId", with the user's token when a user is
            // given.
            super(KIND, user, "PatrolEstateId", patrolEstateId);
        }
    }

    public static class GetPatrolAreaMultiListArg extends IdArg {
        public GetPatrolAreaMultiListArg(String patrolAreaId) {
            super(KIND, patrolAreaId);
        }
    }

    /**
     * Calling GetPatrolAreaDetail.newInstance resolves to the inherited static
     * GetDetail.newInstance. The same holds for the other four empty classes below.
     */
    public static class GetPatrolAreaDetail extends GetDetail {
    }

    public static class GetPatrolAreaList extends GetList {
    }

    public static class GetMultiPatrolAreaList extends GetMultiList {
    }

    public static class UploadPatrolArea extends Upload {
    }

    public static class DeletePatrolArea extends Delete {
    }
}
