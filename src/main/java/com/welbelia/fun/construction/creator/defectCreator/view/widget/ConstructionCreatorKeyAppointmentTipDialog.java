package com.welbelia.fun.construction.creator.defectCreator.view.widget;

public class ConstructionCreatorKeyAppointmentTipDialog {
}
