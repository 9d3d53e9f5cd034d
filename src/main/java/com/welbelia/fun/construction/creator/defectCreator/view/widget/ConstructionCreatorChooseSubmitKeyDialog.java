package com.welbelia.fun.construction.creator.defectCreator.view.widget;

public class ConstructionCreatorChooseSubmitKeyDialog {
}
