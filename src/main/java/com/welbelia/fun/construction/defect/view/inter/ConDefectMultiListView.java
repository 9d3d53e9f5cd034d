package com.welbelia.fun.construction.defect.view.inter;

public interface ConDefectMultiListView {
}
