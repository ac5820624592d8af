package mellero.monish.housekeepingsafetycheklist.Presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import mellero.monish.housekeepingsafetycheklist.Model.GetStoreList;
import mellero.monish.housekeepingsafetycheklist.R;

/**
 * Store autocomplete. Typed text matches a store's code or description; the row and the chosen
 * result show the description.
 */
public class MyAutoCompelete extends ArrayAdapter<GetStoreList> {
    ArrayList<GetStoreList> description;
    ArrayList<GetStoreList> tempStoreDesc;
    ArrayList<GetStoreList> suggestions;


    public MyAutoCompelete(Context context, ArrayList<GetStoreList> description) {
        super(context, android.R.layout.simple_list_item_1, description);

        this.description = description;
        // The backing list is cleared and refilled as results are published. Filtering reads from
        // this separate copy so every pass sees all stores.
        this.tempStoreDesc = new ArrayList<GetStoreList>(description);
        this.suggestions = new ArrayList<GetStoreList>(description);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        GetStoreList storeList = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        }
        // Lookup view for data population
        TextView storeDesc = (TextView) convertView.findViewById(R.id.tvCustomer);
        // Populate the data into the template view using the data object
        if (storeDesc != null) {
            storeDesc.setText(storeList.getStoreDesc());
        }

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Filter runs performFiltering off the UI thread and publishResults on it.
     */
    Filter myFilter = new Filter() {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            // A null constraint returns zero results, which publishResults ignores, so the shown
            // list stays as it was.
            if (constraint != null) {
                // Case-insensitive substring match: "ab" matches code "XAB1" or a description
                // containing "Ab".
                String query = constraint.toString().toLowerCase();
                // A new list each pass: the list of a pass not yet published is never changed by a
                // later one.
                suggestions = new ArrayList<GetStoreList>();
                for (GetStoreList storeDesc : tempStoreDesc) {
                    if (storeDesc.getStoreCode().toLowerCase().contains(query) || storeDesc.getStoreDesc().toLowerCase().contains(query)) {
                        suggestions.add(storeDesc);
                    }
                }
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            }
            return filterResults;
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Picking a suggestion puts the store description into the field, not the code.
            return ((GetStoreList) resultValue).getStoreDesc();
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            ArrayList<GetStoreList> list = (ArrayList<GetStoreList>) results.values;
            // Zero matches leave the previous list on screen instead of emptying it.
            if (results != null && results.count > 0) {
                clear();

                for (GetStoreList storedesc : list) {
                    add(storedesc);
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Filter getFilter() {
        return myFilter;
    }


}
