package mellero.monish.housekeepingsafetycheklist.Presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import mellero.monish.housekeepingsafetycheklist.Model.CheckList;
import mellero.monish.housekeepingsafetycheklist.R;

/**
 * Read-only checklist rows of one day under category headers, as MyCustomHouskepingAdapter lays
 * them out. Each row marks its recorded answer: the OK button for "Y", the Not OK button for "N".
 * Clicks only report the row.
 */
public class OHSHistoryAdapter extends MyCustomHouskepingAdapter {
    private List<CheckList> checkLists;
    private OnItemClickedListner onItemClickedListner;

    public OHSHistoryAdapter(List<CheckList> checkLists, OnItemClickedListner onItemClickedListner) {
        super(checkLists, onItemClickedListner);
        this.checkLists = checkLists;
        this.onItemClickedListner = onItemClickedListner;
    }

    public interface OnItemClickedListner extends MyCustomHouskepingAdapter.OnItemClickedListner {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ChildViewHolder) {
            final CheckList checkList = checkLists.get(position);
            ChildViewHolder childHolder = (ChildViewHolder) holder;
            // Any other value, or null, leaves both buttons unmarked.
            childHolder.btn_yes.setBackgroundResource("Y".equalsIgnoreCase(checkList.getCheckValue())
                    ? R.drawable.selected_tab_selector : R.drawable.tab_selector);
            childHolder.btn_no.setBackgroundResource("N".equalsIgnoreCase(checkList.getCheckValue())
                    ? R.drawable.selected_tab_selector : R.drawable.tab_selector);
            // Replace the entry list's listeners, which also move the marks.
            childHolder.btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickedListner.yesClicked(checkList);
                }
            });
            childHolder.btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickedListner.noClicked(checkList);
                }
            });
        }
    }
}
