/*
 * Shows a vertical list of reward accounts fetched from a link given in the fragment arguments.
 * newInstance stores the link and onCreate reads it back. onCreateView builds the list with
 * dividers and an adapter. Each onResume attaches and starts an AccountPresenter and requests the
 * accounts, which come back through setRewardAccounts or error, and onPause stops the presenter.
 * Tapping a row opens the account detail screen with that row's self link.
 */
package com.wellatro.android.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wellatro.android.app.R;
import com.wellatro.android.app.activity.LoyaltyAccountDetailActivity;
import com.wellatro.android.app.adapter.LoyaltyAccountsAdapter;
import com.wellatro.android.app.presenter.account.AccountPresenter;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.RewardAccount;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.view.DividerItemDecoration;

import java.util.List;

public class LoyaltyAccountsFragment extends BaseFragment implements AccountPresenter.ViewModel, LoyaltyAccountsAdapter.OnClickHandler {
    /**
     * Bundle key under which newInstance stores the link and onCreate reads it back.
     */
    public static final String ARG_LOYALTY_ACCOUNTS_LINK = "ARG_LOYALTY_ACCOUNTS_LINK";

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.empty)
    TextView empty;

    private LoyaltyAccountsAdapter adapter;

    private AccountPresenter accountPresenter;

    private String link;

    /**
     * The link travels in the arguments Bundle, which the system restores when it recreates the
     * fragment.
     */
    public static LoyaltyAccountsFragment newInstance(@NonNull String link) {
        Bundle args = new Bundle();
        args.putString(ARG_LOYALTY_ACCOUNTS_LINK, link);

        LoyaltyAccountsFragment fragment = new LoyaltyAccountsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public LoyaltyAccountsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GoogleAnalyticsUtil.track("LoyaltyAccountListScreen");
        // Requires the fragment to have been created with arguments, as newInstance does, because
        // getArguments() is read without a null check.
        link = getArguments().getString(ARG_LOYALTY_ACCOUNTS_LINK);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The super call inflates the layout and binds the views, so recyclerView and empty are
        // usable only after this line.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The presenter is created with the view, before the onResume and onPause calls that use
        // it.
        accountPresenter = new AccountPresenter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.divider_light_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new LoyaltyAccountsAdapter();
        // Registers this fragment so row taps arrive at onItemClick.
        adapter.setClickHandler(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the presenter while the screen is not in the foreground. onResume starts it again.
        accountPresenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view model is set and start is called before the fetch is requested. The fetch
        // repeats on every resume, so returning from the detail screen reloads the list.
        accountPresenter.setViewModel(this);
        accountPresenter.start();
        accountPresenter.getRewardAccounts(link);
    }

    @Override
    public void error(List<ApiError> errors) {
        // Shows one long toast per error. An empty list shows nothing.
        for (ApiError error : errors) {
            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void success(AuthResponse authResponse) {

    }

    @Override
    public void setRewardAccounts(List<RewardAccount> accountList) {
        adapter.setRewardAccounts(accountList);
        // The label follows the adapter's count after the update. For example, 0 accounts makes
        // the empty label visible, and 3 accounts hides it.
        if (adapter.getItemCount() == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void defaultRewardAccount(RewardAccount response) {

    }

    @Override
    public void defaultRewardProgram(RewardProgram rewardProgram) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_loyalty_accounts;
    }

    @Override
    public void onItemClick(RewardAccount rewardAccount, int position) {
        Intent intent = new Intent(getContext(), LoyaltyAccountDetailActivity.class);
        // Passes the account's self link as a string extra. The call chain assumes both links and
        // self are present on every account.
        intent.putExtra("reward_account_link_extra", rewardAccount.getLinks().getSelf().getHref());
        startActivity(intent);
    }
}
