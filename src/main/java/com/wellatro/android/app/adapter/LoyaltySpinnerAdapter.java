/*
 * Feeds a spinner with one row per loyalty reward account, followed by one extra row inviting the
 * user to add a loyalty account. Both the selected view and the drop-down rows treat a position
 * equal to the list size as that extra row, and show each account's toString for the others. The
 * list is kept by reference from the constructor and handed back unchanged by getRewardAccounts.
 */
package com.wellatro.android.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatro.android.app.R;
import com.wellatro.android.app.response.RewardAccount;

import java.util.List;

public class LoyaltySpinnerAdapter extends BaseAdapter {
    List<RewardAccount> rewardAccounts;

    public LoyaltySpinnerAdapter(List<RewardAccount> rewardAccounts) {
        this.rewardAccounts = rewardAccounts;
    }

    @Override
    public int getCount() {
        // With 3 accounts the count is 4, and position 3 is the add row.
        return rewardAccounts.size() + 1;
    }

    @Override
    public RewardAccount getItem(int position) {
        return rewardAccounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }



    public List<RewardAccount> getRewardAccounts() {
        return rewardAccounts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_spinner_selected_item, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        // Tested before getItem, which has no account for this position.
        if (position == rewardAccounts.size()){
            tv.setText(parent.getResources().getString(R.string.add_loyalty_account));
        } else {
            tv.setText(getItem(position).toString());
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        if (position == rewardAccounts.size()){
            tv.setText(parent.getResources().getString(R.string.add_loyalty_account));
        } else {
            tv.setText(getItem(position).toString());
        }
        return convertView;
    }
}
