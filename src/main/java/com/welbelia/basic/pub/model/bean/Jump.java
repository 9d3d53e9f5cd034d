/*
 * Four jump states used as plain enum tags, with no fields.
 */
package com.welbelia.basic.pub.model.bean;

public enum Jump {
    /**
     * 未被应答
     */
    NOT_ANSWERED,
    /**
     * 被应答了
     */
    ANSWERED,
    /**
     * 由推送消息导致
     */
    PUSH_MSG,
    FINISH
}
