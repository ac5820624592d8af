package mellero.monish.housekeepingsafetycheklist.Presenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mellero.monish.housekeepingsafetycheklist.Model.CheckList;
import mellero.monish.housekeepingsafetycheklist.Model.RowType;
import mellero.monish.housekeepingsafetycheklist.R;

/**
 * Read-only checklist rows of one day under category headers. Each row marks its recorded answer:
 * the OK button for "Y", the Not OK button for "N". Clicks only report the row.
 */
public class OHSHistoryAdapter extends RecyclerView.Adapter {
    private List<CheckList> checkLists = new ArrayList<>();
    OnItemClickedListner onItemClickedListner;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public OHSHistoryAdapter(List<CheckList> checkLists, OnItemClickedListner onItemClickedListner) {
        this.checkLists = checkLists;
        this.onItemClickedListner = onItemClickedListner;
    }

    public interface OnItemClickedListner {
        void yesClicked(CheckList checkList);

        void noClicked(CheckList checkList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.housekeeping_header, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (checkLists.get(position).getRowType() == RowType.HEADER) {
            ((HeaderViewHolder) holder).header.setText(checkLists.get(position).getCategoryDesc());
        } else {
            final CheckList checkList = checkLists.get(position);
            ChildViewHolder holder2 = (ChildViewHolder) holder;
            holder2.desc.setText(checkList.getCheckListDesc());
            // Any other value, or null, leaves both buttons unmarked.
            holder2.btn_yes.setBackgroundResource("Y".equalsIgnoreCase(checkList.getCheckValue())
                    ? R.drawable.selected_tab_selector : R.drawable.tab_selector);
            holder2.btn_no.setBackgroundResource("N".equalsIgnoreCase(checkList.getCheckValue())
                    ? R.drawable.selected_tab_selector : R.drawable.tab_selector);
            holder2.btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickedListner.yesClicked(checkList);
                }
            });
            holder2.btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickedListner.noClicked(checkList);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return checkLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (checkLists.get(position).getRowType() == RowType.HEADER) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView desc;
        Button btn_yes, btn_no;

        public ChildViewHolder(View itemView) {
            super(itemView);
            desc = (TextView) itemView.findViewById(R.id.text_item);
            btn_yes = (Button) itemView.findViewById(R.id.btn_ok);
            btn_no = (Button) itemView.findViewById(R.id.btn_notOk);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView header;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.header);
        }
    }
}
