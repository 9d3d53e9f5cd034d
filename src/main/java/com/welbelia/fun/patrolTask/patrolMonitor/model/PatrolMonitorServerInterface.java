/*
 * Defines the argument and request types for the patrol monitor object. Every argument class
 * passes the one shared KIND to its base, so all of them address the same object kind. The request
 * classes are empty subclasses; the data model reaches their inherited factory methods through
 * these names.
 */
package com.welbelia.fun.patrolTask.patrolMonitor.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.patrolTask.PatrolObjServerInterface;
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.PatrolMonitorBean;

import org.joda.time.DateTime;

/**
 * Requests and their arguments for PatrolMonitor objects.
 */
public class PatrolMonitorServerInterface extends PatrolObjServerInterface {

    /**
     * Static and final, so it is created once when the class loads and shared by every argument
     * class below.
     */
    private static final Kind KIND = new Kind("PatrolMonitor", "AppUserId", "GetPatrolMonitorList", "GetPatrolMonitorList");

    public static class UploadPatrolMonitorArg extends BeanArg {
        public UploadPatrolMonitorArg(String patrolMonitorId) {
            super(KIND, patrolMonitorId);
        }

        public UploadPatrolMonitorArg(PatrolMonitorBean bean) {
            super(KIND, bean);
        }
    }

    public static class ModifyPatrolMonitorArg extends BeanArg {
        public ModifyPatrolMonitorArg(UserInterface user, PatrolMonitorBean bean) {
            super(KIND, bean);
        }
    }

    public static class DeletePatrolMonitorArg extends IdArg {
        public DeletePatrolMonitorArg(String patrolMonitorId) {
            super(KIND, patrolMonitorId);
        }
    }

    public static class GetPatrolMonitorDetailArg extends IdArg {
        public GetPatrolMonitorDetailArg(String patrolMonitorId) {
            super(KIND, patrolMonitorId);
        }
    }

    public static class GetPatrolMonitorDetail4EditingArg extends Detail4EditingArg {
        public GetPatrolMonitorDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            super(isLocalAdditionBuzObj);
        }
    }

    public static class GetPatrolMonitorListArg extends ListArg {
        private final DateTime mSearchDate;

        public GetPatrolMonitorListArg(UserInterface user, DateTime searchDate) {
            // The time part is fixed literal text, so whatever the time of day on searchDate, the
            // request always carries 00:00:00.000 and only year, month and day come from the
            // value. A null searchDate throws here.
            super(KIND, user, "SearchDate", searchDate.toString("yyyy-MM-dd 00:00:00.000"));
            mSearchDate = searchDate;
        }

        @Override
        public String toString() {
            // Joins the user id and the date's default text with a colon. The full DateTime is
            // included, time of day as well, unlike the value sent in the request.
            return mUser.getUserId() + ":" + mSearchDate;
        }
    }

    public static class GetPatrolMonitorMultiListArg extends IdArg {
        public GetPatrolMonitorMultiListArg(String patrolMonitorId) {
            super(KIND, patrolMonitorId);
        }
    }

    /**
     * Adds nothing to GetDetail; the data model calls newInstance through this name.
     */
    public static class GetPatrolMonitorDetail extends GetDetail {
    }

    public static class GetPatrolMonitorList extends GetList {
    }

    public static class GetMultiPatrolMonitorList extends GetMultiList {
    }

    public static class UploadPatrolMonitor extends Upload {
    }

    public static class DeletePatrolMonitor extends Delete {
    }
}
