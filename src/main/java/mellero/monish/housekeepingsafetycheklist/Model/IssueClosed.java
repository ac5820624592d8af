/*
 * Records the closing of one checklist issue: its category and checklist codes, the issue status,
 * closing remarks and an image string. The fields are private and reached only through getters and
 * setters, which appear above the fields they wrap.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

public class IssueClosed {
    private String CategoryCode;
    private String CheckListCode;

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

    public String getIssueStatus() {
        return IssueStatus;
    }

    public void setIssueStatus(String issueStatus) {
        IssueStatus = issueStatus;
    }

    public String getIssueClosedRemarks() {
        return IssueClosedRemarks;
    }

    public void setIssueClosedRemarks(String issueClosedRemarks) {
        IssueClosedRemarks = issueClosedRemarks;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    /**
     * Each of these starts as null until its setter runs.
     */
    private String IssueStatus;
    private String IssueClosedRemarks;
    private String Image;

}
