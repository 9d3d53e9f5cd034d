package com.welbelia.fun.construction.defect.presenter;

public class ConDefectCompleteSubmitOperatorPresenter {
}
