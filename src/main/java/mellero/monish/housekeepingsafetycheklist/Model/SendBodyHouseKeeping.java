/*
 * Holds one checklist answer to be sent: category and checklist codes, the value, a remark, an
 * image string and a serial number.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

public class SendBodyHouseKeeping {
    private String CategoryCode;
    private String CheckListCode;
    /**
     * The value and remark are free text, and their setters do no checks.
     */
    private String CheckValue;
    private String CheckRemark;
    /**
     * A boxed Integer rather than an int, so an unset serial number stays null instead of 0.
     */
    private Integer SrNo;

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    private String Image;

    public String getCategoryCode() {
        return CategoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        CategoryCode = categoryCode;
    }

    public String getCheckListCode() {
        return CheckListCode;
    }

    public void setCheckListCode(String checkListCode) {
        CheckListCode = checkListCode;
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

    public Integer getSrNo() {
        return SrNo;
    }

    public void setSrNo(Integer srNo) {
        SrNo = srNo;
    }

}
