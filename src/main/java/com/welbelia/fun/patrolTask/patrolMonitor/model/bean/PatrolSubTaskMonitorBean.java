/*
 * Holds one patrol point visit, with its route-point task, the point name and the visit time,
 * which is kept as a string and parsed on each read.
 */
package com.welbelia.fun.patrolTask.patrolMonitor.model.bean;

import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;

import java.io.Serializable;

import org.joda.time.DateTime;

public class PatrolSubTaskMonitorBean
        implements Serializable {

    private PatrolPointTaskBean PatrolRouteInPoint;
    private String PatrolTime;
    private String PatrolPointName;

    public PatrolPointTaskBean getPatrolRouteInPoint() {
        return PatrolRouteInPoint;
    }

    public String getPatrolPointName() {
        return PatrolPointName;
    }

    /**
     * Uses Joda's DateTime(Object) constructor, so a null time gives the current instant and a
     * malformed one throws IllegalArgumentException.
     */
    public DateTime getPatrolTime() {
        return new DateTime(PatrolTime);
    }
}
