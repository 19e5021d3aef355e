/*
 * An ArrayAdapter for credit cards that draws the same items with two layouts: the layout passed
 * to the constructor for the selected view, and a spinner item for the drop-down list. Both paths
 * go through the four-argument getView. It creates or reuses a ViewHolder from the row's tag. A
 * full card layout then shows the masked number, expiry, a default marker and a brand image; every
 * other layout shows only a short text with the card type and last four digits.
 */
package com.wellatro.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.android.app.R;
import com.wellatro.android.app.response.CreditCard;

import java.util.List;

public class CardAdapter extends ArrayAdapter<CreditCard> {
    /**
     * The layout for the non-drop-down view; getView compares it against the full card layout to
     * decide how much to fill in.
     */
    int layoutId;

    public CardAdapter(Context context, int layoutId, int textViewResourceId, List<CreditCard> objects) {
        super(context, layoutId, textViewResourceId, objects);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent, layoutId);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows always use the support spinner item layout, so they always take the
        // short-text branch.
        return getView(position, convertView, parent, R.layout.support_simple_spinner_dropdown_item);
    }

    public View getView(int position, View convertView, ViewGroup parent, int _layoutId) {
        CreditCard card = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext()).inflate(_layoutId, parent, false);
            holder = new ViewHolder(convertView);
            holder.card = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the full card layout fills in the expiry, default marker and image; in other
        // layouts those optional holder fields can be null.
        if(_layoutId == R.layout.card_item) {
            holder.card.setText(getContext().getString(R.string.masked_card_number_formatted, card.getLastFour()));
            // The month and year are joined as they are with a slash, with no padding added here.
            holder.expiration.setText(card.getExpirationMonth() + "/" + card.getExpirationYear());
            holder.textDefault.setVisibility(card.isPrimaryCard()?View.VISIBLE:View.GONE);
            // Putting the constant first means a null card type reaches the generic card icon
            // instead of throwing.
            if ("VISA".equals(card.getType())) {
                holder.image.setImageResource(R.drawable.visa);
            } else if ("MASTERCARD".equals(card.getType())) {
                holder.image.setImageResource(R.drawable.mastercard);
            } else if ("DISCOVER".equals(card.getType())) {
                holder.image.setImageResource(R.drawable.discover);
            } else if ("AMEX".equals(card.getType())) {
                holder.image.setImageResource(R.drawable.amex);
            } else {
                holder.image.setImageResource(R.drawable.ic_credit_card_black_48dp);
            }
        }
        else {
            holder.card.setText(getContext().getString(R.string.short_card_text, card.getType(), card.getLastFour()));
        }

        return convertView;
    }

    /**
     * Static and nested, so it holds no reference to the adapter; it is kept in the row's tag for
     * reuse.
     */
    static class ViewHolder{
        @BindView(android.R.id.text1) TextView card;
        @BindView(R.id.txt_default) TextView textDefault;
        @BindView(R.id.txt_expiration) TextView expiration;
        @BindView(R.id.image) ImageView image;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
