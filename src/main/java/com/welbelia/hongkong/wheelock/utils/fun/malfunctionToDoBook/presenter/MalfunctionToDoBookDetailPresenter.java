package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.presenter;

public class MalfunctionToDoBookDetailPresenter {
}
