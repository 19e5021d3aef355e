/*
 * Feeds a spinner with one row per credit card plus a trailing row that offers to add a payment
 * method. The list passed to the constructor is held by reference and read on every call. getCount
 * reports one more than its size, and both the closed-spinner view and the drop-down view treat a
 * position equal to the list size as the add row. Card rows are formatted from the card type and
 * its last four digits.
 */
package com.wellatro.android.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatro.android.app.R;
import com.wellatro.android.app.response.CreditCard;

import java.util.List;

public class CardSpinnerAdapter extends BaseAdapter {
    List<CreditCard> creditCards;

    public CardSpinnerAdapter(List<CreditCard> creditCards) {
        this.creditCards = creditCards;
    }

    @Override
    public int getCount() {
        // The extra one is the add-payment row: with 2 cards the count is 3, positions 0 and 1 are
        // cards and position 2 is the add row.
        return this.creditCards.size() + 1;
    }

    @Override
    public CreditCard getItem(int position) {
        return this.creditCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are not used to tell rows apart; every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_spinner_selected_item, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        // Checked before getItem, since the add row has no card behind it.
        if (position == creditCards.size()){
            tv.setText(parent.getResources().getString(R.string.add_payment_method));
        } else {
            CreditCard cc = getItem(position);
            tv.setText(parent.getResources().getString(R.string.short_card_text, cc.getType(), cc.getLastFour()));
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        if (position == creditCards.size()){
            tv.setText(parent.getResources().getString(R.string.add_payment_method));
        } else {
            CreditCard cc = getItem(position);
            tv.setText(parent.getResources().getString(R.string.short_card_text, cc.getType(), cc.getLastFour()));
        }
        return convertView;
    }
}
