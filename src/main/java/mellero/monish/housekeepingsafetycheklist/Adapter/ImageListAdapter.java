package mellero.monish.housekeepingsafetycheklist.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

/** PLACEHOLDER: to be written. */
public class ImageListAdapter extends RecyclerView.Adapter {
    public ImageListAdapter(Context context, ArrayList<String> imageList) {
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
