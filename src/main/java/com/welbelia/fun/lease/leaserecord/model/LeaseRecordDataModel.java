/*
 * Turns lease record actions into server requests through LeaseModule and parses the JSON replies
 * with Gson. Every request starts from LeaseModule.newJsonData(user) and adds its own fields.
 * Lists go through requestPage with a page number; single results go through request. Cancelling,
 * lending, taking back and damage reports all parse their reply into a ResultBean with the shared
 * PARSE_RESULT. A damage report takes two steps: uploadImages sends the photos and writes their
 * server URLs onto the arg, and only then is the report request sent.
 */
package com.welbelia.fun.lease.leaserecord.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.lease.leaseobj.model.bean.LeaseObjBean;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The lease records on the server: list, detail, cancelling a booking, lending and taking back
 * products, and damage reports (photos are uploaded first, one call a photo).
 */
public class LeaseRecordDataModel {
    /**
     * Holds no state, so this single instance is shared by every request that returns a
     * ResultBean; each call builds its own Gson.
     */
    private static final Func1<String, ResultBean> PARSE_RESULT = new Func1<String, ResultBean>() {
        @Override
        public ResultBean call(String s) {
            return new Gson().fromJson(s, ResultBean.class);
        }
    };

    public static Observable<List<LeaseRecordBean>> getLeaseRecordList(UserInterface user,
            LeaseRecordServerInterface.GetLeaseRecordMultiListArg arg, int page) {
        // Building, Floor and Unit start as empty strings in the arg, so an unset filter is sent
        // as "". A setter called with null would instead send a JSON null.
        JsonObject o = LeaseModule.newJsonData(user);
        o.addProperty("IsStaff", arg.isStaff());
        o.addProperty("Building", arg.getBuilding());
        o.addProperty("Floor", arg.getFloor());
        o.addProperty("Unit", arg.getUnit());
        return LeaseModule.requestPage("GetLeaseRecordList", o, page, new Func1<String, List<LeaseRecordBean>>() {
            @Override
            public List<LeaseRecordBean> call(String s) {
                // The anonymous TypeToken subclass keeps the generic List<LeaseRecordBean> type,
                // so Gson builds record beans rather than plain maps.
                return new Gson().fromJson(s, new TypeToken<List<LeaseRecordBean>>() {
                }.getType());
            }
        });
    }

    public static Observable<LeaseRecordBean> getLeaseRecordDetail(UserInterface user, String reservationRecordId) {
        JsonObject o = LeaseModule.newJsonData(user);
        o.addProperty("ReservationRecordId", reservationRecordId);
        return LeaseModule.request("GetLeaseRecordDetails", o, new Func1<String, LeaseRecordBean>() {
            @Override
            public LeaseRecordBean call(String s) {
                return new Gson().fromJson(s, LeaseRecordBean.class);
            }
        });
    }

    public static Observable<ResultBean> cancelLeaseRecord(UserInterface user, LeaseRecordServerInterface.EditLeaseRecordArg arg) {
        JsonObject o = LeaseModule.newJsonData(user);
        o.addProperty("ReservationRecordId", arg.getReservationRecordId());
        // Besides the user data, the cancel request carries only ReservationRecordId.
        return LeaseModule.request("CancelLeaseRecord", o, PARSE_RESULT);
    }

    public static Observable<ResultBean> borrowOrReturnProduct(UserInterface user, LeaseRecordServerInterface.BorrowAndReturnProductArg arg) {
        JsonObject o = LeaseModule.newJsonData(user);
        o.addProperty("ReservationRecordId", arg.getReservationRecordId());
        // Lending sends the ids of all scanned products in one ProductIdList array. For example,
        // scanned beans p1 and p2 give ["p1","p2"]; an empty list still sends an empty array.
        if (arg.isBorrow()) {
            JsonArray ids = new JsonArray();
            for (LeaseObjBean bean : arg.getLeaseObjBeans()) {
                ids.add(bean.getProductId());
            }
            o.add("ProductIdList", ids);
            return LeaseModule.request("BorrowLeaseProduct", o, PARSE_RESULT);
        }
        // Taking back sends the single ProductId set on the arg; the scanned list is not read in
        // this branch.
        o.addProperty("ProductId", arg.getProductId());
        return LeaseModule.request("ReturnLeaseProduct", o, PARSE_RESULT);
    }

