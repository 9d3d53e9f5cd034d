/*
 * Carries the full detail of one activity notice for the detail screen, and is Serializable so it
 * can be handed on as one object. It holds the traditional-Chinese text fields, image, share link,
 * view count, venue and coordinates, join status and a price band. Two methods derive display text
 * from these fields. getPriceRange formats the price band with a dollar sign, and getTimeRange
 * joins the start and end times.
 */
package com.welbelia.fun.equipmentcheck.news_activity.model.bean;

import com.welbelia.utils.helper.Helper_BigDecimal;
import com.welbelia.utils.helper.Helper_Date;

import java.io.Serializable;
import java.math.BigDecimal;

public class NaDetailBean implements Serializable {

    String NameTra; //: string,　　//Name的繁体
    String ViceNameTra; //: string,　　//副标题的繁体
    String ImageUrl; //: string,　　//显示图片
    String ContentTra; //: string,　　//Content的繁体
    String PubOrOfflineDate; //: string,　　　　　//开始/结束时间
    int pageviews; //: int,　　　　//浏览次数
    String CurrentServerTime; //: DateTime,　　　//当前时间
    String ShareUrl; //: string,　　　//分享链接
    int NoticeType; //: int,　　　　//公告类型 枚举
    long TemplateId; //: long,　　　//模板Id
    /**
     * Both prices are read by getPriceRange, which needs them non-null.
     */
    BigDecimal MaxPrice; //: decimal,　　//最高价格
    BigDecimal MinPrice; //: decimal,　　//最低价格
    String StartTime; //: Time,　　//活动开始时间
    String EndTime; //: Time,　　　//活动结束时间
    String Addr; //: string,　　　//活动地址
    String Lng; //: string,　　　//活动经度
    String Lat; //: string,　　　//活动纬度
    long NoticeId; //: long,　　　//公告Id
    int JoinStatus; //: int,　　　　//活动参与状态 枚举

    public long getNoticeId() {
        return NoticeId;
    }

    /**
     * getName, getViceName and getContent return the same traditional-text fields as their Tra
     * counterparts; no separate plain field lies behind them.
     */
    public String getName() {
        return NameTra;
    }

    public String getNameTra() {
        return NameTra;
    }

    public String getViceName() {
        return ViceNameTra;
    }

    public String getViceNameTra() {
        return ViceNameTra;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getContent() {
        return ContentTra;
    }

    public String getContentTra() {
        return ContentTra;
    }

    public String getPubOrOfflineDate() {
        return PubOrOfflineDate;
    }

    public int getPageviews() {
        return pageviews;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public long getTemplateId() {
        return TemplateId;
    }

    public int getJoinStatus() {
        return JoinStatus;
    }

    public int getNoticeType() {
        return NoticeType;
    }

    /**
     * BigDecimal.equals also compares scale, so 10 and 10.00 count as different and give the form
     * "$" + min + "-" + max. Equal values with equal scale give a single "$" + price.
     */
    public String getPriceRange() {
        if(MinPrice.equals(MaxPrice)) {
            return "$" + Helper_BigDecimal.getDecimalString(MinPrice);
        } else {
            return "$" + Helper_BigDecimal.getDecimalString(MinPrice) + "-" + Helper_BigDecimal.getDecimalString(MaxPrice);
        }
    }

    public BigDecimal getMaxPrice() {
        return MaxPrice;
    }

    public BigDecimal getMinPrice() {
        return MinPrice;
    }

    public String getAddr() {
        return Addr;
    }

    public String getLng() {
        return Lng;
    }

    public String getLat() {
        return Lat;
    }

    /**
     * Each end goes through Helper_Date.Date_Transform_ToTime on its own, and the two results are
     * joined with a hyphen, start first.
     */
    public String getTimeRange() {
        return Helper_Date.Date_Transform_ToTime(StartTime) + "-" + Helper_Date.Date_Transform_ToTime(EndTime);
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }
}
