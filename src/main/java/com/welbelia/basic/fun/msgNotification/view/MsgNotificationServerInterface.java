/*
 * Request descriptors for notification calls, each an HttpRequestable or MutiPageRequester that
 * supplies a method name and its arguments. Every class sends the same method name and a single
 * argument keyed "AppMerchantId", filled from its constructor value. The multi-page variant also
 * hands a page index and a timestamp to its MutiPageRequester parent.
 */
package com.welbelia.basic.fun.msgNotification.view;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

public class MsgNotificationServerInterface {
    //发布信息
    public static class uploadMsgNotification implements HttpRequestable {
        /**
         * Holds the constructor's userId value, which is sent as the "AppMerchantId" argument.
         */
        private String MsgNotificationId;

        public uploadMsgNotification(String userId) {
            this.MsgNotificationId = userId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] requestArgs = {
                    new RequestArg("AppMerchantId", MsgNotificationId)
            };
            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        /**
         * Not marked as an override; it returns null in every class here.
         */
        public String getTypeTag() {
            return null;
        }
    }

    //获取信息详情
    public static class GetMsgNotificationDetail implements HttpRequestable {
        private String MsgNotificationId;

        public GetMsgNotificationDetail(String userId) {
            this.MsgNotificationId = userId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] requestArgs = {
                    new RequestArg("AppMerchantId", MsgNotificationId)
            };
            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        public String getTypeTag() {
            return null;
        }
    }

    //获取信息列表
    public static class GetMsgNotificationList implements HttpRequestable {
        private String MsgNotificationId;

        public GetMsgNotificationList(String userId) {
            this.MsgNotificationId = userId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] requestArgs = {
                    new RequestArg("AppMerchantId", MsgNotificationId)
            };
            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        public String getTypeTag() {
            return null;
        }
    }

    //获取信息列表：多页数据
    public static class GetMultiMsgNotificationList extends MutiPageRequester {
        private String MsgNotificationId;

        /**
         * Starts paging at page 1 with a fixed starting timestamp, so callers only need to give
         * the id.
         */
        public static GetMultiMsgNotificationList getInstance(String userID) {
            String dateTime = "2015-08-01T00:00:00";
            int pageIndex = 1;
            return new GetMultiMsgNotificationList(dateTime, pageIndex, userID);
        }

        /**
         * The constructor takes dateTime before pageIndex, but the super call passes them in the
         * other order, pageIndex first.
         */
        public GetMultiMsgNotificationList(String dateTime, int pageIndex, String userId) {
            super(pageIndex, dateTime);
            this.MsgNotificationId = userId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] extraArgs = {
                    new RequestArg("AppMerchantId", MsgNotificationId)
            };
            return extraArgs;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        public String getTypeTag() {
            return null;
        }
    }
}
