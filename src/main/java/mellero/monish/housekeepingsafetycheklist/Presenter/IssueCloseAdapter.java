/*
 * Binds a flat list of CheckList entries into a RecyclerView, where each entry is either a
 * category header row or a checklist item row, decided by its row type. getItemViewType and
 * onBindViewHolder read the same row type, so the holder created for a position is the one the
 * bind code casts to. Item rows whose check value is null or "Yes" are collapsed. Any other value
 * shows the description with buttons labelled "Issue Details" and "Close Issue". Button taps go
 * straight to the OnItemClickedListner with the bound CheckList.
 */
package mellero.monish.housekeepingsafetycheklist.Presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mellero.monish.housekeepingsafetycheklist.Model.CheckList;
import mellero.monish.housekeepingsafetycheklist.Model.HouseKeepingCategory;
import mellero.monish.housekeepingsafetycheklist.Model.RowType;
import mellero.monish.housekeepingsafetycheklist.R;

public class IssueCloseAdapter extends RecyclerView.Adapter {
    private ArrayList<HouseKeepingCategory> arrayList = new ArrayList<>();
    /**
     * Held by reference as passed in, so changes to the caller's list show after a notify call;
     * its size is the item count.
     */
    private List<CheckList> checkLists = new ArrayList<>();
    private Context context;
    /**
     * Must be non-null once rows are bound, since both button taps call it without a check.
     */
    OnItemClickedListner onItemClickedListner;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;


    public IssueCloseAdapter(List<CheckList> checkLists, OnItemClickedListner onItemClickedListner) {
        this.checkLists = checkLists;
        this.onItemClickedListner = onItemClickedListner;
        this.context = context;
    }

    /**
     * yesClicked is fired from the "Issue Details" button and noClicked from the "Close Issue"
     * button, each with the CheckList bound to that row.
     */
    public interface OnItemClickedListner {
        void yesClicked(CheckList checkList);

        void noClicked(CheckList checkList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.housekeeping_header, parent, false);
            context = parent.getContext();
            return new IssueCloseAdapter.HeaderViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test, parent, false);
            context = parent.getContext();
            return new ChildViewHolder(view);
        }

        // Only reached for a view type other than 0 or 1; getItemViewType returns only those two.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Tests the same condition as getItemViewType, so the cast below matches the holder type
        // made for this position.
        if (checkLists.get(position).getRowType() == RowType.HEADER) {
            final IssueCloseAdapter.HeaderViewHolder headerHolder = (IssueCloseAdapter.HeaderViewHolder) holder;
            headerHolder.header.setText(checkLists.get(position).getCategoryDesc());


        } else {
            final CheckList checkList = checkLists.get(position);
            final ChildViewHolder childHolder = (ChildViewHolder) holder;

            String checkListDescription = checkLists.get(position).getCheckListDesc();
            // The labels are set on every bind, so the button text comes from here rather than
            // from the layout.
            childHolder.btn_yes.setText("Issue Details");
            childHolder.btn_no.setText("Close Issue");
            // The null test comes first because equalsIgnoreCase would throw on a null value.
            if (checkLists.get(position).getCheckValue() != null) {
                // Case-insensitive: "YES" or "yes" collapses the row, while any other non-null
                // value, such as "No", makes every part visible.
                if (checkList.getCheckValue().equalsIgnoreCase("Yes")) {
                    childHolder.view_hide.setVisibility(View.GONE);
                    childHolder.lyt_child.setVisibility(View.GONE);
                    childHolder.lyt_subchild.setVisibility(View.GONE);
                    childHolder.btn_no.setVisibility(View.GONE);
                    childHolder.btn_yes.setVisibility(View.GONE);
                    childHolder.desc.setVisibility(View.GONE);
                } else {
                    childHolder.view_hide.setVisibility(View.VISIBLE);
                    childHolder.lyt_child.setVisibility(View.VISIBLE);
                    childHolder.lyt_subchild.setVisibility(View.VISIBLE);
                    childHolder.btn_no.setVisibility(View.VISIBLE);
                    childHolder.btn_yes.setVisibility(View.VISIBLE);
                    childHolder.desc.setVisibility(View.VISIBLE);
                }
            } else {
                // Only this branch resets the button backgrounds; a recycled holder bound to a
                // non-null value keeps whatever background it had.
                childHolder.btn_yes.setBackgroundResource(R.drawable.tab_selector);
                childHolder.btn_no.setBackgroundResource(R.drawable.tab_selector);
                childHolder.view_hide.setVisibility(View.GONE);
                childHolder.lyt_child.setVisibility(View.GONE);
                childHolder.lyt_subchild.setVisibility(View.GONE);
                childHolder.btn_no.setVisibility(View.GONE);
                childHolder.btn_yes.setVisibility(View.GONE);
                childHolder.desc.setVisibility(View.GONE);
            }


            childHolder.desc.setText(checkListDescription);
            // Listeners are replaced on every bind, so a recycled holder reports the CheckList
            // captured for its current position.
            childHolder.btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickedListner.yesClicked(checkList);
                }
            });
            childHolder.btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

    /**
     * Views are looked up once per holder; a missing id leaves the field null and the bind would
     * throw.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView desc;
        LinearLayout lyt_child, lyt_subchild;
        View view_hide;
        Button btn_yes, btn_no;

        public ChildViewHolder(View itemView) {
            super(itemView);
            desc = (TextView) itemView.findViewById(R.id.text_item);
            btn_yes = (Button) itemView.findViewById(R.id.btn_ok);
            btn_no = (Button) itemView.findViewById(R.id.btn_notOk);
            lyt_child = (LinearLayout) itemView.findViewById(R.id.lyt_child);
            view_hide = itemView.findViewById(R.id.view_hide);
            lyt_subchild = (LinearLayout) itemView.findViewById(R.id.lyt_subchild);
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
