/*
 * Holds a site code and site name together with the code of the company the site is tied to. All
 * three are private strings with getters and setters, and each stays null until set.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

public class SlectedCompanyList {
    public String getSiteCode() {
        return SiteCode;
    }

    public void setSiteCode(String siteCode) {
        SiteCode = siteCode;
    }

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    public String getCoCode() {
        return CoCode;
    }

    public void setCoCode(String coCode) {
        CoCode = coCode;
    }

    private String SiteCode;
    private String SiteName;
    private String CoCode;
}
