/*
 * Backend stand-in: the patrol methods. An estate (PatrolEstate) holds patrol groups and their
 * routes; its areas (PatrolArea), their ranges (PatrolRange) and their points (PatrolPoint) are
 * flat collections joined by id. A route (PatrolRoute) lists its areas and points in order; a task
 * (PatrolTask) is a copy of its route for one user and one time span, and its points carry the
 * WorkStatus (0 open, 1 normal, 2 skipped) that SubmitPatrolTaskWork writes. Seeded tasks give
 * their times as StartTime/EndTime of the day the stand-in starts plus DayOffset days.
 * GetPatrolPointList answers the areas of the PatrolEstateId the call sends, each with its ranges
 * and their points; SubmitPatrolPoint sets a point's NFC tag (ResultType 1 done, 2 no such point,
 * 3 the tag is on another point). GetPatrolTaskList answers the user's tasks (by UserToken) that
 * start within StartDate..EndDate, or with DoType 2 those of StaffUserId on SearchDate; without
 * dates, a page of all the user's tasks. CreatePatrolTask needs a known PatrolRouteId.
 * SubmitPatrolTaskWork answers ResultType 1 done, 2 unknown task (PatrolTaskIdList), 3 not
 * started, 4 expired, 5 another user's task. GetPatrolMonitorList answers, per user with tasks on
 * SearchDate, the point done last.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

public class PatrolMethods {
    private static final String TASK = "PatrolTask";

    public static void register(Backend backend) {
        for (JsonObject task : backend.store.all(TASK)) {
            if (task.has("DayOffset")) {
                LocalDate day = LocalDate.now().plusDays(task.remove("DayOffset").getAsLong());
                task.addProperty("StartTime", day.atTime(LocalTime.parse(text(task, "StartTime"))).toString());
                task.addProperty("EndTime", day.atTime(LocalTime.parse(text(task, "EndTime"))).toString());
            }
        }
        backend.register("GetPatrolEstateList", call -> call.list(call.store.all("PatrolEstate")));
        backend.register("GetPatrolPointList", PatrolMethods::areas);
        backend.register("SubmitPatrolPoint", PatrolMethods::submitPoint);
        backend.register("UploadPatrolPoint", call -> {
            String mArg = call.arg("mArg");
            JsonObject point = mArg == null ? new JsonObject() : JsonParser.parseString(mArg).getAsJsonObject();
            if (isEmpty(text(point, "Name"))) {
                return result(0, "Please enter the name of the patrol point");
            }
            point.addProperty("PatrolPointId", call.store.newId());
            call.store.insert("PatrolPoint", point);
            return result(1, "");
        });
        backend.register("DeletePatrolPoint", call -> {
            JsonObject point = call.store.get("PatrolPoint", "PatrolPointId", call.arg("PatrolPointId"));
            if (point == null) {
                return result(0, "The patrol point does not exist");
            }
            call.store.remove("PatrolPoint", point);
            return result(1, "");
        });
        backend.register("GetPatrolTaskList", PatrolMethods::tasks);
        backend.register("GetPatrolTaskDetails", call ->
                call.list(answers(call, call.store.find(TASK, "PatrolTaskId", required(call, "PatrolTaskId")))));
        backend.register("CreatePatrolTask", PatrolMethods::createTask);
        backend.register("DeletePatrolTask", call -> {
            JsonObject task = call.store.get(TASK, "PatrolTaskId", call.arg("PatrolTaskId"));
            if (task == null) {
                return result(0, "The patrol task does not exist");
            }
            call.store.remove(TASK, task);
            return result(1, "");
        });
        backend.register("SubmitPatrolTaskWork", PatrolMethods::submitWork);
        backend.register("GetPatrolMonitorList", PatrolMethods::monitors);
    }

    private static JsonElement areas(Backend.Call call) {
        String estateId = call.arg("PatrolEstateId");
        if (estateId == null) {
            return call.list(call.store.all("PatrolPoint"));
        }
        List<JsonObject> areas = new ArrayList<>();
        for (JsonObject area : call.store.find("PatrolArea", "PatrolEstateId", estateId)) {
            JsonObject a = area.deepCopy();
            JsonArray ranges = new JsonArray();
            for (JsonObject range : call.store.find("PatrolRange", "PatrolAreaId", text(area, "PatrolAreaId"))) {
                JsonObject r = range.deepCopy();
                JsonArray points = new JsonArray();
                for (JsonObject point : call.store.find("PatrolPoint", "PatrolRangeId", text(range, "PatrolRangeId"))) {
                    points.add(point.deepCopy());
                }
                r.add("PatrolPoint", points);
                ranges.add(r);
            }
            a.add("PatrolRange", ranges);
            areas.add(a);
        }
        return call.list(areas);
    }

    private static JsonElement submitPoint(Backend.Call call) {
        JsonArray submitted = call.json.getAsJsonArray("SubmitPatrolPoint");
        if (submitted == null || submitted.size() == 0) {
            throw new Backend.StateException(2001, "No patrol point sent");
        }
        for (JsonElement e : submitted) {
            JsonObject s = e.getAsJsonObject();
            JsonObject point = call.store.get("PatrolPoint", "PatrolPointId", text(s, "PatrolPointId"));
            if (point == null) {
                return result(2, "The patrol point does not exist");
            }
            String tag = text(s, "NFCTag");
            for (JsonObject other : call.store.find("PatrolPoint", "NFCTag", tag)) {
                if (!isEmpty(tag) && other != point) {
                    return result(3, "The NFC tag is on " + text(other, "Name"));
                }
            }
            point.addProperty("NFCTag", tag);
            point.addProperty("LocationImage", text(s, "LocationImage"));
            point.addProperty("Remark", text(s, "Remark"));
        }
        return result(1, "");
    }

    private static JsonElement tasks(Backend.Call call) {
        List<JsonObject> found = new ArrayList<>();
        if ("2".equals(call.arg("DoType"))) {
            LocalDate day = date(call.arg("SearchDate"));
            for (JsonObject task : call.store.find(TASK, "UserId", call.arg("StaffUserId"))) {
                if (date(text(task, "StartTime")).equals(day)) {
                    found.add(task);
                }
            }
            return call.list(answers(call, found));
        }
        List<JsonObject> mine = call.store.find(TASK, "UserToken", required(call, "UserToken"));
        if (call.arg("StartDate") == null) {
            return call.page(answers(call, mine));
        }
        LocalDate from = date(call.arg("StartDate"));
        LocalDate to = date(call.arg("EndDate"));
        for (JsonObject task : mine) {
            LocalDate day = date(text(task, "StartTime"));
            if (!day.isBefore(from) && !day.isAfter(to)) {
                found.add(task);
            }
        }
        return call.list(answers(call, found));
    }

    private static JsonElement createTask(Backend.Call call) {
        JsonObject route = call.store.get("PatrolRoute", "PatrolRouteId", call.arg("PatrolRouteId"));
        if (route == null) {
            return result(0, "Please choose a patrol route");
        }
        JsonObject task = new JsonObject();
        task.addProperty("PatrolTaskId", call.store.newId());
        task.addProperty("PatrolRouteId", text(route, "PatrolRouteId"));
        task.addProperty("UserToken", call.arg("UserToken"));
        task.addProperty("UserId", call.arg("UserId"));
        task.addProperty("UserName", Backend.staffName(call));
        String start = call.arg("StartTime");
        task.addProperty("StartTime", isEmpty(start) ? LocalDateTime.now().toString() : dateTime(start).toString());
        String end = call.arg("EndTime");
        task.addProperty("EndTime", isEmpty(end) ? LocalDate.now().atTime(23, 59, 59).toString() : dateTime(end).toString());
        task.addProperty("Remark", call.arg("Remark"));
        call.store.insert(TASK, task);
        return result(1, "");
    }

    private static JsonElement submitWork(Backend.Call call) {
        JsonArray list = call.json.getAsJsonArray("SubmitPatrolTaskList");
        if (list == null) {
            throw new Backend.StateException(2001, "No patrol task sent");
        }
        List<String> unknown = new ArrayList<>();
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement e : list) {
            String id = text(e.getAsJsonObject(), "PatrolTaskId");
            JsonObject task = call.store.get(TASK, "PatrolTaskId", id);
            if (task == null) {
                unknown.add(id);
            }
            tasks.add(task);
        }
        if (!unknown.isEmpty()) {
            JsonObject answer = result(2, "No such patrol task");
            answer.addProperty("PatrolTaskIdList", String.join(",", unknown));
            return answer;
        }
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject task : tasks) {
            if (now.isBefore(dateTime(text(task, "StartTime")))) {
                return result(3, "The patrol task has not started");
            }
            if (now.isAfter(dateTime(text(task, "EndTime")))) {
                return result(4, "The patrol task has expired");
            }
            if (!text(task, "UserToken").equals(call.arg("UserToken"))) {
                return result(5, "The patrol task is another user's");
            }
        }
        for (int i = 0; i < list.size(); i++) {
            JsonObject task = tasks.get(i);
            JsonArray work = task.has("Work") ? task.getAsJsonArray("Work") : new JsonArray();
            for (JsonElement p : list.get(i).getAsJsonObject().getAsJsonArray("SubmitPatrolTaskPointStatus")) {
                work.add(p);
            }
            task.add("Work", work);
        }
        return result(1, "");
    }

    private static JsonElement monitors(Backend.Call call) {
        LocalDate day = date(call.arg("SearchDate"));
        List<JsonObject> staff = new ArrayList<>();
        for (JsonObject task : answers(call, call.store.all(TASK))) {
            if (!date(text(task, "StartTime")).equals(day)) {
                continue;
            }
            JsonObject monitor = null;
            for (JsonObject m : staff) {
                if (text(m, "UserId").equals(text(task, "UserId"))) {
                    monitor = m;
                }
            }
            if (monitor == null) {
                monitor = new JsonObject();
                monitor.addProperty("UserId", text(task, "UserId"));
                monitor.addProperty("AppUserId", text(task, "UserId"));
                monitor.addProperty("UserName", text(task, "UserName"));
                monitor.addProperty("CurrentServerTime", Backend.now());
                staff.add(monitor);
            }
            for (JsonElement a : task.getAsJsonArray("PatrolRouteInArea")) {
                for (JsonElement p : a.getAsJsonObject().getAsJsonArray("PatrolRouteInPoint")) {
                    JsonObject point = p.getAsJsonObject();
                    String done = text(point, "DoneTime");
                    if (point.get("WorkStatus").getAsInt() != 0 && (isEmpty(text(monitor, "LastUpdateTime"))
                            || done.compareTo(text(monitor, "LastUpdateTime")) > 0)) {
                        monitor.addProperty("LastUpdateTime", done);
                        monitor.addProperty("LastUpdateLocation", text(point, "Name"));
                    }
                }
            }
        }
        return call.list(staff);
    }

    /** The tasks as the app reads them: the route's areas and points, with the work done so far. */
    private static List<JsonObject> answers(Backend.Call call, List<JsonObject> tasks) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject task : tasks) {
            JsonObject route = call.store.get("PatrolRoute", "PatrolRouteId", text(task, "PatrolRouteId"));
            JsonObject answer = task.deepCopy();
            answer.remove("Work");
            answer.remove("UserToken");
            answer.addProperty("PatrolRouteName", text(route, "Name"));
            answer.addProperty("PatrolDate", text(task, "StartTime"));
            answer.addProperty("CurrentServerTime", Backend.now());
            JsonArray areas = new JsonArray();
            int done = 0;
            int all = 0;
            for (JsonElement ra : route.getAsJsonArray("PatrolRouteInArea")) {
                JsonObject area = ra.getAsJsonObject().deepCopy();
                JsonObject range = call.store.get("PatrolRange", "PatrolRangeId", text(area, "PatrolRangeId"));
                area.addProperty("PatrolRangeName", text(range, "Name"));
                area.addProperty("PatrolAreaId", text(range, "PatrolAreaId"));
                area.addProperty("PatrolAreaName",
                        text(call.store.get("PatrolArea", "PatrolAreaId", text(range, "PatrolAreaId")), "Name"));
                area.addProperty("PatrolRouteId", text(route, "PatrolRouteId"));
                JsonArray points = new JsonArray();
                for (JsonElement rp : area.getAsJsonArray("PatrolRouteInPoint")) {
                    JsonObject point = rp.getAsJsonObject();
                    JsonObject p = call.store.get("PatrolPoint", "PatrolPointId", text(point, "PatrolPointId"));
                    for (String f : new String[]{"Name", "NFCTag", "LocationImage", "Remark"}) {
                        point.addProperty(f, text(p, f));
                    }
                    point.addProperty("PatrolRouteInAreaId", text(area, "PatrolRouteInAreaId"));
                    point.addProperty("WorkStatus", 0);
                    point.addProperty("DoneTime", "0001-01-01T00:00:00");
                    point.addProperty("CurrentServerTime", Backend.now());
                    if (task.has("Work")) {
                        for (JsonElement w : task.getAsJsonArray("Work")) {
                            JsonObject work = w.getAsJsonObject();
                            if (text(work, "PatrolPointId").equals(text(point, "PatrolPointId"))) {
                                point.addProperty("WorkStatus", "1".equals(text(work, "Status")) ? 1 : 2);
                                point.addProperty("DoneTime", text(work, "DoneTime"));
                                point.addProperty("ExceptionRemark", text(work, "Remark"));
                                point.add("PatrolTaskWorkRecordImage", work.get("PatrolTaskWorkRecordImage"));
                            }
                        }
                    }
                    all++;
                    done += point.get("WorkStatus").getAsInt() == 0 ? 0 : 1;
                    points.add(point);
                }
                area.add("PatrolRouteInPoint", points);
                areas.add(area);
            }
            answer.add("PatrolRouteInArea", areas);
            boolean started = !LocalDateTime.now().isBefore(dateTime(text(task, "StartTime")));
            answer.addProperty("Status", !started ? 1 : done == all ? 3 : 2);
            answers.add(answer);
        }
        return answers;
    }

    private static JsonObject result(int type, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("ResultType", type);
        result.addProperty("ResultMessage", message);
        return result;
    }

    private static String required(Backend.Call call, String name) {
        String value = call.arg(name);
        if (isEmpty(value)) {
            throw new Backend.StateException(2001, name + " is required");
        }
        return value;
    }

    /** A date from "yyyy-MM-dd ..." or "yyyy-MM-ddT...". */
    private static LocalDate date(String text) {
        return LocalDate.parse(text.substring(0, 10));
    }

    /** A time from "yyyy-MM-dd HH:mm:ss[.SSS]" or ISO text, zone and offset left out. */
    private static LocalDateTime dateTime(String text) {
        String t = text.replace(' ', 'T');
        int zone = Math.max(t.indexOf('+', 10), Math.max(t.indexOf('Z'), t.lastIndexOf('-') > 10 ? t.lastIndexOf('-') : -1));
        return LocalDateTime.parse(zone > 0 ? t.substring(0, zone) : t);
    }

    private static String text(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
