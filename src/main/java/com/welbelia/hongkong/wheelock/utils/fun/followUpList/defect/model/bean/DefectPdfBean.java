package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean;

public class DefectPdfBean {
}
