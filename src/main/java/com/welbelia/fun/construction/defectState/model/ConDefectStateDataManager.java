package com.welbelia.fun.construction.defectState.model;

public class ConDefectStateDataManager {
}
