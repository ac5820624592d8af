/*
 * Holds the text fields of one detailed item: a message, a remark, an image string, and an issue
 * description, action plan and status. Every field is public and also has a getter and setter, so
 * callers may use either path. No field has a default value, so an unset field reads as null.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

public class DetailedCallBack {
    public String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String Remark;
    public String Image;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String IssueDesc;
    public String ActionPlanDesc;
    public String IssueStatus;

    public String getIssueDesc() {
        return IssueDesc;
    }

    public void setIssueDesc(String issueDesc) {
        IssueDesc = issueDesc;
    }

    public String getActionPlanDesc() {
        return ActionPlanDesc;
    }

    public void setActionPlanDesc(String actionPlanDesc) {
        ActionPlanDesc = actionPlanDesc;
    }

    public String getIssueStatus() {
        return IssueStatus;
    }

    public void setIssueStatus(String issueStatus) {
        IssueStatus = issueStatus;
    }


}
