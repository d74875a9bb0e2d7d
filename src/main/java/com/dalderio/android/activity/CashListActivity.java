/*
 * Shows the user's cash balance and two swipeable logs of cash entries, with a two-button tab bar
 * kept in step with the pager. onCreate builds the balance text from stored preferences, styles
 * the tabs and checks the first one, while listeners are attached only between onResume and
 * onPause. Tab checks move the pager and swipes check the matching tab, each side skipping the
 * call when the other is already in place.
 */
package com.dalderio.android.activity;

import com.dalderio.android.repos.UserCashRepository$LogType;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.view.DragTopLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.fragment.account.CashListFragment;
import com.dalderio.android.fragment.featrue.CashLogFragment;
import com.dalderio.android.repos.UserCashRepository;

public class CashListActivity extends MomosoActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public static final String TAG = CashListActivity.class.getSimpleName();


    View goBack;
    DragTopLayout dragTopLayout;
    TextView cashCount;
    ViewPager pager;
    TextView cashFrozen;
    RadioGroup tabGroup;
    RadioButton cashEarned;
    RadioButton cashAll;
    View cashBillView;
    View question;


    private CashListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_list_legacy);
        ButterKnife.inject(this);

        adapter = new CashListAdapter(this);

        // The shown total adds available and held cash, both read from preferences with 0 as
        // default; with cash 120 and holding_cash 30 the text is "￥150".
        int cash = DaldeRio.getInstance().getPreferences().getInt("cash", 0);
        int holdingCash = DaldeRio.getInstance().getPreferences().getInt("holding_cash", 0);
        String pattern = "￥" + (cash + holdingCash);
        SpannableString spannableString = new SpannableString(pattern);

        // Only the leading currency sign is shrunk, to 9 density-independent pixels because the
        // second argument is true; the digits keep the view's own size.
        spannableString.setSpan(new AbsoluteSizeSpan(9, true), 0, "￥".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        cashCount.setText(spannableString);

        pattern = getResources().getString(R.string.cash_frosen, holdingCash);
        cashFrozen.setVisibility(View.VISIBLE);
        cashFrozen.setText(pattern);

        pager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both log fragments alive while swiping.
        pager.setOffscreenPageLimit(2);



        cashEarned.setTextColor(createTextColor());
        cashAll.setTextColor(createTextColor());
        cashEarned.setBackgroundDrawable(createTabBackground(0));
        cashAll.setBackgroundDrawable(createTabBackground(1));


        // This runs before onResume attaches the group listener, so it only sets the tab look and
        // does not move the pager, which already starts on page 0.
        cashEarned.setChecked(true);

    }

    /**
     * A checked tab gets the primary color and any other state white; the empty state set matches
     * everything, so it must stay last or it would hide the checked entry.
     */
    private ColorStateList createTextColor() {
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{getResources().getColor(R.color.appPrimary), Color.WHITE});
    }

    private StateListDrawable createTabBackground(int tag) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable content = new GradientDrawable();
        content.setShape(GradientDrawable.RECTANGLE);
        content.setColor(Color.WHITE);
        float radius = getResources().getDimensionPixelSize(R.dimen.radius_1dp) + 0.5f;
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left; tag 0
        // rounds the left corners and any other tag the right ones, so the two tabs together form
        // one rounded bar.
        float[] radius_ = tag == 0 ? new float[]{radius, radius, 0, 0, 0, 0, radius, radius} :
                new float[]{0, 0, radius, radius, radius, radius, 0, 0};
        content.setCornerRadii(radius_);
        content.mutate();

        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setColor(getResources().getColor(R.color.appPrimary));
        border.setCornerRadii(radius_);
        border.mutate();

        // Checked shows a white fill and unchecked a primary fill, the reverse of the text colors,
        // so text stays readable; the catch-all empty state goes last for the same reason as in
        // createTextColor.
        drawable.addState(new int[]{android.R.attr.state_checked}, content);
        drawable.addState(new int[]{}, border);
        drawable.mutate();
        return drawable;
    }

    public DragTopLayout getDragLayout() {
        return dragTopLayout;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Listeners are removed while paused and set again in onResume, so no clicks or page
        // events reach the activity while it is not in front.
        goBack.setOnClickListener(null);
        pager.setOnPageChangeListener(null);
        tabGroup.setOnCheckedChangeListener(null);
        cashBillView.setOnClickListener(null);
        question.setOnClickListener(null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        goBack.setOnClickListener(this);
        pager.setOnPageChangeListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        cashBillView.setOnClickListener(this);
        question.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.cash_bill_view:
                startActivity(CashListFragment.createIntent(v.getContext()));
                break;
            case R.id.question:
                startActivity(new Intent(this, MobileWebActivity.class)
                        .putExtra("link", "http://m.store.example/#cash_rule"));
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than cash_earned selects page 1; the getCurrentItem checks skip the call
        // when a swipe has already put the pager there.
        if (checkedId == R.id.cash_earned) {
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(0, true);
            }
        } else {
            if (pager.getCurrentItem() != 1) {
                pager.setCurrentItem(1, true);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors onCheckedChanged: page 0 checks the earned tab and any other page the all tab,
        // skipping setChecked when that tab is already checked.
        if (position == 0) {
            if (!cashEarned.isChecked()) {
                cashEarned.setChecked(true);
            }
        } else {
            if (!cashAll.isChecked()) {
                cashAll.setChecked(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    static class CashListAdapter extends FragmentPagerAdapter {
        final CashListActivity activity;

        public CashListAdapter(CashListActivity activity) {
            super(activity.getSupportFragmentManager());
            this.activity = activity;
        }

        /**
         * Both pages are CashLogFragment instances that differ only in the log_type argument,
         * rewarded entries on page 0 and all entries on page 1; any other position returns null,
         * which a count of 2 keeps from being asked for.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new CashLogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("log_type", UserCashRepository$LogType.rewarded.name());
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    fragment = new CashLogFragment();
                    bundle = new Bundle();
                    bundle.putString("log_type", UserCashRepository$LogType.all.name());
                    fragment.setArguments(bundle);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
