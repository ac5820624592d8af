/*
 * Holds one checklist line: its codes and descriptions, the entered value, a remark, an up-to-date
 * string, image data and a row type. It implements Parcelable, so it can move between Android
 * components. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order: seven strings, the row type as an int, the image string, then the image string list.
 * CREATOR hands the Parcel constructor to the platform when it unpacks an entry or builds an
 * array.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CheckList implements Parcelable {
    private String CheckListCode;
    private String CheckListDesc;
    private String CheckValue;
    private String CheckRemark;
    private String UpToDate;
    private String CategoryCode;
    private String CategoryDesc;
    private String Image;

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    /**
     * Marks the entry as a HEADER or an ordinary ROW. It may be null, which the parcel code stores
     * as -1.
     */
    private RowType rowType;

    /**
     * Stays null until set. A null list written with writeStringList comes back as null from
     * createStringArrayList.
     */
    private List<String>ImageList=null;

    public List<String> getImageList() {
        return ImageList;
    }

    public void setImageList(List<String> imageList) {
        ImageList = imageList;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reordering either side
     * shifts every later value into the wrong field.
     */
    protected CheckList(Parcel in) {
        CheckListCode = in.readString();
        CheckListDesc = in.readString();
        CheckValue = in.readString();
        CheckRemark = in.readString();
        UpToDate = in.readString();
        CategoryCode = in.readString();
        CategoryDesc = in.readString();
        int tmpRowType = in.readInt();
        // -1 restores null. Any other number indexes RowType.values(), so 0 gives ROW and 1 gives
        // HEADER. Reordering the enum constants changes what a stored number decodes to.
        this.rowType = tmpRowType == -1 ? null : RowType.values()[tmpRowType];
        Image = in.readString();
        ImageList = in.createStringArrayList();
    }

    public CheckList() {

    }


    public static final Creator<CheckList> CREATOR = new Creator<CheckList>() {
        @Override
        public CheckList createFromParcel(Parcel in) {
            return new CheckList(in);
        }

        @Override
        public CheckList[] newArray(int size) {
            return new CheckList[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CheckListCode);
        dest.writeString(CheckListDesc);
        dest.writeString(CheckValue);
        dest.writeString(CheckRemark);
        dest.writeString(UpToDate);
        dest.writeString(CategoryCode);
        dest.writeString(CategoryDesc);
        // Stores the enum ordinal, or -1 for null, so the Parcel constructor can map it back.
        dest.writeInt(rowType == null ? -1 : rowType.ordinal());
        dest.writeString(Image);
        dest.writeStringList(ImageList);
    }
}
