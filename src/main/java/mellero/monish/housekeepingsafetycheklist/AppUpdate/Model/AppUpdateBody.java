/*
 * Request body for ApiService.AppVersionCheck: a flat set of device, app, user and location
 * values, each held as a String behind a plain getter and setter. Nothing is validated or
 * converted here, so whatever text a caller sets is what gets serialized. If the body is written
 * by Gson's field reflection, the JSON keys are the field names exactly as spelled, including
 * their mixed case.
 */
package mellero.monish.housekeepingsafetycheklist.AppUpdate.Model;

public class AppUpdateBody {

    private String Brand;
    private String Manufacturer;
    private String Serial;
    private String Model;
    /**
     * This is the only field that starts in lowercase, so its key would be sdk while its
     * neighbours keep capitals, such as Model.
     */
    private String sdk;
    private String Version_Release;
    private String AppCode;
    private String DeviceId;
    private String UserCode;
    /**
     * Latitude and Longitude are text, not numbers, so no range such as -90 to 90 is checked
     * before sending.
     */
    private String Latitude;
    private String Longitude;
    private String Address;
    private String SiteCode;
    /**
     * Carried like the others; no format for it is fixed here.
     */
    private String Field1;

    public String getVersion_Release() {
        return Version_Release;
    }

    public void setVersion_Release(String version_Release) {
        Version_Release = version_Release;
    }

    public String getSerial() {
        return Serial;
    }

    public void setSerial(String serial) {
        Serial = serial;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    public String getAppCode() {
        return AppCode;
    }

    public void setAppCode(String appCode) {
        AppCode = appCode;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getSiteCode() {
        return SiteCode;
    }

    public void setSiteCode(String siteCode) {
        SiteCode = siteCode;
    }

    public String getField1() {
        return Field1;
    }

    public void setField1(String field1) {
        Field1 = field1;
    }
}
