/*
 * Sends a signed-out user to LoginActivity and shows everyone else the tabbed main screen.
 * launch() builds an intent carrying a page and an optional prize. onCreate and onNewIntent both
 * pass that intent to showPage, which shows the prize dialog and checks the matching radio button.
 * Checking a button fires onCheckedChanged, which maps the button id back to an index and calls
 * selectTab. selectTab hides every page, creates the chosen one on first use and shows it, and
 * stores the index in the static currentTabIndex, which other screens also read.
 */
package com.lormeren.xingka.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.DoubleClickModel;
import com.lormeren.xingka.api.model.Prize;
import com.lormeren.xingka.ui.caption.fragment.ScanWorldFragment;
import com.lormeren.xingka.ui.chat.ChatFragment;
import com.lormeren.xingka.ui.chat.XKUIKit;
import com.lormeren.xingka.ui.login.LoginActivity;
import com.lormeren.xingka.ui.mine.MineFragment;
import com.lormeren.xingka.ui.mine.dialog.PrizeResultDialog;
import com.lormeren.xingka.ui.piazza.PiazzaFragment;

import de.greenrobot.event.EventBus;

/**
 * 主界面 (a signed-out user is sent to LoginActivity): the bottom tabs (瞟两眼, 广场, 消息, 我) and the page of the chosen one.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public static final String KEY_PAGE = "PAGE";
    private static final String KEY_PRIZE = "PRIZE";
    /** launch(context, PAGE_HOME) opens the first tab, launch(context, PAGE_MINE) the "我" tab. */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_MINE = 1;
    /**
     * Index of the 我 tab in TAB_IDS and mPages; showPage maps PAGE_MINE to it.
     */
    public static final int TAB_MINE = 3;
    /**
     * The position of each id is its tab index: mPages, createPage and the fragment tags all use
     * the same 0 to 3 numbering.
     */
    private static final int[] TAB_IDS = {R.id.rb_tab_scan_world, R.id.rb_tab_piazza, R.id.rb_tab_chat, R.id.rb_tab_mine};

    /**
     * Milliseconds, compared with SystemClock.elapsedRealtime values.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 500;

    /**
     * Static so that other activities can see which tab is showing; only selectTab sets it.
     */
    public static int currentTabIndex = 0;

    /**
     * Starts at 0, so the first tap gives a large gap and never counts as a double tap.
     */
    private long mLastScanWorldClick;

    private RadioGroup mTabGroup;
    /**
     * One slot per tab, null until the page is created or found again by its tag.
     */
    private final Fragment[] mPages = new Fragment[TAB_IDS.length];

    public static void launch(Context context, int page) {
        launch(context, page, null);
    }

    /** Opens the page, and shows the prize a post won (PrizeResultDialog). */
    public static void launch(Context context, int page, Prize prize) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_PAGE, page);
        intent.putExtra(KEY_PRIZE, prize);
        // NEW_TASK lets a context that is not an activity start this screen; CLEAR_TOP drops
        // activities stacked above an existing MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so no tab view is touched for a signed-out user.
        if (!AccountInfo.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        XKUIKit.login(this);
        setContentView(R.layout.activity_main);
        mTabGroup = (RadioGroup) findViewById(R.id.rg_main_tabs);
        mTabGroup.setOnCheckedChangeListener(this);
        // A plain click listener, because tapping an already checked radio button fires no
        // checked-change event; this is how repeated taps on the first tab are seen.
        findViewById(R.id.rb_tab_scan_world).setOnClickListener(v -> onScanWorldTabClicked());
        // After the activity is recreated, the fragment manager restores the pages. Finding them
        // by tag reuses them, so selectTab does not add a second copy over them.
        for (int i = 0; i < mPages.length; i++) {
            mPages[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
        }
        showPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return the newest extras.
        setIntent(intent);
        showPage(intent);
    }

    private void showPage(Intent intent) {
        // Any page other than PAGE_MINE, including unknown values, leads to tab 0.
        int page = intent.getIntExtra(KEY_PAGE, PAGE_HOME);
        // The prize extra is null when launch(context, page) was used.
        PrizeResultDialog.show(this, (Prize) intent.getSerializableExtra(KEY_PRIZE));
        int tab = page == PAGE_MINE ? TAB_MINE : 0;
        // check() on the id that is already checked fires no change, so selectTab is called
        // directly to still show that tab's page.
        if (mTabGroup.getCheckedRadioButtonId() == TAB_IDS[tab]) {
            selectTab(tab);
        } else {
            mTabGroup.check(TAB_IDS[tab]);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                selectTab(i);
            }
        }
    }

    /** 双击瞟两眼: a second tap within the interval takes the list back to its top and refreshes it. */
    private void onScanWorldTabClicked() {
        long now = SystemClock.elapsedRealtime();
        // Example: taps at 1000 ms and 1400 ms while tab 0 is showing are 400 ms apart, under 500,
        // so the event is posted; taps at 1000 ms and 1600 ms are not.
        if (currentTabIndex == 0 && now - mLastScanWorldClick < DOUBLE_CLICK_INTERVAL) {
            EventBus.getDefault().post(new DoubleClickModel(1, true));
        }
        // Updated on every tap, so three quick taps post the event twice.
        mLastScanWorldClick = now;
    }

    private void selectTab(int index) {
        currentTabIndex = index;
        // Hiding, adding and showing all go in one transaction, so only the chosen page is ever
        // left visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : mPages) {
            if (page != null) {
                transaction.hide(page);
            }
        }
        if (mPages[index] == null) {
            mPages[index] = createPage(index);
            if (mPages[index] != null) {
                // The tag is the index as a string, which is what onCreate looks up after
                // recreation.
                transaction.add(R.id.fl_main_content, mPages[index], String.valueOf(index));
            }
        }
        if (mPages[index] != null) {
            transaction.show(mPages[index]);
        }
        // Lets the commit run after the activity's state has been saved (for example from
        // onNewIntent) without throwing; such a change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    /** The page of each tab. */
    private Fragment createPage(int index) {
        if (index == 0) {
            return new ScanWorldFragment();
        } else if (index == 1) {
            // PiazzaFragment is given the signed-in user's account number as a string.
            return PiazzaFragment.newInstance(String.valueOf(AccountInfo.getInstance().loadAccount().getAccount()));
        } else if (index == 2) {
            return new ChatFragment();
        } else if (index == TAB_MINE) {
            return new MineFragment();
        }
        // For an index outside 0 to 3, selectTab only hides pages.
        return null;
    }
}
