/*
 * Carries a message string and a list of companies. Both fields are public and also have getters
 * and setters, and the list stays null until it is set.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

import java.util.ArrayList;

public  class CompanyResponse {

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String Message;

    public ArrayList<CompanyList> getcCompanyArryList() {
        return cCompanyArryList;
    }

    public void setcCompanyArryList(ArrayList<CompanyList> cCompanyArryList) {
        this.cCompanyArryList = cCompanyArryList;
    }
    public ArrayList<CompanyList> cCompanyArryList =null;

}
