/*
 * Carries the data for closing one issue: a store code, a transaction date string, a checklist
 * code, a close remark and a shift number.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

public class OHSCloseOHSIssue {
    private String StoreCode;
    /**
     * The date is kept as plain text, and no format is enforced here.
     */
    private String TrnDate;
    private String CheckListCode;
    private String IssueCloseRemark;

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    public String getTrnDate() {
        return TrnDate;
    }

    public void setTrnDate(String trnDate) {
        TrnDate = trnDate;
    }

    public String getCheckListCode() {
        return CheckListCode;
    }

    public void setCheckListCode(String checkListCode) {
        CheckListCode = checkListCode;
    }

    public String getIssueCloseRemark() {
        return IssueCloseRemark;
    }

    public void setIssueCloseRemark(String issueCloseRemark) {
        IssueCloseRemark = issueCloseRemark;
    }

    public int getShiftNo() {
        return ShiftNo;
    }

    public void setShiftNo(int shiftNo) {
        ShiftNo = shiftNo;
    }

    /**
     * A primitive int, so an unset shift reads as 0, not null.
     */
    private int ShiftNo;
}
