/*
 * One row of the list returned by ApiService.getAccounting: a key plus a start date, an end date
 * and a period label, with the dates kept as unparsed strings.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

public class AccountingResponse {

    /**
     * Boxed, so it can be null; unboxing it into an int such as postCompanyResponse's pintPKId
     * would then throw.
     */
    private Integer PKId;
    private String StartDate;
    private String EndDate;
    private String FinPeriod;

    public Integer getPKId() {
        return PKId;
    }

    public void setPKId(Integer PKId) {
        this.PKId = PKId;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getFinPeriod() {
        return FinPeriod;
    }

    public void setFinPeriod(String finPeriod) {
        FinPeriod = finPeriod;
    }
}
