package com.welbelia.fun.equipmentcheck.news_activity.model.bean;

/** A row of the news list: a page item with its name and the server time. */
public class NaListBean extends SampleBean {
}
