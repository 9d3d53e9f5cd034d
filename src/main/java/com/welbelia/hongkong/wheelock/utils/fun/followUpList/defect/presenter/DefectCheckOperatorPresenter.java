package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

public class DefectCheckOperatorPresenter {
}
