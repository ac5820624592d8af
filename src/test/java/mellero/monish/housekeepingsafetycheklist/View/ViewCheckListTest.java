/*
 * Checks the screens that show a day's recorded answers. Each test signs in, records one Yes and
 * one No through answer, then opens the view screen from a menu, picks ST01 and reads the laid-out
 * rows. The button backgrounds' resource ids tell which answer a row shows, and Not OK opens a
 * details screen with the remark and image. The last test binds ImageListAdapter directly to a
 * string that is not Base64.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import mellero.monish.housekeepingsafetycheklist.Adapter.ImageListAdapter;
import mellero.monish.housekeepingsafetycheklist.ProportionalImageView;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.ServerTestBase;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The view-a-day's-checklist jobs of HouseKeeping/Safety, OH&S and Covid, each from its menu. */
public class ViewCheckListTest extends ServerTestBase {

    /** Records a "Y" for yes and an "N" with a remark and a photo for no, ST01 first shift, today. */
    private void answer(String kind, String category, String yes, String no) throws Exception {
        // A tiny 6 by 4 bitmap, JPEG at quality 90 and Base64-encoded, is the photo sent with the
        // No.
        Bitmap bmp = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        answer(kind, category, yes, "Y", null, null);
        // The remark is "Broken " plus the item code, for example "Broken SF02", which the details
        // screens are checked against.
        answer(kind, category, no, "N", "Broken " + no, Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
    }

    /** The list's row, laid out. */
    private static View row(Activity screen, int position) throws Exception {
        return row((RecyclerView) screen.findViewById(R.id.rv), position);
    }

    private static View row(final RecyclerView rv, int position) throws Exception {
        // The answers were recorded beforehand, so an attached adapter already holds the rows.
        waitFor(() -> rv.getAdapter() != null);
        // Rows only get view holders once measured and laid out; 1080 by 1920 fits the few rows
        // used.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int background(View row, int button) {
        // getCreatedFromResId gives the drawable resource the background came from, and
        // selected_tab_selector marks the answer chosen.
        return shadowOf(row.findViewById(button).getBackground()).getCreatedFromResId();
    }

    @Test
    public void safetyDayFromMenuShowsAnswersAndOpensNotOkRow() throws Exception {
        signIn();
        answer("Safety", "SFC1", "SF01", "SF02");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.lyt_Checklist).performClick();
        ViewCheckListActivity screen = next(menu, ViewCheckListActivity.class);
        pickStore(screen, "ST01");
        ((Spinner) screen.findViewById(R.id.spn_Type)).setSelection(1);
        waitFor(() -> true);
        // The list stays hidden until Viewlist is pressed.
        assertEquals(View.GONE, screen.findViewById(R.id.rv).getVisibility());
        screen.findViewById(R.id.btn_Viewlist).performClick();
        View yes = row(screen, 1), no = row(screen, 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rv).getVisibility());
        // Three items: the category row, then the Yes row SF01 and the No row SF02.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(R.drawable.selected_tab_selector, background(yes, R.id.btn_ok));
        assertEquals(R.drawable.tab_selector, background(yes, R.id.btn_notOk));
        assertEquals(R.drawable.tab_selector, background(no, R.id.btn_ok));
        assertEquals(R.drawable.selected_tab_selector, background(no, R.id.btn_notOk));
        // Not OK on a recorded No opens the details screen with that answer's remark and photo.
        no.findViewById(R.id.btn_notOk).performClick();
        OHSDeatilsImageActivity details = next(screen, OHSDeatilsImageActivity.class);
        assertEquals("Broken SF02", ((TextView) details.findViewById(R.id.txt_header_mid1)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) details.findViewById(R.id.backdrop)).getDrawable()).getBitmap());
        // OK on a recorded row only toasts, because this screen is read-only.
        yes.findViewById(R.id.btn_ok).performClick();
        assertEquals("You Can View CheckList Only", ShadowToast.getTextOfLatestToast());
    }

    /** From the menu's view item through its picker (ST01) to the history list; taps Not OK on the "N" row. */
    private static Activity notOkRow(Class<? extends Activity> menuScreen, int item, Class<? extends Activity> picker,
                                     Class<? extends Activity> history) throws Exception {
        Activity menu = Robolectric.buildActivity(menuScreen).setup().get();
        menu.findViewById(item).performClick();
        Activity pick = next(menu, picker);
        pickStore(pick, "ST01");
        pick.findViewById(R.id.btn_Viewlist).performClick();
        Activity list = next(pick, history);
        // Row 2 is the No answer: row 0 is the category and row 1 the Yes.
        row(list, 2).findViewById(R.id.btn_notOk).performClick();
        return list;
    }

    @Test
    public void ohsDayFromSubMenuOpensNotOkRow() throws Exception {
        signIn();
        answer("OHS", "OHC1", "OH01", "OH02");
        Activity history = notOkRow(SubMenuActivity.class, R.id.lyt_Checklist, ViewHosCheckListActivity.class, OHSHistoryActivity.class);
        OHSDeatilsImageActivity details = next(history, OHSDeatilsImageActivity.class);
        assertEquals("Broken OH02", ((TextView) details.findViewById(R.id.txt_header_mid1)).getText().toString());
    }

    @Test
    public void covidDayFromMenuShowsNotOkRowImagesInGrid() throws Exception {
        signIn();
        answer("Covid", "CVC1", "CV01", "CV02");
        Activity history = notOkRow(CovidMenuActivity.class, R.id.lyt_BatchStatus, ViewCovidCheckListActivity.class, CovidHistoryActivity.class);
        CovidImageDeatilsActivity details = next(history, CovidImageDeatilsActivity.class);
        assertEquals("Broken CV02", ((TextView) details.findViewById(R.id.txt_header_mid1)).getText().toString());
        RecyclerView grid = (RecyclerView) details.findViewById(R.id.recycler_view);
        // Only one image: the No's photo, because no closing image was ever recorded.
        assertEquals(1, grid.getAdapter().getItemCount());
        // The grid's cell view is the ProportionalImageView itself, holding the decoded bitmap.
        ProportionalImageView cell = (ProportionalImageView) row(grid, 0);
        assertNotNull(((BitmapDrawable) cell.getDrawable()).getBitmap());
    }

    @Test
    public void undecodableImageKeepsNoImage() {
        // The string contains characters outside Base64, so decoding it cannot give a bitmap.
        ImageListAdapter adapter = new ImageListAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList("not base-64 %")));
        ImageListAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        // When binding cannot decode the image, the cell keeps the noimage drawable.
        assertEquals(R.drawable.noimage, shadowOf(((ImageView) holder.itemView).getDrawable()).getCreatedFromResId());
    }
}
