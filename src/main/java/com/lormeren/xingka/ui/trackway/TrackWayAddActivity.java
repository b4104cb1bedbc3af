/*
 * Gathers a travel-together post on one screen and hands it to PublishDialogFragment, which calls
 * onComplete with a prize once publishing ends. Picked images live in mImages; the picker and the
 * preview page each return a full replacement list, which is copied in before the strip is
 * rebuilt. The date, the route and the three fixed-choice fields are read back from the TextViews
 * that show them, so what is on screen is what is sent. Title and text are the only fields
 * checked.
 */
package com.lormeren.xingka.ui.trackway;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.Prize;
import com.lormeren.xingka.api.model.TravelTogetherInfo;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.common.MultiImageSelector;
import com.lormeren.xingka.ui.common.PhotoPagerActivity;
import com.lormeren.xingka.ui.trackway.adapter.TrackwayImageAdapterRv;
import com.lormeren.xingka.ui.trackway.fragment.PublishDialogFragment;
import com.lormeren.xingka.widget.ProgressHUD;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import butterknife.ButterKnife;

/**
 * 发布旅拼: a travel-together post: title, text (with its count), images, when, the route, who pays, how many go,
 * what is asked of them, and whether a team is made for it; publishing uploads and submits it (PublishDialogFragment).
 */
public class TrackWayAddActivity extends BaseActivity implements PublishDialogFragment.Callback {
    /**
     * Appears in the counter as the denominator, e.g. 12 characters read 12/500.
     */
    private static final int MAX_CONTENT = 500;
    /**
     * Upper bound handed to the image picker.
     */
    private static final int MAX_IMAGES = 9;
    private static final int REQUEST_IMAGES = 1;
    private static final int REQUEST_PREVIEW = 2;
    /**
     * Each option string is shown as-is and sent as the chosen value; no index is kept.
     */
    private static final String[] EXPENSES = {"AA制", "我请客", "各付各的"};
    private static final String[] NUMBERS = {"2人", "3人", "4人", "5人以上"};
    private static final String[] REQUIREMENTS = {"不限", "限女生", "限男生"};

    TextView titleView;
    EditText topicEditText;
    LinearLayout timeLayout;
    LinearLayout routeLayout;
    LinearLayout rootLayout;
    RecyclerView mRecyclerView;
    EditText travelContentEt;
    TextView mCountTextView;
    TextView travelTimeTv;
    TextView routeTv;
    TextView expensesTv;
    TextView travelNumberTv;
    TextView requirementTv;
    TextView teamText;
    SwitchButton isCreateTeamSwitchButton;

    /**
     * Paths of the picked images; the strip adapter, the picker and the preview all receive this
     * same list.
     */
    private final ArrayList<String> mImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trackway_add);
        ButterKnife.bind(this);
        titleView.setText("发布旅拼");
        ((TextView) findViewById(R.id.tv_right)).setText("发布");
        teamText.setText("同时创建旅拼群");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        showImages();
        // origin(mImages) preselects what is already picked, so the picker returns the whole new
        // set, not only additions.
        findViewById(R.id.tv_add_images).setOnClickListener(v -> MultiImageSelector.create().showCamera(false)
                .count(MAX_IMAGES).multi().origin(mImages).start(this, REQUEST_IMAGES));
        mCountTextView.setText("0/" + MAX_CONTENT);
        travelContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the full length on every edit, spaces included, though onRight later
                // trims them.
                mCountTextView.setText(s.length() + "/" + MAX_CONTENT);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** The images picked; a tap opens them, to take one out. */
    private void showImages() {
        // A new adapter is built on each call so the strip matches the current mImages. Each
        // thumbnail's tag is its index, passed as current_item so the pager opens on the tapped
        // image.
        mRecyclerView.setAdapter(new TrackwayImageAdapterRv(this, mImages, 0, v -> startActivityForResult(new Intent(this, PhotoPagerActivity.class)
                .putExtra("current_item", (int) v.getTag()).putExtra("photos", mImages).putExtra("type", 3), REQUEST_PREVIEW)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview leaves mImages as it was.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_IMAGES || requestCode == REQUEST_PREVIEW)) {
            mImages.clear();
            // The picker returns its list under EXTRA_RESULT and the preview under
            // SELECTED_PHOTOS; either list replaces the current one.
            mImages.addAll(data.getStringArrayListExtra(requestCode == REQUEST_IMAGES ? MultiImageSelector.EXTRA_RESULT : "SELECTED_PHOTOS"));
            showImages();
        }
    }

    void chooseTime() {
        Calendar today = Calendar.getInstance();
        // The picker opens on today. Its months start at 0, hence month + 1: month 0 and day 5 are
        // shown as -01-05.
        new DatePickerDialog(this, (picker, year, month, day) -> travelTimeTv.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    void chooseRoute() {
        EditText route = new EditText(this);
        route.setHint("出发地 - 目的地");
        // Starts from the route already shown, so the user edits it rather than retyping it.
        route.setText(routeTv.getText());
        new AlertDialog.Builder(this).setTitle("行程路线").setView(route)
                .setPositiveButton(R.string.complete, (dialog, which) -> routeTv.setText(route.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    void chooseExpenseType() {
        choose("费用", EXPENSES, expensesTv);
    }

    void chooseNumberType() {
        choose("人数", NUMBERS, travelNumberTv);
    }

    void chooseRequirement() {
        choose("要求", REQUIREMENTS, requirementTv);
    }

    /**
     * Shows items in an action sheet headed by title and writes the chosen string into shown.
     * Closing the sheet without a choice keeps the old text.
     */
    private void choose(String title, String[] items, TextView shown) {
        ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.title(title).isTitleShow(true).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            shown.setText(items[position]);
            dialog.dismiss();
        });
    }

    void onBack() {
        finish();
    }

    void onRight() {
        TravelTogetherInfo info = new TravelTogetherInfo();
        info.title = topicEditText.getText().toString().trim();
        info.content = travelContentEt.getText().toString().trim();
        // Only title and text are checked, after trimming; time, route and the three choices may
        // go out empty.
        if (TextUtils.isEmpty(info.title) || TextUtils.isEmpty(info.content)) {
            ProgressHUD.showInfoMessage(mContext, "请填写标题和旅拼内容");
            return;
        }
        info.travelTime = travelTimeTv.getText().toString();
        info.route = routeTv.getText().toString();
        info.expenses = expensesTv.getText().toString();
        info.numbers = travelNumberTv.getText().toString();
        info.requirement = requirementTv.getText().toString();
        info.isCreateTeam = isCreateTeamSwitchButton.isChoose();
        info.imgPath.addAll(mImages);
        // The fragment does the upload and submission and reports back through onComplete.
        PublishDialogFragment.newInstance(info).show(getSupportFragmentManager(), "publish_fragment");
    }

    @Override
    public void onComplete(Prize prize) {
        // Returns to the home page with the prize and closes this screen.
        MainActivity.launch(mContext, MainActivity.PAGE_HOME, prize);
        finish();
    }
}
