/*
 * Holds one message notification record as the server sent it, with read-only getters over string
 * fields, plus page number and row number that the paging framework sets and reads through
 * PageBuzObj. No setters exist for the record fields, so they only change through whatever fills
 * the object from server data.
 */
package com.welbelia.basic.fun.msgNotification.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

public class MsgNotificationBean implements PageBuzObj{
	//server return fields(*)
	private String MsgNotificationId;
	private String StaffNameChi, StaffNameEng;
	private String Building, Floor, Unit;
	private String CurrentServerTime, MsgContent;
	private String AddTime;
	
	 // for Pagination fields
  	private int mPagination;
  	private int mRowNumber;
  	
  	public MsgNotificationBean(){}
	
  	public String getStaffNameChi() {
		return StaffNameChi;
	}


	public String getStaffNameEng() {
		return StaffNameEng;
	}


	public String getBuilding() {
		return Building;
	}


	public String getFloor() {
		return Floor;
	}


	public String getUnit() {
		return Unit;
	}


	/**
	 * Builds a new Joda DateTime from the stored string on every call, so a string Joda cannot
	 * parse throws here instead of when the record is loaded.
	 */
	public DateTime getAddTime() {
		return new DateTime(AddTime);
	}


	public String getMsgContent() {
		return MsgContent;
	}


	public String getCurrentServerTime(){
  		return CurrentServerTime;
  	}

  	public String getMsgNotificationId() {
		return MsgNotificationId;
	}
  	
  	@Override
  	public int getPagination() {
  		return mPagination;
  	}

  	@Override
  	public void setPagination(int pId) {
  		mPagination = pId;
  	}

  	@Override
  	public int getRowNumber() {
  		return mRowNumber;
  	}

  	@Override
  	public void setRowNumber(int pRowNumber) {
  		mRowNumber = pRowNumber;
  	}
  	
  	/**
  	 * The paging start tag is the record's CurrentServerTime value.
  	 */
  	@Override
  	public String getStartTag() {
  		return CurrentServerTime;
  	}
  	
  	@Override
	public String getIdStr(){
		return MsgNotificationId;
	}
  	
	public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MsgNotification";
	
	/**
	 * Returns a bean whose string fields are null and whose page and row values are zero.
	 */
	public static MsgNotificationBean newAdditionInstance(){
		return new MsgNotificationBean();
	}
	
	
	
}
