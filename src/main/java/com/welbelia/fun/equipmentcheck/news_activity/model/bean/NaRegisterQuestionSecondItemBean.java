/*
 * Stores one form option's id, name, image, type, answer content, length limit and required flag,
 * each behind a plain getter and setter. No setter checks its value: a negative LimitedLength or
 * an empty Content is kept as given, and RequiredNeed is only a flag. Any length limit or required
 * rule therefore has to be applied by the code that reads these values.
 */
package com.welbelia.fun.equipmentcheck.news_activity.model.bean;

import java.io.Serializable;

/**
 * One sub-item (option) of a template form field, as in the field's ItemList.
 */
public class NaRegisterQuestionSecondItemBean implements Serializable {
    String ImageUrl;
    long TemplatePropertyId;
    String PropertyName;
    String Content;
    String PropertyType;
    int LimitedLength;
    boolean RequiredNeed;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public long getTemplatePropertyId() {
        return TemplatePropertyId;
    }

    public void setTemplatePropertyId(long templatePropertyId) {
        TemplatePropertyId = templatePropertyId;
    }

    public String getPropertyName() {
        return PropertyName;
    }

    public void setPropertyName(String propertyName) {
        PropertyName = propertyName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getPropertyType() {
        return PropertyType;
    }

    public void setPropertyType(String propertyType) {
        PropertyType = propertyType;
    }

    public int getLimitedLength() {
        return LimitedLength;
    }

    public void setLimitedLength(int limitedLength) {
        LimitedLength = limitedLength;
    }

    public boolean isRequiredNeed() {
        return RequiredNeed;
    }

    public void setRequiredNeed(boolean requiredNeed) {
        RequiredNeed = requiredNeed;
    }
}
