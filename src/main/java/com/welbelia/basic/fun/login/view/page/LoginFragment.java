/*
 * Runs the staff login page: it hands saved credentials and remember flags to the presenter, sends
 * the typed name and password to the presenter on login, and on success stores the returned staff
 * profile, registers push, broadcasts the login and finishes the activity with RESULT_OK. It also
 * acts as the view for a separate forgot-password presenter, created and attached in onViewCreated
 * and detached in onDestroyView, and opens the email reset page when the first option of the
 * forgot-password menu is chosen. View fields are filled by the generated binder in onCreateView,
 * so every method that touches them must run after that and before onDestroyView. A helper path
 * builds and sends a SOAP request, over HTTPS with a keystore read from a stream when the URL asks
 * for it.
 */
package com.welbelia.basic.fun.login.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.basic.fun.login.presenter.LoginPresenter;
import com.welbelia.basic.fun.login.view.base.LoginBaseFragment;
import com.welbelia.basic.fun.login.view.base.LoginFragmentBuilder;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.basic.pub.model.data.MPSharePreference;
import com.welbelia.basic.pub.pushMsg.model.AppJpushManager;
import com.welbelia.hkUtils.pc_hk.inter.LoginView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hkUtils.pc_hk.presenter.ForgetPasswordPresenter;
import com.welbelia.hkUtils.pc_hk.view.inter.ForgetPasswordView;
import com.welbelia.hkUtils.setting.presenter.CallSettingPhonePresenter;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsServiceConnectionSE;
import org.ksoap2.transport.HttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginFragment
        extends LoginBaseFragment<LoginView, LoginPresenter>
        implements LoginView, ForgetPasswordView {

    /**
     * Tag the Builder reports for this page, equal to the class's simple name.
     */
    public static final String PAGE_TAG = LoginFragment.class.getSimpleName();

    public static final int REQUEST_CODE_select_estate = 1;

    /**
     * Hold the name and password read from the fields when the login button was last pressed.
     */
    private String mUserName, mPassWord;

    /**
     * Filled by the generated binder from login_fragment_main and set back to null by its unbind.
     */
    EditText mEditUserName;
    EditText mEditPassWord;
    View mBtnLogin;
    ImageView mImageView;
    TextView mForgetPassword;

    CheckBox mRememberUserName;
    CheckBox mRememberPassWord;

    TextView mLoginTipsTv;


    /**
     * Second presenter for the forgot-password view role; it lives only between onViewCreated and
     * onDestroyView.
     */
    private ForgetPasswordPresenter mForgetPasswordPresenter;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void loginSuccess(String result) {
        // The success toast is shown before the response is parsed, so it appears even when the
        // JSON yields a null bean and nothing else happens.
        Toast.Short(
                mActivity,
                mActivity.getString(com.welbelia.pc_hk.R.string.login_success)
        );
        // TypeToken captures StaffBean as the target type; result is read as a JSON object whose
        // fields map onto StaffBean.
        Type type = new TypeToken<StaffBean>(){}.getType();
        StaffBean bean = new Gson().fromJson(
                result,
                type
        );

        // A null bean, for example from a null or empty result string, skips saving, push
        // registration and finishing, leaving the login page open.
        if (bean != null) {
            // Sets the staff profile on the shared configuration singleton and commits it.
            AppConfiguration
                    .getInstance()
                    .setStaffBean(bean)
                    .commitSave();
            // the older repair flow's module gets the staff, as AppApplication hands it at start
            MalfunctionModule.getInstance().setUser(bean);

            // 登录成功时，发送关于此事件的广播
            final Intent intent = new Intent("android.intent.action.LOGIN_BROADCAST");
            // The no-argument Handler uses the current thread's looper; the broadcast goes out
            // 2000 ms later through the mActivity reference, after finish below has already been
            // called.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    mActivity.sendBroadcast(intent);
                }
            }, 2000);

            // Push registration happens only after a bean was stored.
            AppJpushManager.registerJpushManager();
            // RESULT_OK tells the caller that started this activity that login succeeded; finish
            // then closes it.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public String getRegistrationID4Jpush() {
        // Supplies the JPush registration id from the SDK for the current activity.
        return JPushInterface.getRegistrationID(mActivity);
    }

    @Override
    public void showAccountExpiredUiAction() {
        showInfo(com.welbelia.basic.fun.R.string.utils_User_tips_Invalid_account);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.login_fragment_main, container, false);
        // Binding here fills all view fields, which initViews and setOnInteractListener in
        // onViewCreated rely on.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The forget-password presenter is created together with the view, so it is only attached
        // while this fragment has views.
        mForgetPasswordPresenter = new ForgetPasswordPresenter();
        mForgetPasswordPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, so each view creation attaches once and each
        // destruction detaches once.
        mForgetPasswordPresenter.detachView(false);
    }

    void uiAction() {
        initUI();

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // This page shows no toolbar, unlike the email reset page which shows one.
        mToolBarManager.removeToolBarManager();
        // setPaintFlags replaces all paint flags with underline only, so anti-aliasing is switched
        // back on right after.
        mForgetPassword.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        mForgetPassword.getPaint().setAntiAlias(true);
        // Values read from preferences go to presenter.init with the activity; setEtUi and setCbUi
        // are the view callbacks that put such values into the fields and checkboxes.
        String userName = MPSharePreference.getUsername(mActivity);
        String pswd = MPSharePreference.getPassword(mActivity);
        boolean isUserRemerber = MPSharePreference.getUsernameState(mActivity);
        boolean isPswdRemerber = MPSharePreference.getPasswordState(mActivity);

        mLoginTipsTv.setText("If you need an account, please contact the client service department");

        presenter.init(
                mActivity,
                userName,
                pswd,
                isUserRemerber,
                isPswdRemerber
        );
    }

    @Override
    public void saveUserNameAndState(String userName, boolean isUserRemerber) {
        // Stores the name and its remember flag in preferences so initViews can read them next
        // time.
        MPSharePreference.saveUsername(mActivity, userName);
        MPSharePreference.saveUsernameState(mActivity, isUserRemerber);
    }

    @Override
    public void savePasswordAndState(String pswd, boolean isPswdRemerber) {
        MPSharePreference.savePassword(mActivity, "");
        MPSharePreference.savePasswordState(mActivity, isPswdRemerber);
    }

    @Override
    public void setEtUi(String userName, String pswd) {
        // Both fields are overwritten, so passing empty strings clears them.
        mEditUserName.setText(userName);
        mEditPassWord.setText(pswd);
    }

    @Override
    public void setCbUi(boolean isUserRemerber, boolean isPswdRemerber) {
        // setChecked does not fire the click listeners set in setOnInteractListener, so restoring
        // the flags does not call back into the presenter.
        mRememberUserName.setChecked(isUserRemerber);
        mRememberPassWord.setChecked(isPswdRemerber);
    }

    @Override
    public String getAccountString() {
        // Returns the raw text without trimming, unlike the email reset page which trims its
        // entry.
        return mEditUserName.getText().toString();
    }

    @Override
    public String getPwdString() {
        // Returns the password text as typed, including any surrounding spaces.
        return mEditPassWord.getText().toString();
    }

    @Override
    public void showCallSettingPhoneUi(String msg, String confirmText, String cancelText, final CallSettingPhonePresenter.UiCallBack callBack) {
        // The confirm button forwards to the callback; the cancel button has no listener, so it
        // only dismisses the dialog.
        new AlertDialog.Builder(mActivity)
                .setMessage(msg)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onConfirmBtnClick();
                    }
                })
                .setNegativeButton(cancelText, null)
                .show();
    }

    private void setOnInteractListener() {

        mRememberUserName.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // isChecked is read inside the click handler, after the checkbox has already
                // toggled, so it reflects the new state.
                boolean isUserRemerber = mRememberUserName.isChecked();
                presenter.clickRememberUserName(isUserRemerber);
            }

        });
        mRememberPassWord.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Reads the new state the same way as the name checkbox.
                boolean isPswdRemerber = mRememberPassWord.isChecked();
                presenter.clickRememberPassWord(isPswdRemerber);
            }
        });
        mImageView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The close image behaves like the back key of the hosting activity.
                mActivity.onBackPressed();
            }
        });
        mBtnLogin.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Text is copied into the fields at click time and sent untrimmed to the presenter
                // together with the activity.
                mUserName = mEditUserName.getText().toString();
                mPassWord = mEditPassWord.getText().toString();
                presenter.doGetUserInfo(mActivity, mUserName, mPassWord);
            }
        });

        mForgetPassword.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String[] items = {
                        "Via Email registered",
                        "Via Tel"
                };
                new BottomSelectorPopDialog(
                        mActivity, items, com.welbelia.basic.fun.R.color.colorAccent
                )
                        .setListener(new BottomSelectorPopDialog.Listener() {
                            // Only index 0 acts, opening the email reset page; index 1 has no
                            // action here.
                            @Override
                            public void onBtnItemClick(int which) {
                                // 0 : 绑定的邮箱
                                // 1 : 电话
                                if (which == 0) //邮箱
                                    showFindPassword8EmailUiAction();
                            }

                            @Override
                            public void onCancelBtnClick() {
                                // none
                            }
                        })
                        .show();
            }
        });

        mLoginTipsTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                //TODO login tips click action
            }
        });
    }

    /**
     * 使用内置证书测试 SOAP 接口请求
     */
    private void testSoapWithBuiltInCertificate() {
        Observable
                .just(
                        getResources().openRawResource(com.welbelia.utils.thirdParty.jPush.R.raw.hk_cic)
                )
                .subscribeOn(Schedulers.io())
                .doOnNext(
                        new Action1<InputStream>() {
                    @Override
                    public void call(InputStream cer) {
                        HttpRequestable hr = new HttpRequestable() {
                            @Override
                            public RequestArg[] getHttpRequestArgs() {
                                return new RequestArg[]{new RequestArg("username", "111222"), new RequestArg("Language", "1")};
                            }

                            @Override
                            public String getTypeTag() {
                                return null;
                            }

                            @Override
                            public String getMethodName() {
                                return "GetUserLoginInfoV2";
                            }
                        };
                        ServerOption option = new ServerOption("https://mobile.service.example/MobileService.svc", "IHangYickService");
                        getFromNetWork(hr, option, cer);
                    }
                })
                .subscribe(new Action1<InputStream>() {
                    @Override
                    public void call(InputStream inputStream) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Sends one SOAP call built from httpRequestable to the service in option, using
     * crtInputStream as the trust store when the URL is https. The method name and arguments go
     * into a SoapObject under the tempuri.org namespace, and the SOAP action is that namespace,
     * the remote interface and the method joined by slashes. Errors during the call are printed
     * and swallowed; afterwards the property named method plus "Result" is read when the body is a
     * non-empty SoapObject.
     */
    private void getFromNetWork(HttpRequestable httpRequestable, ServerOption option, InputStream crtInputStream ) {
        String soapMethod =  httpRequestable.getMethodName();
        SoapObject request = new SoapObject("http://tempuri.org/",soapMethod );
        // 设置需调用WebService接口需要传入的参数
        RequestArg[] args = httpRequestable.getHttpRequestArgs();
        // Arguments are added in array order, which becomes their order in the request body.
        for (int i = 0; i < args.length; i++) {
            RequestArg arg = args[i];
            request.addProperty(arg.getName(), arg.getValue());
        }
        // 根据soap版本号创建 SoapSerializationEnvelope 对象
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                110);
        // 110 is the ksoap2 value for SOAP 1.1; dotNet switches the envelope to the form ksoap2
        // uses for .NET web services.
        envelope.dotNet = true;
        // 设置 SOAP调用请求
        envelope.setOutputSoapObject(request);
        // 启用序列化
        envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
        // Registering MarshalBase64 lets byte arrays in the request be written as base64.
        new MarshalBase64().register(envelope);

        String WSDL_URL = option.getWebserviceUrl();
        String SOAP_ACTION = "http://tempuri.org/"+ option.getRemoteInterface()+"/"+ soapMethod;

        URL u;
        // An unparseable URL ends the call silently before anything is sent.
        try {
            u = new URL(WSDL_URL);
        } catch (MalformedURLException e) {
            return;
        }
        try {
            HttpTransportSE ht = null;
            String protocol = u.getProtocol();
            if ("https".equals(protocol)) {
                String host = u.getHost();
                String file = u.getFile();
                ht = new HttpsTransportSE(host, u.getPort() != -1 ? u.getPort() : u.getDefaultPort(), file, 1000);
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                try {
                    // The stream is loaded as a keystore of the platform default type and closed
                    // in finally even if loading fails.
                    trustStore.load(crtInputStream, "KEYSTORE_PASSWORD".toCharArray());
                }finally {
                    crtInputStream.close();
                }
                // The factory built from the keystore is set on the transport's HTTPS connection,
                // so the server certificate is checked against that keystore instead of the system
                // store.
                SSLSocketFactory factory = getSSLSocketFactory(trustStore);
                //获取默认的传输管理器，然后设置SocketFactory
                ((HttpsServiceConnectionSE) (ht.getServiceConnection())).setSSLSocketFactory(factory);
            }else {
                ht = new HttpTransportSE(WSDL_URL, 1000);
            }
            // debug keeps the raw request and response text on the transport.
            ht.debug = true;
            ht.call(SOAP_ACTION, envelope);
        } catch (SocketTimeoutException | XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

            // bodyIn is null if no response was parsed and may hold a non-SoapObject such as a
            // fault; the caught cast and the null check skip reading in both cases.
            SoapObject sodd = null;
        try {
            sodd = (SoapObject) envelope.bodyIn;
        }catch (ClassCastException e){

        }

        if (sodd != null) {
            if (sodd.getPropertyCount() != 0 ) {
                getPropertyAsString( sodd, soapMethod+"Result");
            }
        }

    }

    /**
     * Reads a named property and returns its text: a PropertyInfo wrapper is unwrapped to its
     * value first, anything else goes through String.valueOf, so a null value comes back as the
     * string "null".
     */
    public static String getPropertyAsString(SoapObject result, String key)
    {
        Object pro = result.getProperty(key);

        if (pro instanceof PropertyInfo)
            return String.valueOf(((PropertyInfo)pro).getValue());

        return String.valueOf(pro);
    }

    /**
     * 根据信任的KeyStore获得SSLSocketFactory
     */
    private SSLSocketFactory getSSLSocketFactory( KeyStore trustStore) throws KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        // The trust manager factory uses the platform default algorithm and trusts the
        // certificates in trustStore rather than the system ones.
        TrustManagerFactory tm =TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tm.init(trustStore);
        //创建SSLContext对象，并使用我们指定的信任管理器初始化
        SSLContext sslContext = SSLContext.getInstance("SSL");
        // No key managers are passed, so no client certificate is offered, and the null random
        // source lets the platform choose one.
        sslContext.init(null, tm.getTrustManagers(), null);
        //从该对象中获取安全套接字工厂
        return sslContext.getSocketFactory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showCallPhoneDialog(final String phoneNum) {
        showDialog(
                new AlertDialog.Builder(mActivity)
                        .setTitle(getResourceString(com.welbelia.basic.fun.R.string.util_toast_dialornot) + phoneNum)
                        .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callPhone(phoneNum);
                            }
                        })
                        .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_no, null)
        );
    }


    @Override
    public void showFindPassword8EmailUiAction() {
        // Opens the email reset page through its Builder, which supplies the page tag and an empty
        // argument bundle.
        new FindPassword8EmailFragment.Builder(mActivity)
                .display();
    }

    private void initArgs() {
    }

    public static class Builder extends LoginFragmentBuilder<LoginFragment> {

        public Builder(final Context context) {
            super(context);
        }

        @Override
        public LoginFragment create() {
            final LoginFragment fragment = new LoginFragment();
            // An empty Bundle gives the new fragment non-null arguments.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return LoginFragment.PAGE_TAG;
        }
    }
}
