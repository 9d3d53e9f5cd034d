package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model.bean;

/**
 * A work order status that a malfunction list is filtered by.
 */
public class OtWorkOrderStatusBean {
}
