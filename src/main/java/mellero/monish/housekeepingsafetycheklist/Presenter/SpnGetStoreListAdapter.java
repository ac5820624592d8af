/*
 * Declares a class with no fields or methods, so it holds no state and does nothing.
 */
package mellero.monish.housekeepingsafetycheklist.Presenter;

public class SpnGetStoreListAdapter {
}
