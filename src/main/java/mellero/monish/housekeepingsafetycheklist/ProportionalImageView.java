/*
 * An ImageView whose measured height follows its drawable's proportions at whatever width the
 * parent offers; with no drawable it measures as a normal ImageView.
 */
package mellero.monish.housekeepingsafetycheklist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ProportionalImageView extends ImageView {

    public ProportionalImageView(Context context) {
        super(context);
    }

    public ProportionalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Fills the available width and keeps the drawable's aspect ratio
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if(d!=null){

            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Scales the intrinsic size to the offered width, multiplying before the integer
            // division: a width of 600 for a 400x300 drawable gives 600*300/400 = 450. An
            // intrinsic width of 0 would make this division throw, and the height spec is not
            // consulted.
            int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
