/*
 * Two row kinds. CheckList parcels them by ordinal: ROW is 0 and HEADER is 1.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

public enum RowType {

    ROW,

    HEADER;

}
