package com.welbelia.fun.patrolTask.patrolEstate.model;

/**
 * Process-wide holder of the estate data model.
 */
public class PatrolEstateDataManager {

    public static PatrolEstateDataModel sPatrolEstateDataModel = new PatrolEstateDataModel();
}
