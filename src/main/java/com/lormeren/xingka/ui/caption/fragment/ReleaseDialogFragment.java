/*
 * Runs the release of a photo topic inside a blurred, non-cancellable progress dialog: it
 * compresses every image of the topic, uploads the compressed files, then posts the topic JSON
 * with the returned upload keys. Each stage starts the next from its success callback
 * (compressImages, then uploadImages, then submitPhotoTopic), and any failure shows an error
 * message whose close dismisses the dialog. mImagePathes holds the images' original order and is
 * shared by all three stages. On success the hosting activity gets the returned prize through
 * Callback before the dialog closes.
 */
package com.lormeren.xingka.ui.caption.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.TextMode;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.lormeren.xingka.AppSettings;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.Prize;
import com.lormeren.xingka.api.model.User;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.entity.ImageItem;
import com.lormeren.xingka.entity.PhotoTopicInfo;
import com.lormeren.xingka.entity.PhotoTopicRelease;
import com.lormeren.xingka.entity.SectionItem;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.QiniuUtils;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import retrofit2.Call;
import retrofit2.Response;

public class ReleaseDialogFragment extends SupportBlurDialogFragment {

    /**
     * Key under which newInstance stores the topic and onAttach reads it back.
     */
    private static final String BUNDLE_KEY_PHOTOTOPIC = "bundle_key_phototopic";

    @BindView(R.id.circle_progress_view)
    CircleProgressView mCircleProgressView;
    @BindView(R.id.state_text_view)
    TextView mStateTextView;

    /**
     * Set to the host activity in onAttach; called with the server's prize only after a successful
     * post.
     */
    Callback mCallback;

    private PhotoTopicInfo mPhotoTopic;
    /**
     * Loaded on attach; its account number is encrypted and sent with the post in
     * submitPhotoTopic.
     */
    private User currentUser;

    public interface Callback {
        //需要返回的数据
        void onComplete(Prize prize);
    }

    /**
     * The topic travels in the arguments bundle rather than a field, so onAttach can read it from
     * there.
     */
    public static ReleaseDialogFragment newInstance(PhotoTopicInfo photoTopic) {
        ReleaseDialogFragment fragment = new ReleaseDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_PHOTOTOPIC, photoTopic);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Read the passed data.
        mPhotoTopic = getArguments().getParcelable(BUNDLE_KEY_PHOTOTOPIC);

        // get current user
        currentUser = AccountInfo.getInstance().loadAccount();

        // This makes sure that the container activity has implemented the Callback interface.
        try {
            // A host that does not implement Callback fails here, at attach time, rather than when
            // the release finishes.
            mCallback = (Callback) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement ReleaseDialogFragment.Callback interface...");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater.
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog.
        View root = inflater.inflate(R.layout.release_dialog_fragment, null);
        // Binding has to happen before initViews and compressImages below, since both use the
        // bound views.
        ButterKnife.bind(this, root);
        // Pass null as the parent view because its going in the dialog layout.
        builder.setView(root);

        AlertDialog dialog = builder.create();

        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated layout visible over the blur.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the back-key listener set in onResume, this keeps the user from closing
        // the dialog mid-release.
        dialog.setCanceledOnTouchOutside(false);

        initViews();
        // The whole release chain starts as soon as the dialog is built; nothing else triggers it.
        compressImages();

        return dialog;
    }

