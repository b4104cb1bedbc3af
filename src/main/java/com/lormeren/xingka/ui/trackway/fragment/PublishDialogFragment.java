/*
 * Shows a blurred progress dialog that the user cannot cancel while it publishes a travel-together
 * entry in three chained steps. First it compresses the entry's local images with Luban, then
 * uploads the compressed files through QiniuUtils, then sends the entry, now holding the returned
 * image keys, to the server AES-encrypted. Each step starts from the previous step's success
 * callback, and creating the dialog starts the chain. The image path list fixes the order that
 * every later step maps back to. The hosting activity must implement Callback, which receives the
 * prize only after a successful publish; any failure shows an error message and then dismisses the
 * dialog.
 */
package com.lormeren.xingka.ui.trackway.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import at.grabner.circleprogress.AnimationState;
import at.grabner.circleprogress.AnimationStateChangedListener;
import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.TextMode;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.lormeren.xingka.AppSettings;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.Prize;
import com.lormeren.xingka.api.model.TravelTogetherImgMoudle;
import com.lormeren.xingka.api.model.TravelTogetherInfo;
import com.lormeren.xingka.api.model.User;
import com.lormeren.xingka.api.model.XKRepo;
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
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 添加旅拼的dialog
 */
public class PublishDialogFragment extends SupportBlurDialogFragment {
    /**
     * Argument key under which newInstance stores the entry and onAttach reads it back.
     */
    private static final String BUNDLE_KEY_TRAVELTOGETHER = "bundle_key_travel_together";

    /**
     * Loaded in onAttach; its account number is encrypted and sent with the entry in
     * submitPhotoTopic.
     */
    private User currentUser;
    @BindView(R.id.circle_progress_view)
    CircleProgressView mCircleProgressView;
    @BindView(R.id.state_text_view)
    TextView mStateTextView;

    /**
     * Entry being published; submitPhotoTopic overwrites its imgModule with the uploaded image
     * keys before serializing it.
     */
    private TravelTogetherInfo mInfo;

    /**
     * Hosting activity, cast in onAttach; told about the prize once publishing succeeds.
     */
    Callback mCallback;

    /**
     * Original local image paths in the entry's order; both compression results and upload keys
     * are mapped back through this list, so it decides the final image order.
     */
    List<String> mImagePathes = new ArrayList<>();

