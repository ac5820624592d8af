/*
 * Supplies a fixed list of 50 text rows for a sticky-header list and groups them under numbered
 * headers. Rows and headers are both single TextViews inflated from layouts. Each header's text
 * comes from the same id function that groups the rows, so a header label always matches its
 * group.
 */
package mellero.monish.housekeepingsafetycheklist.Presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.customlist.StickyHeaderAdapter;

public class HouseKeepingHeaderAdapter extends
        RecyclerView.Adapter<HouseKeepingHeaderAdapter.ViewHolder>
        implements StickyHeaderAdapter<HouseKeepingHeaderAdapter.HeaderHolder> {

    private LayoutInflater mInflater;

    public HouseKeepingHeaderAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_test, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Sets the item text depending on the position.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.item.setText("Item " + position);
    }

    @Override
    public long getHeaderId(int itemPosition) {
        // The first item has no header; after that, every group of 7 items shares one header id.

        if (itemPosition == 0)
        {
            // Position 0 gets -1 rather than 0, so it never shares an id with positions 1–6, which
            // also divide to 0.
            return -1;
        }
        else
        {
            // Integer division: positions 7–13 give 1 and 14–20 give 2, and the last position, 49,
            // gives 7.
            return itemPosition / 7;
        }
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.header_test, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Uses the header id of the item position, e.g. position 15 gives 15 / 7 = 2 and the text
        // "Header 2".
        viewholder.header.setText("Header " + getHeaderId(position));
    }

    @Override
    public int getItemCount() {
        return 50;
    }

    /**
     * Implementation of a basic viewholder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView item;

        public ViewHolder(View view) {
            super(view);
            // The cast needs the layout's root view to be a TextView, otherwise it throws
            // ClassCastException.
            item = (TextView) view;
        }
    }

    /**
     * Implementation of a basic headerholder
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View view) {
            super(view);
            header = (TextView) view;
        }
    }
}
