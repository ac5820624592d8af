/*
 * Groups checklist entries under one category code and description by holding a list of CheckList
 * objects.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

import java.util.List;

public class HouseKeepingCategory {
    private String CategoryCode;
    private String CategoryDesc;
    /**
     * Null until setCheckList is called. getCheckList returns this stored list itself, so any
     * change a caller makes to it shows up here.
     */
    private List<CheckList> CheckList = null;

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

    public List<CheckList> getCheckList() {
        return CheckList;
    }

    public void setCheckList(List<CheckList> checkList) {
        CheckList = checkList;
    }

}
