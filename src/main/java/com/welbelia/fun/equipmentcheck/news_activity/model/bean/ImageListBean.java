package com.welbelia.fun.equipmentcheck.news_activity.model.bean;

import java.io.Serializable;

/** An image of an activity. */
public class ImageListBean implements Serializable {
    String ImageUrl;
}
