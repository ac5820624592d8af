/*
 * Describes one store by its code and description plus an integer parent id. The fields are public
 * and also wrapped by accessors.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

public class GetStoreList {
    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    public String StoreCode;
    public String StoreDesc;

    public String getStoreDesc() {
        return StoreDesc;
    }

    public void setStoreDesc(String storeDesc) {
        StoreDesc = storeDesc;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    /**
     * A primitive int, so it reads 0 when never set, not null.
     */
    public int ParentId;
}