    private void initViews() {
        mCircleProgressView.setShowTextWhileSpinning(true);
        mCircleProgressView.setText("准备中...");

        // While the view spins it shows the preparing text, and once it animates toward a value it
        // switches to a percent readout with its unit.
        mCircleProgressView.setOnAnimationStateChangedListener(
                animationState -> {
                    switch (animationState) {
                        case START_ANIMATING_AFTER_SPINNING:
                            mCircleProgressView.setTextMode(TextMode.PERCENT); // show percent if not already showing
                            mCircleProgressView.setUnitVisible(true);
                            break;
                        case SPINNING:
                            mCircleProgressView.setTextMode(TextMode.TEXT);
                            mCircleProgressView.setUnitVisible(false);
                            break;
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consume the back key so the dialog cannot be dismissed while releasing.
        getDialog().setOnKeyListener((dialog, keyCode, event) ->
                keyCode == KeyEvent.KEYCODE_BACK);
    }

    @Override
    protected boolean isRenderScriptEnable() {
        return true;
    }

    /**
     * Original image paths in topic order, section by section; later used as map keys and to put
     * upload keys back in this order.
     */
    List<String> mImagePathes = new ArrayList<>();

    private void compressImages() {
        for (SectionItem section : mPhotoTopic.getSectionItems()) {
            for (ImageItem image : section.getImageItems()) {
                mImagePathes.add(image.getImgPath());
            }
        }

        List<File> files = new ArrayList<>();
        for (String imgPath : mImagePathes) {
            files.add(new File(imgPath));
        }

        // Setting 0 means automatic: on wifi it becomes 2, so the limits are 500 and 1920,
        // otherwise 3, giving 300 and 1280.
        int type = AppSettings.getUploadSetting();
        if (type == 0) { // 自动选择
            if (AppUtility.getNetworkType() == AppUtility.NetWorkType.wifi) {
                type = 2; // 高质量
            } else {
                type = 3; // 中质量
            }
        }

        // maxHeight is never changed by the switch, so it is passed as 0 for every setting.
        int maxSize = 0, maxWidth = 0, maxHeight = 0;
        switch (type) {
            case 1:
                Logger.w("原图上传");
                maxSize = 700;
                maxWidth = 1920;
                break;
            case 2:
                Logger.w("高质量上传");
                maxSize = 500;
                maxWidth = 1920;
                break;
            case 3:
                Logger.w("中质量上传");
                maxSize = 300;
                maxWidth = 1280;
                break;
            case 4:
                Logger.w("低质量上传");
                maxSize = 100;
                maxWidth = 1280;
                break;
        }

        // Maps each original path to its compressed file, which lets uploadImages and its callback
        // relate uploads back to topic images.
        final Map<String, File> compressedFiles = new HashMap<>();
        Luban.get(getContext())
                .load(files)
                .setMaxSize(maxSize)
                .setMaxWidth(maxWidth)
                .setMaxHeight(maxHeight)
                .putGear(Luban.CUSTOM_GEAR)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {
                        mCircleProgressView.spin();
                        mStateTextView.setText("正在准备图说内容");
                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        mCircleProgressView.stopSpinning();

                        // Pairs by index, so it relies on the compressor returning files in the
                        // same order as the list it was given.
                        for (int i = 0; i < fileList.size(); i++) {
                            compressedFiles.put(mImagePathes.get(i), fileList.get(i));
                        }

                        uploadImages(compressedFiles);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressHUD.showErrorMessage(getContext(), getString(R.string.error_other) + e.getMessage(),
                                () -> ReleaseDialogFragment.this.dismiss());
                    }
                });
    }

    /**
     * Uploads the compressed files and reports progress; partPercent is one file's share of the
     * whole, for example 0.25 for four files.
     */
    final void uploadImages(final Map<String, File> files) {
        // 按图片比例
        float partPercent = 1f / files.size();

        mCircleProgressView.setTextMode(TextMode.PERCENT); // show percent
        mCircleProgressView.setUnitVisible(true);
        // The label starts at the first image before any progress callback arrives.
        mStateTextView.setText(String.format("正在上传1/%d张相片", files.size()));

        List<File> fileList = new ArrayList<>();
        for (File f : files.values()) {
            fileList.add(f);
        }

        QiniuUtils.from().queue(fileList, new QiniuUtils.UploadListener() {

            @Override
            public void onSuccess(Map<File, String> uploadedKeys) {
                List<String> resultKeys = new ArrayList<String>();

                // Rebuilds the key list in topic order by going from path to compressed file to
                // uploaded key, so the submitted keys line up with the topic's images.
                for (String imgPath : mImagePathes) {
                    File temp = files.get(imgPath);
                    resultKeys.add(uploadedKeys.get(temp));
                }
                submitPhotoTopic(resultKeys);
            }

            @Override
            public void onProgress(float percent) {
                Logger.d("---> 完成了" + percent);

                // With 4 files (partPercent 0.25) and percent 0.5, this shows 2/4.
                mStateTextView.setText(String.format("正在上传%d/%d张相片", (int) (percent / partPercent), files.size()));
                // percent runs from 0 to 1 and is scaled to 0 to 100, animated over 500 ms.
                mCircleProgressView.setValueAnimated(percent * 100, 500);
            }

            @Override
            public void onError(int statusCode) {
                ProgressHUD.showErrorMessage(getContext(), getString(R.string.common_network_error),
                        () -> ReleaseDialogFragment.this.dismiss());
            }
        });
    }

    /**
     * Sends the topic JSON built from the topic and the ordered upload keys; the account and the
     * JSON are both encrypted before the call.
     */
    final void submitPhotoTopic(List<String> imageKeys) {
        String jsonValue = PhotoTopicRelease.releaseJson(mPhotoTopic, imageKeys);
        Logger.d(jsonValue);

        String aesAccount = Security.aesEncrypt(String.valueOf(currentUser.getAccount()));
        String aesJson = Security.aesEncrypt(jsonValue);

        ApiModule.apiService_1().photoTopicAdd(aesAccount, aesJson).enqueue(new retrofit2.Callback<XKRepo>() {
            @Override
            public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                final XKRepo repo = response.body();
                // Retrofit gives a null body for non-success responses, so these are reported like
                // a network error.
                if (repo == null) {
                    ProgressHUD.showErrorMessage(getContext(), getString(R.string.common_network_error),
                            () -> ReleaseDialogFragment.this.dismiss());
                    return;
                }
                if (repo.isSuccess()) {
                    mStateTextView.setText("图说发布成功");

                    // The host callback and the dismiss run only after the success message closes,
                    // in that order.
                    ProgressHUD.showSuccessMessage(getContext(), "发布成功", () -> {
                        if (mCallback != null) {
                            mCallback.onComplete(repo.getPrize());
                        }
                        ReleaseDialogFragment.this.dismiss();
                    });
                } else {
                    ProgressHUD.showErrorMessage(getContext(), repo.getMsg(),
                            () -> ReleaseDialogFragment.this.dismiss());
                }
            }

            @Override
            public void onFailure(Call<XKRepo> call, Throwable t) {
                ProgressHUD.showErrorMessage(getContext(), getString(R.string.common_network_error),
                        () -> ReleaseDialogFragment.this.dismiss());
            }
        });
    }

}
