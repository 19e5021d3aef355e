/*
 * Lets the user pick a reward program from a two-column grid and then moves on to booking. A
 * loading overlay shows until the loyalty presenter delivers programs; a tap saves the program's
 * branding to shared preferences and asks that presenter to validate it. When the program is
 * valid, or the user accepts dropping the saved promo code, the program id is saved. Without a
 * stored auth response it goes straight to booking; otherwise the account presenter sets it as the
 * user's default and booking follows its success callback. Presenters are created in
 * onActivityCreated, started on each onResume and stopped in onDestroy, while the adapter's click
 * handler lives only between resume and pause.
 */
package com.wellatro.android.app.fragment.onboarding;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.activity.BookingActivity;
import com.wellatro.android.app.adapter.LoyaltyAdapter;
import com.wellatro.android.app.fragment.BaseFragment;
import com.wellatro.android.app.fragment.booking.SearchFragment;
import com.wellatro.android.app.presenter.account.AccountPresenter;
import com.wellatro.android.app.presenter.onboarding.LoyaltyPresenter;
import com.wellatro.android.app.request.user.UserUpdateRequest;
import com.wellatro.android.app.request.user.UserUpdateRequestBuilder;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.RewardAccount;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.Url;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.view.LoadingView;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * UI to select reward programs
 */
