package mellero.monish.housekeepingsafetycheklist.customlist;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter that also gives each item a header id; items with the same id share one header.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
