/*
 * Shows the user's reservations for one status taken from the arguments, and opens a detail screen
 * when an item is tapped. onCreate reads the link and status, colours the status bar and sends an
 * analytics event for the status. onCreateView sets up the list with a status-dependent adapter
 * type. Each resume requests the reservations and shows a loading indicator; results come back
 * through setReservations or error.
 */
package com.wellatro.android.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.activity.ReservationDetailActivity;
import com.wellatro.android.app.adapter.ReservationsAdapter;
import com.wellatro.android.app.presenter.UserReservationsPresenter;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.Reservation;
import com.wellatro.android.app.response.ReservationStatus;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.view.DividerItemDecoration;

import java.util.List;

public class ReservationsFragment extends BaseFragment implements UserReservationsPresenter
    .ViewModel, ReservationsAdapter.OnClickHandler {

  private final static String ARG_RESERVATIONS = "ARG_RESERVATIONS";
  private final static String ARG_RESERVATION_STATUS = "ARG_RESERVATION_STATUS";
  @BindView(R.id.recycler) RecyclerView recyclerView;
  @BindView(R.id.empty) TextView empty;
  private String link;
  private UserReservationsPresenter reservationsPresenter;
  private ReservationsAdapter adapter;
  private ReservationStatus status;

  /**
   * Both arguments are set here; onCreate reads them from getArguments() without a null check, so
   * the fragment must be created through this factory.
   */
  public static ReservationsFragment newInstance(String reservationsLink, ReservationStatus status) {
    Bundle args = new Bundle();
    args.putString(ARG_RESERVATIONS, reservationsLink);
    args.putSerializable(ARG_RESERVATION_STATUS, status);
    ReservationsFragment fragment = new ReservationsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set the status bar to the reward program specific color
    Window window = getActivity().getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    // Clearing the translucent flag and drawing system bar backgrounds let setStatusBarColor take
    // effect. Color.parseColor needs a string such as "#1A73E8" or a colour name and throws
    // IllegalArgumentException otherwise.
    window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

    this.link = getArguments().getString(ARG_RESERVATIONS);
    this.status = (ReservationStatus)getArguments().getSerializable(ARG_RESERVATION_STATUS);
    // Only COMPLETED, CANCELLED and UPCOMING send an analytics event here.
    switch (status){
      case COMPLETED:
        GoogleAnalyticsUtil.track("CompletedReservationSummary");
        break;
      case CANCELLED:
        GoogleAnalyticsUtil.track("CancelledReservationSummary");
        break;
      case UPCOMING:
        GoogleAnalyticsUtil.track("UpcomingReservationSummary");
        break;
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
      savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // A new presenter is made with each view; onResume and onPause use it.
    reservationsPresenter = new UserReservationsPresenter();
    recyclerView.setLayoutManager(new LinearLayoutManager(
        getContext(),
        LinearLayoutManager.VERTICAL,
        false));
    DividerItemDecoration divider = new DividerItemDecoration(getContext(),
        1);
    divider.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.divider_offset_left));
    recyclerView.addItemDecoration(divider);
    adapter = new ReservationsAdapter();
    // COMPLETED gives type 2, CANCELLED gives 3, and every other status, UPCOMING included, gives
    // 1.
    switch (status) {
      case COMPLETED:
        adapter.setType(2);
        break;
      case CANCELLED:
        adapter.setType(3);
        break;
      default:
        adapter.setType(1);
        break;
    }
    adapter.setClickHandler(this);
    recyclerView.setAdapter(adapter);
    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
    reservationsPresenter.stop();
    dismissLoading();
  }

  @Override
  public void onResume() {
    super.onResume();
    reservationsPresenter.setViewModel(this);
    reservationsPresenter.start();
    // The request is repeated on every resume, so the list reloads when the detail screen returns;
    // the loading indicator is dismissed in onPause.
    reservationsPresenter.getReservations(link, status);
    showLoading("Loading Reservations");
  }

  @Override
  public void error(List<ApiError> errors) {
    // Each error gets its own long toast, in list order; an empty list shows none.
    for (ApiError error : errors) {
      Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void setReservations(List<Reservation> reservations) {
    adapter.setReservations(reservations);

    // The adapter's count after the update decides visibility, so an empty result shows the empty
    // text.
    if (adapter.getItemCount() == 0) {
      empty.setVisibility(View.VISIBLE);
    } else {
      empty.setVisibility(View.GONE);
    }
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_reservations;
  }

  /**
   * Handler for clicks on individual reservation items in the list. Opens the reservation detail
   * screen.
   */
  @Override
  public void onItemClick(Reservation reservation, int adapterPosition) {
    // The item's self href and this list's status are passed as extras, and the result is
    // requested with code 0.
    Intent detailIntent = new Intent(getActivity(), ReservationDetailActivity.class);
    detailIntent.putExtra("extra_reservation_link", reservation
        .getReservationLinks().getSelf().getHref());
    detailIntent.putExtra("extra_reservation_status", status);
    startActivityForResult(detailIntent, 0);
  }
}
