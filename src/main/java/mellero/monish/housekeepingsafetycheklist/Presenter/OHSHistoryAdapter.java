package mellero.monish.housekeepingsafetycheklist.Presenter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mellero.monish.housekeepingsafetycheklist.Model.CheckList;

/** PLACEHOLDER: to be written. */
public class OHSHistoryAdapter extends RecyclerView.Adapter {
    public OHSHistoryAdapter(List<CheckList> checkLists, OnItemClickedListner onItemClickedListner) {
    }

    public interface OnItemClickedListner {
        void yesClicked(CheckList checkList);

        void noClicked(CheckList checkList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
