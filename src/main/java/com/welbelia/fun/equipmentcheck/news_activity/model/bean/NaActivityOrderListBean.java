/*
 * Holds one activity order row for a paged list. It carries the order and notice identity, display
 * image and times, the amount paid and a numeric status. It also stores the page number and row
 * number that the PageBuzObj contract lets a list cache set and read back. getIdStr and
 * getStartTag expose the order id and the server time under the contract's names.
 */
package com.welbelia.fun.equipmentcheck.news_activity.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.math.BigDecimal;

public class NaActivityOrderListBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";

    String OrdersId;
    String OrderNo; //: string,　//订单号
    long NoticeId; //: long,　//公告Id
    String NoticeName; //: string,　//公告名称
    String ImageUrl; //: string,　//显示图片
    String StartTime; //: Time,　//活动开始时间
    String EndTime; //: Time,　　//活动结束时间
    //: decimal,　　//实际支付

    BigDecimal ActualPayment;

    /**
     * Compared against the ORDER_STATUS_ constants below; a value outside 1 to 4 matches none of
     * them.
     */
    int OrdersStatus; //: int,　　//订单状态 枚举
    boolean IsPayment;
    String ActiveStatus;
    String CurrentServerTime; //: DateTime,　//当前时间
    private int mPagination;
    private int mRowNumber;

    public String getOrdersId() {
        return OrdersId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public long getNoticeId() {
        return NoticeId;
    }

    public String getNoticeName() {
        return NoticeName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public BigDecimal getActualPayment() {
        return ActualPayment;
    }

    public int getOrdersStatus() {
        return OrdersStatus;
    }

    public boolean isPayment() {
        return IsPayment;
    }

    public static final int ORDER_STATUS_1_WAITING_PAY = 1;
    public static final int ORDER_STATUS_2_USER_CANCEL = 2;
    public static final int ORDER_STATUS_3_OUT_OF_PAY_TIME = 3;
    public static final int ORDER_STATUS_4_PAID = 4;

    /**
     * True only for status 1, waiting for payment; status 2, 3 or 4 gives false.
     */
    public boolean isOrderStatusVisible() {
        return OrdersStatus == ORDER_STATUS_1_WAITING_PAY;
    }

    public int getOrdersStatusStr() {
        return 0;
    }

    public String getActiveStatus() {
        return ActiveStatus;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    /**
     * Returns the current server time as the paging start tag that PageBuzObj asks for.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * String.valueOf on a null OrdersId returns the text "null" rather than null.
     */
    @Override
    public String getIdStr() {
        return String.valueOf(OrdersId);
    }
}
