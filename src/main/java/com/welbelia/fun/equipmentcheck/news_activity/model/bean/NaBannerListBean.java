package com.welbelia.fun.equipmentcheck.news_activity.model.bean;

import java.io.Serializable;

/** A promotion poster of the news page. */
public class NaBannerListBean implements Serializable {
    String ImageUrl;
    String LinkUrl;
}
