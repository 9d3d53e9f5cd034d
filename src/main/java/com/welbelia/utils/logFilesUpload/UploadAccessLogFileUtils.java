/*
 * startUpload first appends a line to the day's file in an AccessLog folder and then sends every
 * file in that folder, one at a time, as Base64 text through a ModelSource using the background
 * server option. A file is deleted once its request succeeds; the first error stops the chain and
 * calls onFailure, leaving that file and any not yet sent for a later run. onSccess runs only
 * after every file has been sent. init must come before startUpload, and name, token and remark
 * are read into each request when it is built.
 */
package com.welbelia.utils.logFilesUpload;

import android.content.Context;
import android.util.Base64;

import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

import org.joda.time.DateTime;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Writes one line for each start of the app by a signed-in user to the day's access log, and sends
 * the logs to the server; a log the server has taken is deleted.
 */
public class UploadAccessLogFileUtils {
    public interface OnUploadInterface {
        void onSccess();

        void onFailure();
    }

    /**
     * The application context is kept so that the helper does not hold a page.
     */
    private Context mContext;
    private File mLogDir;
    private String mName;
    private String mUserToken;
    private String mRemark;
    private OnUploadInterface mUploadInterface;

    public void init(Context context) {
        mContext = context.getApplicationContext();
        File root = mContext.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable; the log then goes
        // under the internal files folder.
        mLogDir = new File(root != null ? root : mContext.getFilesDir(), "AccessLog");
    }

    public void setName(String name) {
        mName = name;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public void setUploadInterface(OnUploadInterface uploadInterface) {
        mUploadInterface = uploadInterface;
    }

    /**
     * Throws only for the local log write; upload errors reach onFailure instead.
     */
    public void startUpload() throws IOException {
        DateTime now = new DateTime();
        if (!mLogDir.exists() && !mLogDir.mkdirs()) {
            throw new IOException("cannot create " + mLogDir);
        }
        // Append mode adds one line per start to the day's file, which is named with eight digits
        // of year, month and day plus ".log".
        try (OutputStream out = new FileOutputStream(new File(mLogDir, now.toString("yyyyMMdd") + ".log"), true)) {
            // A null name is written as the text "null".
            out.write((now.toString("yyyy-MM-dd HH:mm:ss") + " " + mName + " open\n").getBytes(StandardCharsets.UTF_8));
        }
        // listFiles returns null when the folder can't be read; the empty array then completes at
        // once and onSccess runs.
        File[] logs = mLogDir.listFiles();
        // concatMap sends one file at a time, in the order listFiles returns, and waits for each
        // answer before the next.
        Observable.from(logs == null ? new File[0] : logs).concatMap(new Func1<File, Observable<File>>() {
            @Override
            public Observable<File> call(final File log) {
                String content;
                try {
                    // NO_WRAP keeps the Base64 text on one line, with no line breaks inserted.
                    content = Base64.encodeToString(readAll(log), Base64.NO_WRAP);
                } catch (IOException e) {
                    // A file that can't be read ends the whole chain with that error.
                    return Observable.error(e);
                }
                // The parse function returns the answer text unchanged, since only success
                // matters, and the map below swaps that text for the file.
                ModelSource<String, UploadAccessLogFile> source = new ModelSource<>(mContext, ServerUtil.getBgServerOption(),
                        new UploadAccessLogFile(mName, mUserToken, mRemark, log.getName(), content),
                        new Func1<String, String>() {
                            @Override
                            public String call(String s) {
                                return s;
                            }
                        });
                // An answer carrying an error code becomes an error, so that file is kept and
                // onFailure runs.
                source.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());
                // ModelSource delivers on the main thread, so the delete and the callbacks run
                // there.
                return source.Observable().map(new Func1<String, File>() {
                    @Override
                    public File call(String s) {
                        return log;
                    }
                });
            }
        }).subscribe(new Action1<File>() {
            @Override
            public void call(File log) {
                // A file still present after this is sent again on the next run.
                log.delete();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The listener is optional; without one, failure and success pass silently.
                if (mUploadInterface != null) {
                    mUploadInterface.onFailure();
                }
            }
        }, new Action0() {
            @Override
            public void call() {
                if (mUploadInterface != null) {
                    mUploadInterface.onSccess();
                }
            }
        });
    }

    /**
     * Reads the whole file into memory; the loop stops when read returns -1 at the end of the
     * file.
     */
    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Describes the request for one file: five named arguments sent to the server method
     * UploadAccessLogFile.
     */
    public static class UploadAccessLogFile implements HttpRequestable {
        private final String mUserName;
        private final String mUserToken;
        private final String mRemark;
        private final String mFileName;
        private final String mFileContent;

        public UploadAccessLogFile(String userName, String userToken, String remark, String fileName, String fileContent) {
            mUserName = userName;
            mUserToken = userToken;
            mRemark = remark;
            mFileName = fileName;
            mFileContent = fileContent;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserName", mUserName),
                    new RequestArg("UserToken", mUserToken),
                    new RequestArg("Remark", mRemark),
                    new RequestArg("FileName", mFileName),
                    new RequestArg("FileContent", mFileContent),
            };
        }

        @Override
        public String getMethodName() {
            return "UploadAccessLogFile";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
