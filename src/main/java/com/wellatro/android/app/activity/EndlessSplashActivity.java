/*
 * Shows an endless carousel of onboarding slides and sends the user on to sign-in, onboarding or
 * promo-code entry. onCreate builds six slide fragments, which are the three title and subtitle
 * pairs twice over, and gives them to EndlessPageAdapter. The adapter reports a near-unlimited
 * page count and maps each position back onto the list by modulo. The pager starts at the
 * adapter's middle position, so the user can swipe either way. A page-change listener keeps the
 * three-dot indicator in step and jumps back to the middle at position 0. That listener is only
 * attached between onResume and onPause.
 */
package com.wellatro.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.PageIndicatorView;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.fragment.onboarding.SplashFragment;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;

import java.util.ArrayList;
import java.util.List;

public class EndlessSplashActivity extends AppCompatActivity {

	/**
	 * Request code passed when the sign-in button launches OnboardingActivity.
	 */
	public static final int REQUEST_CODE_ONBOARDING = 100;


	private static final String TAG = "EndlessSplashActivity";
	/**
	 * Handle returned by ButterKnife.bind in onCreate; unbinding it in onDestroy sets every bound
	 * view field back to null.
	 */
	private Unbinder unbinder;
	@BindView(R.id.pager)
	ViewPager viewPager;

	@BindView(R.id.sign_in_button)
	Button signInButton;

	@BindView(R.id.skip_button)
	Button skipButton;

	@BindView(R.id.apply_promo_message)
	TextView applyPromoText;

	@BindView(R.id.indicator)
	PageIndicatorView viewPagerIndicator;

	@BindView(R.id.background)
	ImageView imageView;

	private EndlessPageAdapter adapter;
	/**
	 * Created once in onCreate and reused, because the same instance must be passed to
	 * removeOnPageChangeListener in onPause.
	 */
	private ViewPager.OnPageChangeListener adapterChangeListener;

	private AlertDialog alertDialog;

	@Override
	protected void onPause() {
		super.onPause();
		if(viewPager!=null) {
			viewPager.removeOnPageChangeListener(adapterChangeListener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_endless_splash);
		unbinder = ButterKnife.bind(this);

		// lay the content out behind the system bars
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		// Slides k and k+3 hold the same text, which is why the indicator can use position % 3.
		// For example, position 6003 gives fragment 6003 % 6 = 3, a title_1 slide, and dot 6003 %
		// 3 = 0.
		List<Fragment> fragmentList = new ArrayList<>();

		fragmentList.add(SplashFragment.newInstance(getResources().getString(R.string.splash_title_1), getResources().getString(R.string.splash_subtitle_1)));
		fragmentList.add(SplashFragment.newInstance(getResources().getString(R.string.splash_title_2), getResources().getString(R.string.splash_subtitle_2)));
		fragmentList.add(SplashFragment.newInstance(getResources().getString(R.string.splash_title_3), getResources().getString(R.string.splash_subtitle_3)));
		fragmentList.add(SplashFragment.newInstance(getResources().getString(R.string.splash_title_1), getResources().getString(R.string.splash_subtitle_1)));
		fragmentList.add(SplashFragment.newInstance(getResources().getString(R.string.splash_title_2), getResources().getString(R.string.splash_subtitle_2)));
		fragmentList.add(SplashFragment.newInstance(getResources().getString(R.string.splash_title_3), getResources().getString(R.string.splash_subtitle_3)));
		adapter = new EndlessPageAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(adapter);
		adapterChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			// Position 0 is only reached after swiping back 6000 pages. The jump target 6 * 1000 =
			// 6000 gives fragment 6000 % 6 = 0, so the visible slide does not change.
			@Override
			public void onPageSelected(int position) {
				if(position==0) {
					//The first view after a swipe back. Let's set us to the middle again.
					viewPager.setCurrentItem(adapter.getRealCount()*1000);
				}
				// the indicator shows the three distinct pages
				viewPagerIndicator.setSelection(position % 3);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};

		// The listener is not attached yet, so the indicator is set by hand here: 6000 % 3 = 0
		// selects the first dot.
		viewPager.setCurrentItem(adapter.getMiddle());
		viewPagerIndicator.setSelection(adapter.getMiddle()%3);
	}

	@Override
	protected void onResume() {
		super.onResume();
		viewPager.addOnPageChangeListener(adapterChangeListener);

		// set the Home promo button text to either 'promo code applied' or 'do you have a promo code?' based on shared pref condition
		String promoCode = WellatroApp.getSharedPreferences().getPromoCode();
		// TextUtils.isEmpty counts both null and an empty value as no stored code.
		if(TextUtils.isEmpty(promoCode)){
			applyPromoText.setText(R.string.promo_code_hint);
		}
		else{
			applyPromoText.setText(R.string.promo_code_applied);
		}

		// Sends a structured analytics event with this activity's tag on every return to the
		// foreground.
		RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
	}

	private void closeAlertDialog() {
		if (null != alertDialog && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}

		alertDialog = null;
	}

	private void launchAppSettings() {
		closeAlertDialog();
		final Intent i = new Intent();
		i.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
		i.putExtra("app_package", getPackageName());
		i.putExtra("app_uid", getApplicationInfo().uid);
		startActivity(i);
	}

	@OnClick({R.id.skip_button})
	void onSkipClicked(View v) {

		WellatroApp.getSharedPreferences().clearRewardProgramPrimaryColor();

		// send to onboarding with Start with Hotel Brands state.
		Intent intent = new Intent(this, OnboardingActivity.class);
		intent.putExtra("start_with_loyalty", true);
		startActivity(intent);
		// Empties the whole fragment back stack, and finish() then drops the splash, so pressing
		// Back from onboarding does not come back to it.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		finish();
	}

	@OnClick({R.id.apply_promo_message})
	void onPromoCodelicked(View v) {
		Intent intent = new Intent(this, PromoCodeActivity.class);
		// The splash stays underneath. onResume re-reads the stored code, so the label is
		// refreshed when the user returns.
		intent.putExtra("show_home_as_up", true);
		startActivity(intent);
	}

	@OnClick({R.id.sign_in_button})
	void onActionButtonClicked() {
		WellatroApp.getSharedPreferences().clearRewardProgramPrimaryColor();

		// go to sign in or create account page call startActivityForResult
		startActivityForResult(new Intent(this, OnboardingActivity.class), REQUEST_CODE_ONBOARDING);

		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		finish();
	}

	/**
	 * Holds the caller's list itself, not a copy, and presents it as an effectively endless
	 * sequence of pages.
	 */
	static class EndlessPageAdapter extends FragmentStatePagerAdapter{
		private static final String TAG = "EndlessPageAdapter";
		private final List<Fragment> fragments;

		public EndlessPageAdapter(FragmentManager manager, List<Fragment> fragments) {
			super(manager);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int i) {
			// Wraps any position onto the list. For example, with six fragments position 6005
			// gives 6005 % 6 = 5. An empty list would fail here with division by zero.
			int pos = i%(getRealCount());
			return fragments.get(pos);
		}

		public int getRealCount() {
			return fragments.size();
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}
		/**
		 * A multiple of the list size, so the middle always shows fragment 0, and it leaves 6000
		 * pages of room before position 0.
		 */
		public int getMiddle() {
			return getRealCount() * 1000;
		}
	}
}
