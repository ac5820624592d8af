/*
 * Describes one checklist entry to be sent: its category and checklist codes and descriptions, the
 * entered value, remark and up-to-date string, a row type and a list of CheckIssue items. Unlike
 * CheckList, it does not implement Parcelable and has no image fields. Every field is private and
 * set only through its setter.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

import java.util.List;

public class NewSendCheckList {
    private String CategoryCode;
    private String CategoryDesc;
    private String CheckListCode;
    private String CheckListDesc;
    private String CheckValue;
    private String CheckRemark;
    private String UpToDate;
    /**
     * Holds ROW or HEADER, or null when it has never been set.
     */
    private RowType rowType;

    public RowType getRowType() {
        return rowType;
    }

    public void setRowType(RowType rowType) {
        this.rowType = rowType;
    }

    public String getCategoryCode() {
        return CategoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        CategoryCode = categoryCode;
    }

    public String getCategoryDesc() {
        return CategoryDesc;
    }

    public void setCategoryDesc(String categoryDesc) {
        CategoryDesc = categoryDesc;
    }

    public String getCheckListCode() {
        return CheckListCode;
    }

    public void setCheckListCode(String checkListCode) {
        CheckListCode = checkListCode;
    }

    public String getCheckListDesc() {
        return CheckListDesc;
    }

    public void setCheckListDesc(String checkListDesc) {
        CheckListDesc = checkListDesc;
    }

    public String getCheckValue() {
        return CheckValue;
    }

    public void setCheckValue(String checkValue) {
        CheckValue = checkValue;
    }

    public String getCheckRemark() {
        return CheckRemark;
    }

    public void setCheckRemark(String checkRemark) {
        CheckRemark = checkRemark;
    }

    public String getUpToDate() {
        return UpToDate;
    }

    public void setUpToDate(String upToDate) {
        UpToDate = upToDate;
    }

    public List<CheckIssue> getCheckIssue() {
        return CheckIssue;
    }

    public void setCheckIssue(List<CheckIssue> checkIssue) {
        CheckIssue = checkIssue;
    }

    /**
     * Null until setCheckIssue runs. The getter hands back this same list, not a copy, so changes
     * made through it affect this object.
     */
    private List<CheckIssue> CheckIssue = null;
}
