/*
 * Holds a company code and name pair, reached only through its getters and setters.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

public class CompanyList {
    private String CoCode;
    private String CoName;

    public String getCoCode() {
        return CoCode;
    }

    public void setCoCode(String coCode) {
        CoCode = coCode;
    }

    public String getCoName() {
        return CoName;
    }

    public void setCoName(String coName) {
        CoName = coName;
    }
}
