/*
 * Puts the views of SubMenuActivity's layout into the activity's fields and clears them again. The
 * constructor looks up the thirteen views by resource id under a root view, which is the window's
 * decor view by default, and stores each one in its matching field. unbind later sets those same
 * fields back to null. unbind works only once per binding.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mellero.monish.housekeepingsafetycheklist.R;

public class SubMenuActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so that a second unbind call can be detected and rejected.
   */
  private SubMenuActivity target;

  @UiThread
  public SubMenuActivity_ViewBinding(SubMenuActivity target) {
    // Looks up views under the whole window, so the activity's content view must already be set
    // when this runs, or the lookups below will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubMenuActivity_ViewBinding(SubMenuActivity target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or if the view is not of the given
    // class. The quoted text names the field in that error.
    target.lytSafety = Utils.findRequiredViewAsType(source, R.id.lyt_safety, "field 'lytSafety'", LinearLayout.class);
    target.imgSafety = Utils.findRequiredViewAsType(source, R.id.img_safety, "field 'imgSafety'", ImageView.class);
    target.txtSafety = Utils.findRequiredViewAsType(source, R.id.txt_safety, "field 'txtSafety'", TextView.class);
    target.lytHousekeeping = Utils.findRequiredViewAsType(source, R.id.lyt_housekeeping, "field 'lytHousekeeping'", LinearLayout.class);
    target.imgHousekeeping = Utils.findRequiredViewAsType(source, R.id.img_housekeeping, "field 'imgHousekeeping'", ImageView.class);
    target.txtHousekeeping = Utils.findRequiredViewAsType(source, R.id.txt_housekeeping, "field 'txtHousekeeping'", TextView.class);
    target.lytChecklist = Utils.findRequiredViewAsType(source, R.id.lyt_Checklist, "field 'lytChecklist'", LinearLayout.class);
    target.imgChecklist = Utils.findRequiredViewAsType(source, R.id.img_Checklist, "field 'imgChecklist'", ImageView.class);
    target.txtChecklist = Utils.findRequiredViewAsType(source, R.id.txt_Checklist, "field 'txtChecklist'", TextView.class);
    target.imgCmpName = Utils.findRequiredViewAsType(source, R.id.img_CmpName, "field 'imgCmpName'", ImageView.class);
    target.lyt_issueClosed = Utils.findRequiredViewAsType(source, R.id.lyt_issueClosed, "field 'lyt_issueClosed'", LinearLayout.class);
    target.img_issueClosed = Utils.findRequiredViewAsType(source, R.id.img_issueClosed, "field 'img_issueClosed'", ImageView.class);
    target.txt_issueClosed = Utils.findRequiredViewAsType(source, R.id.txt_issueClosed, "field 'txt_issueClosed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubMenuActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same thirteen fields the constructor set, so the activity stops holding references
    // to the views.
    target.lytSafety = null;
    target.imgSafety = null;
    target.txtSafety = null;
    target.lytHousekeeping = null;
    target.imgHousekeeping = null;
    target.txtHousekeeping = null;
    target.lytChecklist = null;
    target.imgChecklist = null;
    target.txtChecklist = null;
    target.imgCmpName = null;
    target.lyt_issueClosed = null;
    target.img_issueClosed = null;
    target.txt_issueClosed = null;
  }
}
