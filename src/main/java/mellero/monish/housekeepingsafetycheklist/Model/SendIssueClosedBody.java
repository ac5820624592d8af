/*
 * Carries what is sent when closing an issue: a checklist code, a remark, an image string and a
 * category code. Each is a private string behind a getter and setter.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

public class SendIssueClosedBody {

    private String CheckListCode;
    private String Remark;
    private String Image;


    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
    public String getCheckListCode() {
        return CheckListCode;
    }

    public void setCheckListCode(String checkListCode) {
        CheckListCode = checkListCode;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCategoryCode() {
        return CategoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        CategoryCode = categoryCode;
    }

    /**
     * Declared after its accessors, and starts as null until setCategoryCode runs.
     */
    private String CategoryCode;

}
