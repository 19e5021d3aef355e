package com.wellatro.android.app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter with its own prefix filter that always works against a saved copy of the initial
 * entries.
 */
public class ExpirationDateAdapter extends ArrayAdapter<CharSequence> {


    /**
     * Constructor
     *
     * @param context  The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     * @param objects  The objects to represent in the ListView.
     */
    public ExpirationDateAdapter(Context context, int resource, List<CharSequence> objects) {
        super(context, resource, objects);
        // Filtering replaces the adapter's contents, so the full list is kept separately to filter
        // against on every pass.
        mOriginalValues = new ArrayList<CharSequence>(objects);
    }
    private Filter mFilter;
    private List<CharSequence> mOriginalValues; // Original Values
    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ExpirationFilter();
        }
        return mFilter;
    }

    private class ExpirationFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // No filter text, so we return the whole list
            if (constraint == null || constraint.length() == 0) {
                results.values = mOriginalValues;
                results.count = mOriginalValues.size();
            }
            else {
                // Lowercased, and one leading "0" is dropped, so "05" is matched as "5".
                String prefixString = constraint.toString().toLowerCase();

                if ( prefixString.startsWith("0") ){
                    prefixString = prefixString.substring(1);
                }

                final int count = mOriginalValues.size();
                final ArrayList<CharSequence> newValues = new ArrayList<CharSequence>();

                for (int i = 0; i < count; i++) {
                    final CharSequence value = mOriginalValues.get(i);
                    final String valueText = value.toString().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    }
                    else {
                        final String[] words = valueText.split(" ");
                        for (String word : words) {
                            if (word.startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Update List
            if (results.count > 0) {

                notifyDataSetChanged();
                clear();
                addAll((List)results.values);
            }
            else {
                //Invalidate the adapter if there are no elements
                notifyDataSetInvalidated();
            }

        }

    }

}
