/*
 * Reply of ApiService.AppVersionCheck, holding the app's code, name, version number and date, and
 * the URL of its package, with plain accessors and no logic.
 */
package mellero.monish.housekeepingsafetycheklist.AppUpdate.Model;

public class AppUpdateResponse {

    private String AppCode;
    private String AppName;
    /**
     * A boxed Float, so it may be null; as a float, a version sent as 1.10 reads back as 1.1 and
     * cannot be told apart from 1.1.
     */
    private Float  VersionNo;
    private String VersionDate;
    private String AppUrl;

    public String getAppCode() {
        return AppCode;
    }

    public void setAppCode(String appCode) {
        AppCode = appCode;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public Float getVersionNo() {
        return VersionNo;
    }

    public void setVersionNo(Float versionNo) {
        VersionNo = versionNo;
    }

    public String getVersionDate() {
        return VersionDate;
    }

    public void setVersionDate(String versionDate) {
        VersionDate = versionDate;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String appUrl) {
        AppUrl = appUrl;
    }
}
