package com.welbelia.fun.patrolTask.patrolGroup.model.bean;

import com.welbelia.fun.patrolTask.patrolRoute.model.bean.PatrolRouteBean;
import java.util.ArrayList;

/**
 * A patrol group of an estate with its routes.
 */
public class PatrolGroupBean {
    private String Name;
    private ArrayList<PatrolRouteBean> PatrolRoute;

    public String getName() {
        return Name;
    }

    public ArrayList<PatrolRouteBean> getPatrolRoute() {
        return PatrolRoute;
    }
}
