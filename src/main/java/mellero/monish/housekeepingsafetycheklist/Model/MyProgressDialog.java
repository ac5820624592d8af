/*
 * A Dialog that always opens with the R.style.ProgressDialog theme.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

import android.app.Dialog;
import android.content.Context;

import mellero.monish.housekeepingsafetycheklist.R;

public class MyProgressDialog extends Dialog {
    public MyProgressDialog(Context context, int theme) {

        // The theme argument is not used; R.style.ProgressDialog is passed to Dialog instead.
        super(context, R.style.ProgressDialog);

    }

    @Override
    public void show()
    {
        super.show();


    }

}
