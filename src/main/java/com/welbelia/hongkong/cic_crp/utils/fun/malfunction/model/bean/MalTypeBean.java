package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

/**
 * A repair type with its classes (MalClassBean), in the same shape as the newer flow's.
 */
public class MalTypeBean extends com.welbelia.fun.malfunction.malfunctionform.model.bean.MalTypeBean {
}