    /**
     * The entry travels in the fragment arguments, so it is read back in onAttach rather than held
     * by the factory.
     */
    public static PublishDialogFragment newInstance(TravelTogetherInfo info) {
        PublishDialogFragment fragment = new PublishDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable(BUNDLE_KEY_TRAVELTOGETHER, info);
        fragment.setArguments(arguments);

        return fragment;
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // Arguments are required here: a fragment built without newInstance would have no entry to
        // publish.
        mInfo = getArguments().getParcelable(BUNDLE_KEY_TRAVELTOGETHER);
        currentUser = AccountInfo.getInstance().loadAccount();

        // Fails fast with a clearer message when the host activity does not implement Callback.
        try {
            mCallback = (Callback) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement PublishDialogFragment.Callback interface...");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Views must be bound before initViews and compressImages touch the progress view and
        // state text.
        View containerView = getActivity().getLayoutInflater().inflate(R.layout.release_dialog_fragment, null);
        ButterKnife.bind(this, containerView);
        builder.setView(containerView);
        final AlertDialog dialog = builder.create();

        // A transparent window background lets the layout's own shape and the blurred backdrop
        // show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Together with the back-key listener set in onResume, this leaves no user gesture that
        // closes the dialog mid-upload.
        dialog.setCanceledOnTouchOutside(false);

        // The upload pipeline starts as soon as the dialog is built, so showing the fragment is
        // all a caller needs to do.
        initViews();
        /// 压缩图片
        compressImages();

        return dialog;
    }

    private void initViews() {
        mStateTextView.setTextColor(Color.GRAY);

        mCircleProgressView.setShowTextWhileSpinning(true);
        mCircleProgressView.setText("准备中...");
        // Switches the label between text while the view spins and a percent value once it
        // animates to a real value.
        mCircleProgressView.setOnAnimationStateChangedListener(
                new AnimationStateChangedListener() {
                    @Override
                    public void onAnimationStateChanged(AnimationState animationState) {
                        switch (animationState) {
                            case START_ANIMATING_AFTER_SPINNING:
                                mCircleProgressView.setTextMode(TextMode.PERCENT);
                                mCircleProgressView.setUnitVisible(true);
                                break;
                            case SPINNING:
                                mCircleProgressView.setTextMode(TextMode.TEXT); // show text while spinning
                                mCircleProgressView.setUnitVisible(false);
                                break;
                        }
                    }

                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        // Swallow the back key so the upload cannot be cancelled
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean keyUp = false;
                // The back key returns true on both down and up, so the dialog never sees it;
                // every other key returns false and is handled normally.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                        } else {
                            keyUp = true;
                        }
                        return true;
                }
                return keyUp;
            }
        });
    }

    @Override
    protected boolean isRenderScriptEnable() {
        return true;
    }

    /**
     * 压缩图片
     */
    private void compressImages() {
        // Local path strings become Files in the same order, which onSuccess relies on to pair
        // results with paths.
        mImagePathes.addAll(mInfo.imgPath);

        List<File> files = new ArrayList<>();
        for (String path : mImagePathes) {
            files.add(new File(path));
        }

        // Setting 0 means automatic: Wi-Fi picks high quality (2), any other network picks medium
        // (3). Example: setting 0 on mobile data becomes 3, giving 300 for max size and 1280x720.
        int uploadType = AppSettings.getUploadSetting();//获取压缩图片的效果
        if (uploadType == 0) {
            if (AppUtility.getNetworkType() == AppUtility.NetWorkType.wifi) {
                uploadType = 2;
            } else {
                uploadType = 3;
            }
        }

        int size = 0;
        int width = 0;
        int height = 0;
        // Maps quality levels 1 to 4 to a max size and max dimensions; a value outside 1..4 leaves
        // all three limits at 0.
        switch (uploadType) {
            case 1:
                Logger.w("原图上传");
                size = 700;
                width = 1920;
                height = 1080;
                break;
            case 2:
                Logger.w("高质量上传");
                size = 500;
                width = 1920;
                height = 1080;
                break;
            case 3:
                Logger.w("中质量上传");
                size = 300;
                width = 1280;
                height = 720;
                break;
            case 4:
                Logger.w("低质量上传");
                size = 100;
                width = 1280;
                height = 720;
                break;
        }

        // Keyed by original path so uploadImages can recover the order after the files pass
        // through an unordered map.
        final Map<String, File> compressedFiles = new HashMap<>();

        Luban.get(getContext())
                .load(files) // 传人要压缩的图片列表
                .setMaxSize(size) // 最大大小
                .setMaxWidth(width)
                .setMaxHeight(height)
                .putGear(Luban.CUSTOM_GEAR)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {
                        mCircleProgressView.spin();
                        mStateTextView.setText("正在准备旅拼内容");
                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        mCircleProgressView.stopSpinning();
                        // Pairs results with paths by index, assuming Luban returns files in input
                        // order. Duplicate paths collapse into one map entry, so fewer files get
                        // uploaded.
                        for (int i = 0; i < fileList.size(); i++) {
                            compressedFiles.put(mImagePathes.get(i), fileList.get(i));
                        }
                        uploadImages(compressedFiles);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure ends the flow: the error text is shown and the
                        // dialog closes once it is dismissed.
                        ProgressHUD.showErrorMessage(getContext(), getString(R.string.error_other) + e.getMessage(), new ProgressHUD.SimpleHUDCallback() {
                            @Override
                            public void onSimpleHUDDismissed() {
                                dismiss();
                            }
                        });
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param files
     */
    final void uploadImages(final Map<String, File> files) {
        // Fraction of total progress each image represents; with 4 images this is 0.25.
        final float partPercent = 1f / files.size();

        mCircleProgressView.setTextMode(TextMode.PERCENT);
        mCircleProgressView.setUnitVisible(true);
        mStateTextView.setText(String.format("正在上传1/%d张相片", files.size()));

        // HashMap values come out in hash order, not the user's order; onSuccess puts the keys
        // back in path order.
        List<File> fileList = new ArrayList<>();
        for (File file : files.values()) {
            fileList.add(file);
        }

        QiniuUtils.from()
                .queue(fileList, new QiniuUtils.UploadListener() {
                    @Override
                    public void onSuccess(Map<File, String> map) {
                        List<String> resultKeys = new ArrayList<>();
                        // Looks up each original path's compressed File, then that File's upload
                        // key, so resultKeys follows mImagePathes order.
                        for (String key : mImagePathes) {
                            File file = files.get(key);
                            resultKeys.add(map.get(file));
                        }
                        submitPhotoTopic(resultKeys);
                    }

                    @Override
                    public void onProgress(float percent) {
                        Logger.d("---> 完成了" + percent);
                        // Turns overall progress into a count of finished images. Example: 4
                        // images give partPercent 0.25, so percent 0.5 becomes 0.5/0.25 = 2 and
                        // the text reads 2 of 4. The progress view takes percent times 100.
                        mStateTextView.setText(String.format("正在上传%d/%d张相片", (int) (percent / partPercent), files.size()));
                        mCircleProgressView.setValueAnimated(percent * 100, 500);
                    }

                    @Override
                    public void onError(int statusCode) {
                        ProgressHUD.showErrorMessage(getContext(), getString(R.string.common_network_error), new ProgressHUD.SimpleHUDCallback() {
                            @Override
                            public void onSimpleHUDDismissed() {
                                dismiss();
                            }
                        });
                    }
                });
    }

    /**
     * 提交旅拼
     *
     * @param imageKeys
     */
    final void submitPhotoTopic(List<String> imageKeys) {
        // Each uploaded key becomes one image module with empty content, keeping the upload order.
        ArrayList<TravelTogetherImgMoudle> travelTogetherImgMoudles = new ArrayList<>();
        for (String key : imageKeys) {
            TravelTogetherImgMoudle imgMoudle = new TravelTogetherImgMoudle();
            imgMoudle.imgSrc = key;
            imgMoudle.content = "";
            travelTogetherImgMoudles.add(imgMoudle);
        }

        mInfo.imgModule = travelTogetherImgMoudles;
        String json = new Gson().toJson(mInfo);
        // Empty JSON objects in the serialized entry are sent as null.
        json = json.replace("{}", "null");
        Logger.d(json);
        // Both the account number and the whole entry JSON are AES-encrypted before being sent as
        // request parameters.
        String aesAccount = Security.aesEncrypt(String.valueOf(currentUser.getAccount()));
        String aesContent = Security.aesEncrypt(json);
        ApiModule.apiService_1()
                .addTravelTogether(aesAccount, aesContent)
                .enqueue(new retrofit2.Callback<XKRepo>() {
                    @Override
                    public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                        final XKRepo repo = response.body();
                        // With no parsed body (for example an error status), the response is
                        // passed to onFailure, so the user sees the same network error message.
                        if (repo == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // A success that the server itself rejects shows the server's message
                        // instead of the generic network error.
                        if (repo.isSuccess()) {
                            mStateTextView.setText("旅拼发布成功");
                            ProgressHUD.showSuccessMessage(getContext(), "发布成功", new ProgressHUD.SimpleHUDCallback() {
                                @Override
                                public void onSimpleHUDDismissed() {
                                    // The host is told only after the success message is
                                    // dismissed, then the dialog closes.
                                    if (mCallback != null) {
                                        mCallback.onComplete(repo.getPrize());
                                    }
                                    dismiss();
                                }
                            });
                        } else {
                            ProgressHUD.showErrorMessage(getContext(), repo.getMsg(), new ProgressHUD.SimpleHUDCallback() {
                                @Override
                                public void onSimpleHUDDismissed() {
                                    dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<XKRepo> call, Throwable t) {
                        // Covers transport failures and responses with no body; either way the
                        // dialog closes after the message.
                        ProgressHUD.showErrorMessage(getContext(), getString(R.string.common_network_error), new ProgressHUD.SimpleHUDCallback() {
                            @Override
                            public void onSimpleHUDDismissed() {
                                dismiss();
                            }
                        });
                    }
                });
    }

    /**
     * Implemented by the host activity; receives the prize the server returns for a successful
     * publish.
     */
    public interface Callback {
        void onComplete(Prize prize);
    }
}
