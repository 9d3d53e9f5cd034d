/*
 * Gson fills Content by matching the field name in the response JSON.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.model.bean;

/**
 * 访客其他资讯(富文本内容,如免责声明)
 */
public class VistorOtherInfoBean {
    private String Content;

    public String getContent() {
        return Content;
    }
}
