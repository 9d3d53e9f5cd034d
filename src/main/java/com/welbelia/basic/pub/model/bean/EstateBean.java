/*
 * Holds one estate's display and identity data and exposes it through the estate, merchant-estate
 * and paging interfaces it implements, so one object serves as both an estate record and a paged
 * list item. Data enters through the seven-argument constructor, the Parcel constructor, or the
 * few setters that actually store a value. Several interface setters are empty, and the city
 * accessors return fixed values. writeToParcel and the Parcel constructor must keep one shared
 * field order.
 */
package com.welbelia.basic.pub.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.basic.pub.model.AppConfiguration;

import java.util.Locale;

public class EstateBean implements AppMerchantEstateInterface, PageBuzObj {
    /**
     * The Android framework uses this to rebuild an instance from a Parcel through the protected
     * constructor, and to allocate typed arrays of the requested size.
     */
    public static final Parcelable.Creator<EstateBean> CREATOR = new Parcelable.Creator<EstateBean>() {
        @Override
        public EstateBean createFromParcel(Parcel source) {
            return new EstateBean(source);
        }

        @Override
        public EstateBean[] newArray(int size) {
            return new EstateBean[size];
        }
    };
    private String Name;
    /**
     * Within this class, only the Parcel constructor assigns this field and the others down to
     * ClubhouseIsOpening; their getters just return them.
     */
    private boolean HasStartImage;
    private String StartImage;
    private String LocationAxis;
    private String PSPhone;
    private String AndroidAppLogo;
    private String AndroidBgImageUrl;
    private boolean ClubhouseIsOpening;

    private String AppEstateId;
    private String EstateId;
    private String EstateCode;
    private String AppCode;
    private String EstateCss;

    private String AppMerchantId;

    /**
     * These paging position values are changed only through setRowNumber and setPagination, and
     * they survive parceling as two ints.
     */
    private int mRowNumber;
    private int mPagination;

    // Current server time, returned as the paging start tag
    private String CurrentServerTime;

    /**
     * This constructor leaves the image, phone, location, flag, paging and server-time fields at
     * their defaults, so the getters return null, false or 0 until the object is rebuilt from a
     * Parcel.
     */
    public EstateBean(String appMerchantId, String appEstateId, String name, String estateId, String estateCode, String appCode, String estateCss) {
        this.AppMerchantId = appMerchantId;
        AppEstateId = appEstateId;
        EstateId = estateId;
        EstateCode = estateCode;
        this.AppCode = appCode;
        this.EstateCss = estateCss;
        Name = name;
    }

    @Override
    public String getAppEstateId() {
        return AppEstateId;
    }

    @Override
    public String getEstateCss() {
        return EstateCss;
    }

    @Override
    public String getEstateCode() {
        return EstateCode;
    }

    @Override
    public void setEstateCode(String estateCode) {
        EstateCode = estateCode;
    }

    @Override
    public String getEstateName8LanguageMode(Locale languageMode) {
        return Name;
    }

    @Override
    public void setEstateName8LanguageMode(Locale languageMode, String estateName) {

    }

    public String getName() {
        // This goes through the language-mode lookup with the app's current locale, but that
        // lookup ignores the locale, so the result is always Name.
        return getEstateName8LanguageMode(AppConfiguration.getInstance().getLanguageMode());
    }

    public boolean isHasStartImage() {
        return HasStartImage;
    }

    public String getStartImage() {
        return StartImage;
    }

    public String getLocationAxis() {
        return LocationAxis;
    }

    public String getPSPhone() {
        return PSPhone;
    }

    public String getAndroidAppLogo() {
        return AndroidAppLogo;
    }

    public String getAndroidBgImageUrl() {
        return AndroidBgImageUrl;
    }

    public boolean isClubhouseIsOpening() {
        return ClubhouseIsOpening;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public EstateInterface getEstateInterface() {
        // The bean is itself the estate, so callers asking for the estate view get this same
        // object.
        return this;
    }

    @Override
    public long getAppCityId() {
        return 0;
    }

    @Override
    public void setAppCityId(long appCityId) {

    }

    @Override
    public void setAppEstateId(String appEstateId) {

    }

    @Override
    public String getCityName8LanguageMode(Locale languageMode) {
        return null;
    }

    @Override
    public void setCityName8LanguageMode(Locale languageMode, String cityName) {

    }

    @Override
    public String getIdStr() {
        return getAppEstateId();
    }

    @Override
    public String getAppMerchantId() {
        return AppMerchantId;
    }

    @Override
    public void setAppMerchantId(String appMerchantId) {
        this.AppMerchantId = appMerchantId;
    }

    @Override
    public void setEstateInterface(EstateInterface estateInterface) {
        setAppCityId(estateInterface.getAppCityId());
        Locale languageModel = BaseAppConfiguration.getInstance().getLanguageMode();
        setCityName8LanguageMode(languageModel,
                estateInterface.getCityName8LanguageMode(languageModel));

        setAppEstateId(estateInterface.getAppEstateId());
        setEstateCode(estateInterface.getEstateCode());
        setEstateName8LanguageMode(languageModel,
                estateInterface.getEstateName8LanguageMode(languageModel));
        this.EstateCss = estateInterface.getEstateCss();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeByte(HasStartImage ? (byte) 1 : (byte) 0);
        dest.writeString(this.StartImage);
        dest.writeString(this.LocationAxis);
        dest.writeString(this.PSPhone);
        dest.writeString(this.AndroidAppLogo);
        dest.writeString(this.AndroidBgImageUrl);
        dest.writeByte(ClubhouseIsOpening ? (byte) 1 : (byte) 0);
        dest.writeString(this.AppEstateId);
        dest.writeString(this.EstateId);
        dest.writeString(this.EstateCode);
        dest.writeString(this.AppCode);
        dest.writeString(this.EstateCss);
        dest.writeString(this.AppMerchantId);

        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);

        dest.writeString(this.CurrentServerTime);
    }

    protected EstateBean(Parcel in) {
        this.Name = in.readString();
        // Any non-zero byte reads back as true.
        this.HasStartImage = in.readByte() != 0;
        this.StartImage = in.readString();
        this.LocationAxis = in.readString();
        this.PSPhone = in.readString();
        this.AndroidAppLogo = in.readString();
        this.AndroidBgImageUrl = in.readString();
        this.ClubhouseIsOpening = in.readByte() != 0;
        this.AppEstateId = in.readString();
        this.EstateId = in.readString();
        this.EstateCode = in.readString();
        this.AppCode = in.readString();
        this.EstateCss = in.readString();
        this.AppMerchantId = in.readString();

        // Row number is read before pagination, mirroring the order in writeToParcel. Swapping
        // these reads would silently exchange the two values.
        mRowNumber = in.readInt();
        this.mPagination = in.readInt();

        this.CurrentServerTime = in.readString();
    }
}
