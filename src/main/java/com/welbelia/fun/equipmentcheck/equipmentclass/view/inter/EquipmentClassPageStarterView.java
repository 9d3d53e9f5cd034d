package com.welbelia.fun.equipmentcheck.equipmentclass.view.inter;

/** The pages an equipment class page can open: none of its own yet. */
public interface EquipmentClassPageStarterView {
}
