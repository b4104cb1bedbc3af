package com.lormeren.xingka.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * 图片选择: opens the image selector (MultiImageSelectorActivity) for a result; the paths chosen come back under
 * EXTRA_RESULT.
 */
public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";
    private int count = 9;
    private ArrayList<String> origin = new ArrayList<>();

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** Whether the first cell takes a photo; the selector here offers the device's images only. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /** Several images may be chosen, up to the count (as by default). */
    public MultiImageSelector multi() {
        return this;
    }

    /** The images chosen before, chosen again when the selector opens. */
    public MultiImageSelector origin(ArrayList<String> images) {
        origin = new ArrayList<>(images);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(activity), requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent(fragment.getActivity()), requestCode);
    }

    private Intent intent(Context context) {
        return new Intent(context, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_MAX_COUNT, count)
                .putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_ORIGIN, origin);
    }
}
