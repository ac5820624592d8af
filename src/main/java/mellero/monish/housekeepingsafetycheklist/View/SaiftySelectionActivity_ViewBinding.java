/*
 * Connects SaiftySelectionActivity's annotated view fields to the views of its layout, following
 * ButterKnife's naming convention for generated binders. The one-argument constructor searches the
 * activity's window decor view, while the two-argument form can search any root view. Each field
 * is assigned from a required lookup by id and type. unbind sets the same fields back to null and
 * may run only once.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mellero.monish.housekeepingsafetycheklist.R;

public class SaiftySelectionActivity_ViewBinding implements Unbinder {
    private SaiftySelectionActivity target;

    @UiThread
    public SaiftySelectionActivity_ViewBinding(SaiftySelectionActivity target) {
        // The decor view is the root of the whole window, so every view in the activity's layout
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaiftySelectionActivity_ViewBinding(SaiftySelectionActivity target, View source) {
        this.target = target;

        // The quoted field name is what the lookup reports if the id is missing or the view has
        // another type.
        target.linearLayout = Utils.findRequiredViewAsType(source,R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.svMainCreateBatch = Utils.findRequiredViewAsType(source,R.id.svMainCreateBatch, "field 'svMainCreateBatch'", ScrollView.class);
        target.txtSelectDate = Utils.findRequiredViewAsType(source,R.id.txt_SelectDate, "field 'txtSelectDate'", TextView.class);
        target.txtDisplayDate = Utils.findRequiredViewAsType(source,R.id.txt_DisplayDate, "field 'txtDisplayDate'", TextView.class);
        target.imgSelectDate = Utils.findRequiredViewAsType(source,R.id.img_SelectDate, "field 'imgSelectDate'", ImageView.class);
        target.txtLblStores = Utils.findRequiredViewAsType(source,R.id.txt_lbl_Stores, "field 'txtLblStores'", TextView.class);
        target.spnStores = Utils.findRequiredViewAsType(source,R.id.spn_Stores, "field 'spnStores'", Spinner.class);
        target.txtLblStation = Utils.findRequiredViewAsType(source,R.id.txt_lbl_Station, "field 'txtLblStation'", TextView.class);
        target.spnShift = Utils.findRequiredViewAsType(source,R.id.spn_Shift, "field 'spnShift'", Spinner.class);
        target.btnViewlist = Utils.findRequiredViewAsType(source,R.id.btn_Viewlist, "field 'btnViewlist'", Button.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is cleared before the fields are, so a second call meets null and throws
        // instead of running again.
        SaiftySelectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;
        target.svMainCreateBatch = null;
        target.txtSelectDate = null;
        target.txtDisplayDate = null;
        target.imgSelectDate = null;
        target.txtLblStores = null;
        target.spnStores = null;
        target.txtLblStation = null;
        target.spnShift = null;
        target.btnViewlist = null;

    }
}
