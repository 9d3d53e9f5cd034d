package com.welbelia.fun.patrolTask.patrolRoute.model.bean;

/**
 * A patrol route; a new patrol task is created on one.
 */
public class PatrolRouteBean {
    private String PatrolRouteId;
    private String Name;

    public String getPatrolRouteId() {
        return PatrolRouteId;
    }

    public String getName() {
        return Name;
    }
}
