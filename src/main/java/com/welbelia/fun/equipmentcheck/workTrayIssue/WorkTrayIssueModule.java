/*
 * Gives the work tray and issue code one eagerly made singleton for its context, server option,
 * language, estate and owner-side flag. Each value is fetched from EquipmentCheckModule on every
 * call rather than stored, so changes there are seen at once and nothing here needs setting up.
 */
package com.welbelia.fun.equipmentcheck.workTrayIssue;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.fun.equipmentcheck.EquipmentCheckModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * The equipment check's work trays and issues run with the equipment check module's settings.
 */
public class WorkTrayIssueModule {
    private static final WorkTrayIssueModule sWorkTrayIssueModule = new WorkTrayIssueModule();

    public static WorkTrayIssueModule getInstance() {
        return sWorkTrayIssueModule;
    }

    public Context getContext() {
        return EquipmentCheckModule.getInstance().getContext();
    }

    public ServerOption getBgServerOption() {
        return EquipmentCheckModule.getInstance().getBgServerOption();
    }

    public Locale getLanguageMode() {
        return EquipmentCheckModule.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return EquipmentCheckModule.getInstance().getEstate();
    }

    public boolean isOwnerSide() {
        return EquipmentCheckModule.getInstance().isOwnerSide();
    }
}
