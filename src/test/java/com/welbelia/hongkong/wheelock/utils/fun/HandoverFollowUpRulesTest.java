package com.welbelia.hongkong.wheelock.utils.fun;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole.HoaFulRoleHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The role and status rules that the follow-up lists rest on.
 */
public class HandoverFollowUpRulesTest {
    /** Home tiles hand in roles: 2 and 7 open the handover appointments, 3-6, 8, 14, 15 the defect lists. */
    @Test
    public void rolesSplitBetweenAppointmentsAndDefectLists() {
        assertTrue(HoaFulRoleHelper.checkIfHoaStaff("7"));
        assertFalse(HoaFulRoleHelper.checkIfHoaStaff("3"));
        for (String role : new String[]{"3", "4", "5", "6", "8", "14", "15"}) {
            assertTrue(role, HoaFulRoleHelper.checkIfFulStaff(role));
        }
        assertFalse(HoaFulRoleHelper.checkIfFulStaff("2"));
        assertFalse(HoaFulRoleHelper.checkIfFulStaff("2002"));
        assertEquals("other", HoaFulRoleHelper.getObj8RoleType("99", "1", "2", "3", "4", "5", "6", "7", "8", "9", "14", "15", "other"));
    }

    /** Each role has its own three tabs, and a defect waits on the role whose step its status is. */
    @Test
    public void tabsAndWaitingFollowTheRole() {
        assertEquals(1, RepairStateBean.getStates8Role("3")[0].getId());
        assertEquals(4, RepairStateBean.getStates8Role("4")[0].getId());
        assertEquals(13, RepairStateBean.getStates8Role("15")[0].getId());
        assertEquals(3, RepairStateBean.getStates8Role("15")[2].getRepairStateId());
        assertTrue(DefectBeanHelper.isIfWaiting(3, "3"));
        assertFalse(DefectBeanHelper.isIfWaiting(4, "3"));
        assertTrue(DefectBeanHelper.isIfWaiting(6, "6"));
        assertTrue(DefectBeanHelper.isIfWaiting(1, "15"));
        assertTrue(DefectBeanHelper.isIfWaiting(7, "14"));
        assertFalse(DefectBeanHelper.isIfWaiting(8, "14"));
        assertTrue(DefectBeanHelper.isIfWaiting(8, "8"));
    }
}