    public static Observable<ResultBean> submitBreakdownReport(final UserInterface user,
            final LeaseRecordServerInterface.SubmitBreakdownReportArg arg) {
        // flatMap waits for uploadImages to emit the arg before it builds the report, so ImageURL
        // already holds the uploaded paths. If an upload errors, the error ends the Observable and
        // the report request is never made.
        return uploadImages(user, arg).flatMap(new Func1<LeaseRecordServerInterface.SubmitBreakdownReportArg, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(LeaseRecordServerInterface.SubmitBreakdownReportArg a) {
                JsonObject o = LeaseModule.newJsonData(user);
                o.addProperty("BorrowRecordId", a.getBorrowRecordId());
                o.addProperty("ReMarks", a.getReMarks());
                // With no photos, the arg's default empty string is sent as ImageURL.
                o.addProperty("ImageURL", a.getServerImagePathStr());
                return LeaseModule.request("SubmitLeaseBreakdownReport", o, PARSE_RESULT);
            }
        });
    }

    /**
     * Gson fills FileUrl from each upload reply by field name; any other fields in the reply are
     * ignored.
     */
    private static class UploadFileResult {
        String FileUrl;
    }

    /** Uploads the photos and keeps their server paths on the arg, comma separated. */
    private static Observable<LeaseRecordServerInterface.SubmitBreakdownReportArg> uploadImages(final UserInterface user,
            final LeaseRecordServerInterface.SubmitBreakdownReportArg arg) {
        ArrayList<String> paths = arg.getLocalBitmapPathList();
        // With no local paths, nothing is uploaded and the arg goes straight on, keeping its empty
        // server path string.
        if (paths == null || paths.isEmpty()) {
            return Observable.just(arg);
        }
        UploadMultiImageCallback callback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] imageData) {
                // Each photo becomes its own UploadLeaseFile request. It carries the user JSON
                // with CurrentFileName as JsonData, and the raw image bytes as currentFileBytes.
                return new MultiImageInterfaces.UploadImageRequestable(fileName, imageData) {
                    @Override
                    public RequestArg[] getHttpRequestArgs() {
                        JsonObject o = LeaseModule.newJsonData(user);
                        o.addProperty("CurrentFileName", getImageFileName());
                        return new RequestArg[]{new RequestArg("JsonData", o.toString()),
                                new RequestArg("currentFileBytes", getImageFileBytes())};
                    }

                    @Override
                    public String getMethodName() {
                        return "UploadLeaseFile";
                    }

                    @Override
                    public String getTypeTag() {
                        return null;
                    }
                };
            }
        };
        LeaseModule m = LeaseModule.getInstance();
        // The module's context and background server option are passed to the upload. Each reply
        // string is parsed into an UploadFileResult, and the whole list is delivered to the map
        // step.
        return ImageModule.getInstance().uploadMutilImages(m.getContext(), m.getBgServerOption(), callback, paths,
                new Func1<String, UploadFileResult>() {
                    @Override
                    public UploadFileResult call(String s) {
                        return new Gson().fromJson(s, UploadFileResult.class);
                    }
                }).map(new Func1<ArrayList<UploadFileResult>, LeaseRecordServerInterface.SubmitBreakdownReportArg>() {
            @Override
            public LeaseRecordServerInterface.SubmitBreakdownReportArg call(ArrayList<UploadFileResult> results) {
                // Joins the FileUrl values with commas and no leading or trailing comma. For
                // example, a.jpg and b.jpg give "a.jpg,b.jpg", and a single photo gives just its
                // URL.
                StringBuilder sb = new StringBuilder();
                for (UploadFileResult r : results) {
                    if (sb.length() > 0) sb.append(',');
                    sb.append(r.FileUrl);
                }
                // The arg is changed in place and returned, so the caller's
                // SubmitBreakdownReportArg also holds the server paths afterwards.
                arg.setServerImagePathStr(sb.toString());
                return arg;
            }
        });
    }
}
