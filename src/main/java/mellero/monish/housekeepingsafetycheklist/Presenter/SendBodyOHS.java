/*
 * Collects one answer as five strings: the category and checklist codes, the value, the remark and
 * the image. Each is set through its own setter; the type has no getters and checks none of the
 * values.
 */
package mellero.monish.housekeepingsafetycheklist.Presenter;

/**
 * One OH&S or Covid checklist answer. All fields start null.
 */
public class SendBodyOHS {
    private String CategoryCode;
    private String CheckListCode;
    private String CheckValue;
    private String CheckRemark;
    private String Image;

    public void setCategoryCode(String categoryCode) {
        CategoryCode = categoryCode;
    }

    public void setCheckListCode(String checkListCode) {
        CheckListCode = checkListCode;
    }

    public void setCheckValue(String checkValue) {
        CheckValue = checkValue;
    }

    public void setCheckRemark(String checkRemark) {
        CheckRemark = checkRemark;
    }

    public void setImage(String image) {
        Image = image;
    }
}
