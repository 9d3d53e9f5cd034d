/*
 * Models one patrol task submission: a task id, a user id set afterwards, and a map whose
 * PointTaskSubmitter values each carry a point's status, remark, done type, done time and image
 * list. The four static factories build those values with the done time stamped as the current
 * moment's ISO text. Each image entry starts with only a local path, and its remote URL is filled
 * in later through setImageUrl. The two key methods join the task id with point ids read from the
 * map values to form storage keys.
 */
package com.welbelia.fun.patrolTask.patrolTask.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

public class PatrolTaskSubmitterBean {
    private final String mPatrolTaskId;
    /**
     * The constructor always replaces this empty map, so it is never the one in use after
     * construction.
     */
    private HashMap<String, PointTaskSubmitter> mPointStatusMap = new HashMap<>();
    /**
     * Not set by the constructor; it stays null until setUserId is called, and getKey4Storage2
     * then writes the text null in its place.
     */
    private String UserId;

    public PatrolTaskSubmitterBean(String patrolTaskId, HashMap<String, PointTaskSubmitter> pointStatusMap) {
        mPatrolTaskId = patrolTaskId;
        mPointStatusMap = pointStatusMap;
    }

    public String getPatrolTaskId() {
        return mPatrolTaskId;
    }

    public HashMap<String, PointTaskSubmitter> getPointStatusMap() {
        return mPointStatusMap;
    }

    @Override
    public String toString() {
        String pointStatusMapStr = mPointStatusMap.toString();
        return "PatrolTaskId = " + mPatrolTaskId + ",PointStatusMap = " + pointStatusMapStr;
    }

    public static class PointTaskSubmitter {
        private String PatrolPointId;
        private int Status;
        private String Remark;
        private int DoneType;
        private String DoneTime;
        /**
         * Only the reference is final; the list can still be changed through the getter, and
         * toString leaves it out.
         */
        private final ArrayList<PatrolTaskWorkRecordImageBean> PatrolTaskWorkRecordImage;

        public PointTaskSubmitter(String patrolPointId, int status, String remark, int doneType, String doneTime, ArrayList<PatrolTaskWorkRecordImageBean> patrolTaskWorkRecordImageBeanList) {
            PatrolPointId = patrolPointId;
            Status = status;
            Remark = remark;
            DoneType = doneType;
            DoneTime = doneTime;
            PatrolTaskWorkRecordImage = patrolTaskWorkRecordImageBeanList;
        }

        @Override
        public String toString() {
            return "[ PatrolPointId = " + PatrolPointId + ",Status = " + Status + ",Remark = " + Remark + ",DoneType = " + DoneType + "，DoneTime = " + DoneTime + "]";
        }

        public void setPatrolPointId(String patrolPointId) {
            PatrolPointId = patrolPointId;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public void setDoneType(int doneType) {
            DoneType = doneType;
        }

        public void setDoneTime(String doneTime) {
            DoneTime = doneTime;
        }

        public String getPatrolPointId() {
            return PatrolPointId;
        }

        public int getStatus() {
            return Status;
        }

        public String getRemark() {
            return Remark;
        }

        public int getDoneType() {
            return DoneType;
        }

        public String getDoneTime() {
            return DoneTime;
        }

        /**
         * Status 1 with done type 1, an empty remark and a new empty image list. The three sibling
         * factories differ only in the status (1 or 2) and done type (1 or 2) they pick, and in
         * whether a remark or image list comes from the caller.
         */
        public static PointTaskSubmitter newSubTaskNormalNowInstance(String patrolPointId) {
            String doneTime = DateTime.now().toString();

            return new PointTaskSubmitter(
                    patrolPointId,
                    1,
                    "",
                    1,
                    doneTime,
                    new ArrayList<PatrolTaskWorkRecordImageBean>()
            );
        }

        public static PointTaskSubmitter newSubTaskNormalLaterInstance(String patrolPointId) {
            String doneTime = DateTime.now().toString();

            return new PointTaskSubmitter(
                    patrolPointId,
                    1,
                    "",
                    2,
                    doneTime,
                    new ArrayList<PatrolTaskWorkRecordImageBean>()
            );
        }

        /**
         * The only factory that keeps the caller's image list, stored as the same reference that
         * was passed in.
         */
        public static PointTaskSubmitter newSubTaskStrangeNowInstance(String patrolPointId, String remark, ArrayList<PatrolTaskWorkRecordImageBean> patrolTaskWorkRecordImageBeenList) {
            String doneTime = DateTime.now().toString();

            return new PointTaskSubmitter(
                    patrolPointId,
                    2,
                    remark,
                    1,
                    doneTime,
                    patrolTaskWorkRecordImageBeenList
            );
        }

        /**
         * Takes a remark but no images, so its image list starts empty.
         */
        public static PointTaskSubmitter newSubTaskStrangeLaterInstance(String patrolPointId, String remark) {
            String doneTime = DateTime.now().toString();

            return new PointTaskSubmitter(
                    patrolPointId,
                    2,
                    remark,
                    2,
                    doneTime,
                    new ArrayList<PatrolTaskWorkRecordImageBean>()
            );
        }

        public ArrayList<PatrolTaskWorkRecordImageBean> getPatrolTaskWorkRecordImage() {
            return PatrolTaskWorkRecordImage;
        }
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserId() {
        return UserId;
    }

    public static class PatrolTaskWorkRecordImageBean implements Serializable {
        private String LocalImageUrl;

        private String ImageUrl;

        /**
         * ImageUrl stays null until setImageUrl is called.
         */
        public PatrolTaskWorkRecordImageBean(String localImageUrl) {
            LocalImageUrl = localImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getLocalImageUrl() {
            return LocalImageUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }
    }

    @Deprecated

    public String getKey4Storage() {
        String taskId = this.getPatrolTaskId();
        HashMap<String, PointTaskSubmitter> pointStatusMap = this.getPointStatusMap();
        String pointId = "";
        // Each pass overwrites pointId, so the key holds only the point id of the entry HashMap
        // iteration reaches last; an empty map leaves it empty, giving the task id followed by a
        // dash.
        for (String key : pointStatusMap.keySet()) {
            pointId = pointStatusMap.get(key).getPatrolPointId();
        }
        return taskId + "-" + pointId;
    }

    public String getKey4Storage2() {
        String taskId = this.getPatrolTaskId();
        StringBuilder sb = new StringBuilder();
        HashMap<String, PointTaskSubmitter> pointStatusMap = this.getPointStatusMap();
        // The ids come from the values, not the map keys, in HashMap iteration order, each
        // followed by a comma; user u, task t and points p1, p2 give u-t-p1,p2, with the trailing
        // comma, and an empty map gives u-t-.
        for (String key : pointStatusMap.keySet()) {
            sb.append(pointStatusMap.get(key).getPatrolPointId());
            sb.append(",");
        }
        String userId = getUserId();
        return userId + "-" + taskId + "-" + sb.toString();
    }
}
