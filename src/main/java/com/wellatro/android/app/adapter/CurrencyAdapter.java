/*
 * Lists currency codes for a picker and shows a check image on the row whose code matches the
 * selected code. setCurrencies copies the given entries into the adapter's own list, and getView
 * reads the code and selection state from it at draw time through a ViewHolder kept in each row's
 * tag. Neither setter sends a change notification, so callers refresh the list view after changing
 * the data or the selection.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.android.app.R;
import com.wellatro.android.app.response.currency.Currency;

import java.util.ArrayList;
import java.util.List;

public class CurrencyAdapter extends BaseAdapter {

    /**
     * Owned list, emptied and refilled in place by setCurrencies, so later changes to the list a
     * caller passed in do not show up here.
     */
    private List<Currency> currencies = new ArrayList<>();
    private String selectedCurrencyCode;

    public CurrencyAdapter(String selectedCurrencyCode) {
        super();

        this.selectedCurrencyCode = selectedCurrencyCode;
    }

    public void setCurrencies(List<Currency> currencies) {
        this.currencies.clear();
        this.currencies.addAll(currencies);
    }

    @Override
    public int getCount() {
        return currencies.size();
    }

    @Override
    public Currency getItem(int position) {
        return currencies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        if (convertView == null){
            // The holder is stored as the tag so a recycled row skips the id lookups in the else
            // branch.
            convertView = View.inflate(parent.getContext(), R.layout.currency_list_entry, null);

            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        String currencyCode = getItem(position).getCode();
        vh.currencyCode.setText(currencyCode);
        // Case is ignored, so a selected code of "usd" marks the USD row.
        vh.setSelected(selectedCurrencyCode.equalsIgnoreCase(currencyCode));
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.currency_entry)
        TextView currencyCode;
        @BindView(R.id.currency_selected)
        ImageView currencySelected;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setSelected(boolean selected) {
            // INVISIBLE rather than GONE keeps the image's space in the layout.
            currencySelected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setSelectedCurrencyCode(String selectedCurrencyCode) {
        this.selectedCurrencyCode = selectedCurrencyCode;
    }
}
