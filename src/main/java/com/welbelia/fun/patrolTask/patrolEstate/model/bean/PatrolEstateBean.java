package com.welbelia.fun.patrolTask.patrolEstate.model.bean;

import com.welbelia.fun.patrolTask.patrolGroup.model.bean.PatrolGroupBean;
import java.util.ArrayList;

/**
 * An estate of the user with its patrol groups, as GetPatrolEstateList sends it.
 */
public class PatrolEstateBean {
    private String PatrolEstateId;
    private String Name;
    private ArrayList<PatrolGroupBean> PatrolGroup;

    public String getPatrolEstateId() {
        return PatrolEstateId;
    }

    public String getName() {
        return Name;
    }

    public ArrayList<PatrolGroupBean> getPatrolGroup() {
        return PatrolGroup;
    }
}
