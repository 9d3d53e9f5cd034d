package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

public interface RepairEditorView extends RepairDetailView {
}
