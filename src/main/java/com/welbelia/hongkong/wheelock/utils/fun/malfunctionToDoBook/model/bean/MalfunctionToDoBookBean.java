package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean;

public class MalfunctionToDoBookBean {
}
