/*
 * Shows a vertical list of rewards fetched from a link given in the fragment arguments.
 * newInstance stores the link and onCreate reads it. onCreateView sets up the list, dividers and
 * adapter. Each onResume attaches and starts a RewardPresenter and requests the rewards, which
 * return through setRewards or error, and onPause stops the presenter. Tapping a reward opens its
 * detail screen with that reward's self link.
 */
package com.wellatro.android.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wellatro.android.app.R;
import com.wellatro.android.app.activity.RewardDetailActivity;
import com.wellatro.android.app.adapter.RewardsAdapter;
import com.wellatro.android.app.presenter.account.RewardPresenter;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.Reward;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.view.DividerItemDecoration;

import java.util.List;

public class LoyaltyActivityFragment extends BaseFragment implements RewardsAdapter.OnClickHandler, RewardPresenter.ViewModel {
    /**
     * Bundle key shared by newInstance, which writes the link, and onCreate, which reads it.
     */
    public static final String ARG_LOYALTY_ACTIVITY_LINK = "ARG_LOYALTY_ACTIVITY_LINK";

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.empty)
    TextView empty;

    private RewardPresenter presenter;
    private RewardsAdapter adapter;

    private String link;

    /**
     * Storing the link in arguments lets it survive the system recreating the fragment.
     */
    public static LoyaltyActivityFragment newInstance(String link) {
        Bundle args = new Bundle();
        args.putString(ARG_LOYALTY_ACTIVITY_LINK, link);

        LoyaltyActivityFragment fragment = new LoyaltyActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public LoyaltyActivityFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GoogleAnalyticsUtil.track("LoyaltyAccountActivityListScreen");
        // getArguments() is read without a null check, so the fragment must be created with
        // arguments, as newInstance does.
        link = getArguments().getString(ARG_LOYALTY_ACTIVITY_LINK);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The super call inflates and binds the views, so recyclerView and empty can be used only
        // after it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The presenter is built together with the view, before onResume and onPause use it.
        presenter = new RewardPresenter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.divider_light_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new RewardsAdapter();
        // Row taps are routed back to this fragment's onItemClick.
        adapter.setClickHandler(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the presenter while the screen is in the background. onResume restarts it.
        presenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view model is attached and start is called before getRewards. Because this runs on
        // every resume, the list reloads after returning from a detail screen.
        presenter.setViewModel(this);
        presenter.start();
        presenter.getRewards(link);
    }

    @Override
    public void onItemClick(Reward reward, int position) {
        Intent intent = new Intent(getContext(), RewardDetailActivity.class);
        // Sends the reward's self link as a string extra. Both links and self must be present on
        // the reward.
        intent.putExtra("reward_link_extra", reward.getLinks().getSelf().getHref());
        startActivity(intent);
    }

    @Override
    public void error(List<ApiError> errors) {
        // Shows one long toast per error. An empty list shows nothing.
        for (ApiError error : errors) {
            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setRewards(List<Reward> rewards) {
        adapter.setRewards(rewards);
        // The empty label tracks the adapter's count after the update. For example, 0 rewards
        // shows the label, and 5 rewards hides it.
        if (adapter.getItemCount() == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_loyalty_activity;
    }
}
