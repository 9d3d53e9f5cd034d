/*
 * Describes one item of a patrol task: either an area header (type 2) or a point inside an area
 * (type 1). Each item carries its item, area and point indexes, its head, middle or tail position
 * in its group, and links to the owning task, area and point. The two factories fix the type. For
 * headers they fill the point fields with 0, null and false, so callers should use them rather
 * than the constructor. chooseObj8PositionType turns a position value into one of three
 * caller-supplied objects.
 */
package com.welbelia.fun.patrolTask.patrolTask.model.bean;

import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.PatrolAreaTaskBean;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;

public class PatrolSubItemInTaskBean {

    /**
     * These values are the only ones the factories store in mType, and they match the type note on
     * that field.
     */
    public final static int TYPE_PatrolArea = 2;
    public final static int TYPE_PatrolPoint = 1;

    /**
     * The factory reorders its arguments: the constructor takes the task before the area and
     * point, so a change to either signature must keep this mapping in step.
     */
    public static PatrolSubItemInTaskBean newPatrolPointInstance(int pItemIndex, int pAreaIndex, int pPointIndex, PatrolAreaTaskBean pPatrolAreaTaskBean, PatrolPointTaskBean pPatrolPointTaskBean, int pPointAreaPositionType, int pPointPositionType, PatrolTaskBean pPatrolTaskBean, boolean pOT) {
        return new PatrolSubItemInTaskBean(TYPE_PatrolPoint, pItemIndex, pAreaIndex, pPointIndex, pPatrolTaskBean, pPatrolAreaTaskBean, pPatrolPointTaskBean, pPointAreaPositionType, pPointPositionType, pOT);
    }

    public static PatrolSubItemInTaskBean newPatrolAreaInstance(int pItemIndex, int pAreaIndex, PatrolAreaTaskBean pPatrolAreaTaskBean, int pPointAreaPositionType, PatrolTaskBean pPatrolTaskBean) {
        // Header items get point index 0, no point task, point position 0 and OT false; that point
        // position of 0 falls back to head in chooseObj8PositionType.
        return new PatrolSubItemInTaskBean(TYPE_PatrolArea, pItemIndex, pAreaIndex, 0, pPatrolTaskBean, pPatrolAreaTaskBean, null, pPointAreaPositionType, 0, false);
    }

    /**
     * Three distinct values, 1 to 3; any value outside them is read as head by
     * chooseObj8PositionType.
     */
    public static final int POSITION_TYPE_Head = 0x01;
    public static final int POSITION_TYPE_Tail = 0x02;
    public static final int POSITION_TYPE_Middle = 0x03;

    /**
     * Default falls through into the head case, so an unknown value returns the head object; for
     * example chooseObj8PositionType(0, a, b, c) returns a, and (3, a, b, c) returns b.
     */
    public static <T> T chooseObj8PositionType(int pPositionType, T pObjOfHead, T pObjOfMiddle, T pObjOfTail) {
        switch (pPositionType) {
            case POSITION_TYPE_Tail:
                return pObjOfTail;
            case POSITION_TYPE_Middle:
                return pObjOfMiddle;
            default:
                // 其他兜底
            case POSITION_TYPE_Head:
                return pObjOfHead;
        }
    }

    /**
     * 類型  1：巡邏點任務 2：巡邏區間標題
     */
    private final int mType;

    /**
     * POSITION_TYPE_Head:1 POSITION_TYPE_Tail:2 POSITION_TYPE_Middle:3
     * 1=巡邏區間任務標題在最上面，2巡邏區間任務標題在最下面
     */
    private final int mAreaPositionType;

    /**
     * POSITION_TYPE_Head:1 POSITION_TYPE_Tail:2 POSITION_TYPE_Middle:3
     * 1=巡邏點打點在最上面，2巡邏點打點在最下面
     * 如果是巡邏區間，這個值沒用
     */
    private final int mPointPositionType;

    private final PatrolTaskBean mPatrolTaskBean;

    /**
     * 當前綁定的巡邏區間任務
     * 當前如果綁定的是巡邏點任務，則該屬性為其父區間任務
     * 當前如果綁定的是巡邏區間標題，則該為當前綁定任務(兩者重了，沒問題)
     */
    private final PatrolAreaTaskBean mPatrolAreaTask;

    /**
     * 當前綁定的巡邏點打點任務
     * 當前如果綁定的是巡邏點任務，則該為當前綁定任務
     * 當前如果綁定的是巡邏區間標題，則為null
     */
    private final PatrolPointTaskBean mPatrolPointTask;

    /**
     * 當前這個item 的 index
     */
    private final int mItemIndex;

    /**
     * 當前這個 巡邏區間任務index， 就是巡邏任務裡面的 第幾個
     */
    private final int mAreaIndex;

    /**
     * 當前這個點打點，是 巡邏區間任務裡面的 第幾個，
     * 但，如果當前這個item是區間標題，那麼這個值沒有用，給0
     */
    private final int mPointIndex;

    /**
     * Taken from the point factory's pOT argument and always false for area headers.
     */
    private final boolean mOT;

    private String ExceptionRemark;

    /**
     * Stores every argument as given with no checks, so a type 1 item built here can still have a
     * null point task.
     */
    public PatrolSubItemInTaskBean(int pType, int pItemIndex, int pAreaIndex, int pPointIndex, PatrolTaskBean pPatrolTaskBean, PatrolAreaTaskBean pPatrolAreaTaskBean, PatrolPointTaskBean pPatrolPointTaskBean, int pAreaPositionType, int pPointPositionType, boolean pOT) {
        mType = pType;
        mPatrolTaskBean = pPatrolTaskBean;
        mAreaPositionType = pAreaPositionType;
        mPointPositionType = pPointPositionType;
        mPatrolAreaTask = pPatrolAreaTaskBean;
        mPatrolPointTask = pPatrolPointTaskBean;
        mItemIndex = pItemIndex;
        mAreaIndex = pAreaIndex;
        mPointIndex = pPointIndex;
        mOT = pOT;
    }

    public int getType() {
        return mType;
    }

    public int getAreaPositionType() {
        return mAreaPositionType;
    }

    public PatrolTaskBean getPatrolTaskBean() {
        return mPatrolTaskBean;
    }

    public PatrolAreaTaskBean getPatrolAreaTask() {
        return mPatrolAreaTask;
    }

    public PatrolPointTaskBean getPatrolPointTask() {
        return mPatrolPointTask;
    }

    public int getItemIndex() {
        return mItemIndex;
    }

    public int getAreaIndex() {
        return mAreaIndex;
    }

    public int getPointIndex() {
        return mPointIndex;
    }

    public int getPointPositionType() {
        return mPointPositionType;
    }

    public boolean isOT() {
        return mOT;
    }
}
