/*
 * Describes one question of an activity registration form: its title, answer content, declared
 * type, length limit and required flag. It also holds a list of sub-items. getQuestionnaireType
 * turns the type string into one of six int codes. The setters let the bean be filled in or built
 * up after creation.
 */
package com.welbelia.fun.equipmentcheck.news_activity.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NaRegisterUserInfoListBean implements Serializable {
    /**
     * Image for the question, settable after creation through setImageUrl.
     */
    String ImageUrl;

    long TemplatePropertyId; //: long,　　　　　　//表单Id
    long TemplateId; //: long,　　　　　　　//模板Id
    String PropertyName; //: string,　　　　　　//标题
    String Content; //: string,　　　　　　　//内容
    String PropertyType; //: string,　　　　　　//类型
    /**
     * Limit on the answer length; the bean only stores it and never checks Content against it.
     */
    int LimitedLength; //: int,　　　　　　　//限制字数
    String CurrentServerTime; //: DateTime,　　　　　//当前时间
    boolean RequiredNeed; //: bool,　　　　　　//是否必填
    /**
     * Sub-property list. setItemList stores a copy, while getItemList hands out the stored list
     * itself, so edits through the getter change this bean.
     */
    ArrayList<NaRegisterQuestionSecondItemBean> ItemList;

    //: object,　　　　　　//子属性列表



    public static final int QUESTIONNAIRE_TYPE_1_TEXT = 1;
    public static final int QUESTIONNAIRE_TYPE_2_EMAIL = 2;
    public static final int QUESTIONNAIRE_TYPE_3_TELPHONE = 3;
    public static final int QUESTIONNAIRE_TYPE_4_TEXTAREA = 4;
    public static final int QUESTIONNAIRE_TYPE_5_RADIO = 5;
    public static final int QUESTIONNAIRE_TYPE_6_CHECKBOX = 6;
    /**
     * Type names are matched with String.equals, so case and spelling must be exact.
     */
    public static final String PROPERTY_TYPE_TEXT = "Text";
    public static final String PROPERTY_TYPE_EMAIL = "Email";
    public static final String PROPERTY_TYPE_TELPHONE = "Telphone";
    public static final String PROPERTY_TYPE_TEXTAREA = "TextArea";
    public static final String PROPERTY_TYPE_RADIO = "Radio";
    public static final String PROPERTY_TYPE_CHECKBOX = "Checkbox";


    /**
     * Requires a non-null PropertyType, since equals is called on it. For example "Radio" gives 5.
     * "radio" or any unlisted name falls to the final branch and gives 1, the same code as "Text".
     */
    public int getQuestionnaireType() {
        if(PropertyType.equals(PROPERTY_TYPE_TEXT)) {
            return QUESTIONNAIRE_TYPE_1_TEXT;
        } else if(PropertyType.equals(PROPERTY_TYPE_EMAIL)) {
            return QUESTIONNAIRE_TYPE_2_EMAIL;
        } else if(PropertyType.equals(PROPERTY_TYPE_TELPHONE)) {
            return QUESTIONNAIRE_TYPE_3_TELPHONE;
        } else if(PropertyType.equals(PROPERTY_TYPE_TEXTAREA)) {
            return QUESTIONNAIRE_TYPE_4_TEXTAREA;
        } else if(PropertyType.equals(PROPERTY_TYPE_RADIO)) {
            return QUESTIONNAIRE_TYPE_5_RADIO;
        } else if(PropertyType.equals(PROPERTY_TYPE_CHECKBOX)) {
            return QUESTIONNAIRE_TYPE_6_CHECKBOX;
        } else {
            // Unknown type names are handled as plain text questions.
            return QUESTIONNAIRE_TYPE_1_TEXT;
        }
    }

    public void setTemplatePropertyId(long templatePropertyId) {
        TemplatePropertyId = templatePropertyId;
    }

    public void setTemplateId(long templateId) {
        TemplateId = templateId;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public long getTemplatePropertyId() {
        return TemplatePropertyId;
    }

    public long getTemplateId() {
        return TemplateId;
    }

    public String getPropertyName() {
        return PropertyName;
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

    public int getLimitedLength() {
        return LimitedLength;
    }

    public boolean isRequiredNeed() {
        return RequiredNeed;
    }

    public void setRequiredNeed(boolean requiredNeed) {
        RequiredNeed = requiredNeed;
    }

    public void setPropertyType(String propertyType) {
        PropertyType = propertyType;
    }

    public void setLimitedLength(int limitedLength) {
        LimitedLength = limitedLength;
    }

    public void setPropertyName(String propertyName) {
        PropertyName = propertyName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public ArrayList<NaRegisterQuestionSecondItemBean> getItemList() {
        return ItemList;
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach this bean. A null argument throws NullPointerException from the ArrayList constructor.
     */
    public void setItemList(java.util.List<NaRegisterQuestionSecondItemBean> itemList) {
        ItemList = new ArrayList<>(itemList);
    }
}
