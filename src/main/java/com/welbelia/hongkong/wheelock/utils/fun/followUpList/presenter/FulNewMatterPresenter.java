package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

public class FulNewMatterPresenter {
}