public class LoyaltyFragment extends BaseFragment implements LoyaltyPresenter.ViewModel,
        LoyaltyAdapter.OnClickHandler, AccountPresenter.ViewModel {
    public static final String TAG = "LoyaltyFragment";

    @BindView(R.id.loyalty_list)
    RecyclerView recyclerView;

    @BindView(R.id.loading_view)
    LoadingView loadingView;

    /**
     * Created in onActivityCreated; each onResume clears it and wraps it in a new animator
     * adapter.
     */
    private LoyaltyAdapter adapter;

    private LoyaltyPresenter loyaltyPresenter;
    private AccountPresenter accountPresenter;

    List<RewardProgram> rewardsFirstArr;

    private List<RewardProgram> programs = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_loyalty;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The up arrow is offered only when no auth response is stored, that is, before the user
        // has signed in.
        if (WellatroApp.getSharedPreferences().getAuthResponse() == null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.loyalty_title));
        // The overlay stays visible until setRewardPrograms hides it.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setColor(ContextCompat.getColor(getContext(), R.color.black70));
        loadingView.setLoadingMessage("Loading Reward Programs");
        loadingView.startAnimation();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both presenters get this fragment as view model here, before onResume starts them.
        loyaltyPresenter = new LoyaltyPresenter(false);
        loyaltyPresenter.setViewModel(this);

        accountPresenter = new AccountPresenter();
        accountPresenter.setViewModel(this);

        // Each item gets the same padding on all four sides, so two neighbors are separated by
        // twice the value; with space = 8 px, cards are 16 px apart and 8 px from the list edge.
        final int space = getResources().getDimensionPixelSize(R.dimen.space);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.set(space, space, space, space);
            }
        });

        recyclerView.setHasFixedSize(true);

        // onPause and onResume both call into the adapter, so they rely on it being created here
        // first.
        adapter = new LoyaltyAdapter(getContext());

        GoogleAnalyticsUtil.track("SelectLoyaltyScreen");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // start runs on every onResume, but stop runs only once, here.
        loyaltyPresenter.stop();
        accountPresenter.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without a handler, taps made while the fragment is paused do not reach onItemClick.
        adapter.setClickHandler(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Items are cleared so the list refills from the presenter on each resume, and the new
        // slide-in wrapper animates them again; the item animator is turned off so only the
        // slide-in runs.
        adapter.clear();
        adapter.setClickHandler(this);

        SlideInBottomAnimatorAdapter slideInBottomAnimatorAdapter =
                new SlideInBottomAnimatorAdapter<>(adapter, recyclerView);

        recyclerView.setAdapter(slideInBottomAnimatorAdapter);
        recyclerView.setItemAnimator(null);

        // Results come back through the ViewModel callbacks below: programs through
        // setRewardPrograms, validation through isProgramValid, account updates through success or
        // error.
        loyaltyPresenter.start();
        accountPresenter.start();

        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    public void setRewardPrograms(List<RewardProgram> rewards) {
        adapter.update(rewards);
        // The grid layout manager is set only when programs arrive, so until then the list lays
        // out nothing behind the loading overlay.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setRewardAccounts(List<RewardAccount> accounts) {
    }

    /**
     * Reward program item clicked
     *
     * @param rewardProgram Reward program
     * @param position      Position in list
     */
    @Override
    public void onItemClick(final RewardProgram rewardProgram, int position) {
        showLoading(getString(R.string.setting_loyalty_account));

        // The presenter's answer arrives in isProgramValid; the branding saved below is written
        // whatever that answer is.
        loyaltyPresenter.setRewardProgram(rewardProgram);

        // save to shared prefs
        WellatroApp.getSharedPreferences().saveRewardProgramPrimaryColor(rewardProgram.getPrimaryColor());
        WellatroApp.getSharedPreferences().saveRewardProgramLogoUrl(rewardProgram.getLogo());
        WellatroApp.getSharedPreferences().saveRewardProgramName(rewardProgram.getName());
        WellatroApp.getSharedPreferences().saveRewardProgramLogoUrl(rewardProgram.getLogo());
        WellatroApp.getSharedPreferences().saveAllowRAF(rewardProgram.isAllowRaf());
    }

    /**
     * Called after backend has validate reward program or not
     *
     * @param rewardProgram Reward program
     * @param valid         true if valid
     */
    @Override
    public void isProgramValid(final RewardProgram rewardProgram, boolean valid) {
        if (valid) {
            // The program id is saved only here or after the user confirms in the dialog below,
            // never on the tap alone.
            WellatroApp.getSharedPreferences().saveRewardProgramId(rewardProgram.getId());
            WellatroApp.getSharedPreferences().saveRewardProgramPrimaryColor(rewardProgram.getPrimaryColor());
            WellatroApp.getSharedPreferences().saveRewardProgramLogoUrl(rewardProgram.getLogo());

            // A stored auth response means a signed-in user, whose default program must also be
            // updated on the server before booking.
            AuthResponse authResponse = WellatroApp.getSharedPreferences().getAuthResponse();

            if (authResponse == null) {
                goToBooking();
            } else {
                UserUpdateRequest userUpdateRequest = new UserUpdateRequestBuilder()
                        .setDefaultRewardProgram(rewardProgram.getId()).createUserUpdateRequest();

                // The update is sent to the user's "self" link from the auth response;
                // success(AuthResponse) then opens booking, and failures arrive in error().
                accountPresenter.updateUser(authResponse.getLinks().get("self").getHref(), userUpdateRequest);
            }

        } else {
            // the saved promo code conflicts with this reward program; ask before dropping it
            new AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.conlfiction_promotion_message))
                    .setPositiveButton(getString(R.string.continue_anyway), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // close dialog
                            dialog.dismiss();

                            // The promo code is cleared before the id is saved; the branding is
                            // not written again because onItemClick already saved it.
                            WellatroApp.getSharedPreferences().savePromoCode(null);
                            WellatroApp.getSharedPreferences().saveRewardProgramId(rewardProgram.getId());

                            AuthResponse authResponse = WellatroApp.getSharedPreferences().getAuthResponse();

                            if (authResponse == null) {
                                goToBooking();
                            } else {
                                UserUpdateRequest userUpdateRequest = new UserUpdateRequestBuilder()
                                        .setDefaultRewardProgram(rewardProgram.getId()).createUserUpdateRequest();

                                accountPresenter.updateUser(authResponse.getLinks().get("self").getHref(), userUpdateRequest);
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog, and no program id is saved.
                        public void onClick(DialogInterface dialog, int which) {
                            //close button dialog
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    private void goToBooking() {
        // Inside BookingActivity, SearchFragment is added over the content with a back-stack
        // entry, so back returns here; elsewhere a new BookingActivity is started. Only the pop
        // transition uses the slide animations, since both enter and exit are 0.
        if (getActivity() instanceof BookingActivity) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(0,0,R.anim.slide_up_frag, R.anim.slide_down_frag)
                    .add(R.id.content, new SearchFragment(), "SearchFragment")
                    .addToBackStack(null)
                    .commit();
        } else {
            Intent intent = new Intent(getActivity(), BookingActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void error(List<ApiError> errors) {
        // Each error gets its own long toast, and an empty list shows nothing.
        for (ApiError error: errors) {
            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void success(AuthResponse authResponse) {
        // Reached after the default program update succeeds.
        goToBooking();
    }

    /**
     * No-op: this screen uses only the account presenter's update result.
     */
    @Override
    public void defaultRewardAccount(RewardAccount rewardAccount) {

    }

    @Override
    public void defaultRewardProgram(RewardProgram rewardProgram) {

    }
}
