/*
 * Lets a user fill in and submit a club certification request for a team, or view an existing
 * request read-only. start() passes the team id, an optional ClubModel, an edit flag and an
 * introduction text. onCreate binds the rows, builds the province/city picker, then preloads the
 * form from the model when one is given. The address comes only from the two-level picker, and the
 * logo only from a picked or captured image that is cropped and uploaded with a server-issued
 * token; these results land in club_address and club_logo. Submitting validates every field, then
 * sends an encrypted JSON ClubModel and shows a confirmation dialog that closes the screen.
 */
package com.lormeren.xingka.ui.chat.team.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.Constant;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.ClubModel;
import com.lormeren.xingka.api.model.ClubModelRepo;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.utils.QiniuUtils;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;
import com.lormeren.xingka.widget.wheel.OptionsPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ClubAuthenticationActivity extends BaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Request code matched in onPermissionsGranted and onPermissionsDenied, so only the camera
     * permission request started by cameraWrapper triggers camera() or the refusal toast.
     */
    private final int REQUEST_CODE_PERMISSION_TAKE_PHOTO = 105;

    /**
     * Intent extra keys shared by start() and initViews(); a key must match on both sides or the
     * read returns null or false.
     */
    private static final String EXTRA_TID = "EXTRA_TID";
    private static final String EXTRA_CLUBMODEL = "EXTEXTRA_CLUBMODELRA";
    private static final String EXTRA_ENABLE = "EXTRA_ENABLE";
    private static final String EXTRA_INTRODUCE = "EXTRA_INTRODUCE";

    @BindView(R.id.tv_back)
    IconicFontTextView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.btn_complete)
    TextView btn_Ok;

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    /**
     * Account of the logged-in user, taken from the inherited currentUser and encrypted on every
     * submit.
     */
    private String account;
    /**
     * Team id as a string; editClubModel parses it with Integer.parseInt, so it must be a decimal
     * integer when the form is submitted.
     */
    private String teamId;
    /**
     * Existing request to display; when null, editData leaves the form blank and editable.
     */
    private ClubModel clubModel;
    /**
     * True lets the preloaded model be edited and resubmitted; false turns the form into a
     * read-only view with the submit button removed.
     */
    private boolean editEnable;
    private String introduce;

    /**
     * Club nature flag, updated by the switch listener and, in edit mode, preloaded from the
     * model; on submit it is sent as 1 when true and 0 when false.
     */
    private boolean isNature;

    private OptionsPopupWindow pwOptions;

    /**
     * Parallel picker data: options2Items.get(i) holds the cities of province
     * options1Items.get(i), so both lists must keep the same order and size.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * Created lazily by upload() on the first logo upload and reused for later ones.
     */
    private UploadManager uploadManager;

    private View name, person, phone, member, nature, logo, address;
    private EditText et_name, et_person, et_phone, et_member;
    private TextView tv_name, tv_person, tv_phone, tv_member, tv_address, tv_nature, tv_logo, detail_address;
    private SwitchButton switch_nature;
    private SimpleDraweeView image_logo;

    /**
     * Form values gathered on submit. Name, person, phone and member are read from the edit fields
     * at that moment, while address and logo are only set by the picker, the upload callback or
     * the edit-mode preload.
     */
    private String club_name;
    private String club_person;
    private String club_address;
    private String club_phone;
    private String club_member;
    private String club_logo;

    /**
     * Starts the screen; pass a null clubModel for a new request, and the model must survive
     * Serializable transport because it is read back with getSerializableExtra.
     */
    public static void start(Context context, String teamId, ClubModel clubModel, boolean editEnable, String introduce) {
        Intent intent = new Intent();
        intent.setClass(context, ClubAuthenticationActivity.class);
        intent.putExtra(EXTRA_TID, teamId);
        intent.putExtra(EXTRA_CLUBMODEL, clubModel);
        intent.putExtra(EXTRA_ENABLE, editEnable);
        intent.putExtra(EXTRA_INTRODUCE, introduce);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_authentication);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Reads the launch extras, wires each form row and its listeners, and finishes with
     * editData(), which depends on every view found here.
     */
    private void initViews() {
        account = String.valueOf(currentUser.getAccount());
        teamId = getIntent().getStringExtra(EXTRA_TID);
        clubModel = (ClubModel) getIntent().getSerializableExtra(EXTRA_CLUBMODEL);
        editEnable = getIntent().getBooleanExtra(EXTRA_ENABLE, false);
        introduce = getIntent().getStringExtra(EXTRA_INTRODUCE);

        mTitle.setText("申请俱乐部认证");

        // Every text row reuses the ids item_title and item_detail, so each lookup is scoped to
        // its own row layout; a lookup on the activity would return the first row only.
        name = findViewById(R.id.name_layout);
        et_name = (EditText) name.findViewById(R.id.item_title);
        tv_name = (TextView) name.findViewById(R.id.item_detail);
        et_name.setHint(R.string.club_name);
        // Length caps per field: 30 for the name, 10 for the person, 15 for the phone and 9 for
        // the member count.
        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

        person = findViewById(R.id.person_layout);
        et_person = (EditText) person.findViewById(R.id.item_title);
        tv_person = (TextView) person.findViewById(R.id.item_detail);
        et_person.setHint(R.string.club_person);
        et_person.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        phone = findViewById(R.id.phone_layout);
        et_phone = (EditText) phone.findViewById(R.id.item_title);
        tv_phone = (TextView) phone.findViewById(R.id.item_detail);
        et_phone.setHint(R.string.club_phone);
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

        member = findViewById(R.id.member_layout);
        et_member = (EditText) member.findViewById(R.id.item_title);
        tv_member = (TextView) member.findViewById(R.id.item_detail);
        et_member.setHint(R.string.club_member);
        // Nine digits cap the count at 999,999,999, below Integer.MAX_VALUE of 2,147,483,647, so
        // the later Integer.parseInt cannot overflow; TYPE_CLASS_NUMBER without the signed flag
        // keeps out a minus sign.
        et_member.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        et_member.setInputType(InputType.TYPE_CLASS_NUMBER);

        address = findViewById(R.id.address_layout);
        tv_address = (TextView) address.findViewById(R.id.item_title);
        tv_address.setHint(R.string.club_address);
        // Builds pwOptions before the click listener below can call selectAddress(), which uses it
        // without a null check.
        initAddress();
        detail_address = (TextView) address.findViewById(R.id.item_detail);
        detail_address.setHint("");
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAddress();
            }
        });

        nature = findViewById(R.id.nature_layout);
        tv_nature = (TextView) nature.findViewById(R.id.user_profile_title);
        switch_nature = (SwitchButton) nature.findViewById(R.id.user_profile_toggle);
        tv_nature.setHint(R.string.club_nature);
        switch_nature.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {

                isNature = checkState;

            }
        });

        logo = findViewById(R.id.rl_logo);
        tv_logo = (TextView) logo.findViewById(R.id.tv_logo);
        image_logo = (SimpleDraweeView) logo.findViewById(R.id.image_logo);
        tv_logo.setHint(R.string.club_logo);

        mBack.setOnClickListener(this);
        image_logo.setOnClickListener(this);
        btn_Ok.setOnClickListener(this);

        editData();
    }

    /**
     * In both modes the item_title views are turned into labels by setting the label strings as
     * their text, and the values go elsewhere. In read-only mode the values go into the
     * item_detail views and all inputs are disabled. In edit mode the values go into the edit
     * fields, club_address, club_logo and isNature, so a resubmit passes validation without the
     * user picking them again.
     */
    private void editData() {
        if (clubModel != null) {
            et_name.setText(R.string.club_name);
            et_person.setText(R.string.club_person);
            et_phone.setText(R.string.club_phone);
            et_member.setText(R.string.club_member);
            tv_address.setText(R.string.club_address);
            tv_nature.setText(R.string.club_nature);
            tv_logo.setText(R.string.club_logo);

            detail_address.setText(clubModel.getCI_Address());
            String member = String.valueOf(clubModel.getCI_MemberNum());
            if (clubModel.getCI_Nature() == 1) {
                switch_nature.setCheck(true);
            } else {
                switch_nature.setCheck(false);
            }
            // The stored logo key is turned into a thumbnail URL for display; the key itself is
            // kept in club_logo only in edit mode.
            image_logo.setImageURI(Uri.parse(QiniuHelper.getThumbnail96Url(clubModel.getCI_Logo())));

            if (!editEnable) {
                tv_name.setText(clubModel.getCI_Name());
                tv_person.setText(clubModel.getCI_Person());
                tv_phone.setText(clubModel.getCI_Phone());
                tv_member.setText(member);
                et_name.setEnabled(false);
                et_person.setEnabled(false);
                et_phone.setEnabled(false);
                et_member.setEnabled(false);
                address.setEnabled(false);
                switch_nature.setEnabled(false);
                image_logo.setEnabled(false);
                btn_Ok.setEnabled(false);
                btn_Ok.setVisibility(View.GONE);
            } else {
                et_name.setText(clubModel.getCI_Name());
                et_person.setText(clubModel.getCI_Person());
                et_phone.setText(clubModel.getCI_Phone());
                et_member.setText(member);
                club_address = clubModel.getCI_Address();
                club_logo = clubModel.getCI_Logo();
                isNature = clubModel.getCI_Nature() == 1;
                et_name.setEnabled(true);
                et_person.setEnabled(true);
                et_phone.setEnabled(true);
                et_member.setEnabled(true);
                address.setEnabled(true);
                switch_nature.setEnabled(true);
                image_logo.setEnabled(true);
                btn_Ok.setEnabled(true);
                btn_Ok.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks the fields in a fixed order and shows a message for the first empty one only: name,
     * person, phone, member count, address, logo. When all are present it builds a fresh
     * ClubModel, adds the team id and the introduction passed to start(), serialises it to JSON
     * with Gson, encrypts the account and the JSON with Security.aesEncrypt, and posts both
     * through editClubInfo.
     */
    private void editClubModel() {
        club_name = et_name.getText().toString().trim();
        club_person = et_person.getText().toString().trim();
        club_phone = et_phone.getText().toString().trim();
        club_member = et_member.getText().toString().trim();

        if (TextUtils.isEmpty(club_name)) {
            AppUtility.showToast("请填写俱乐部名称");
        } else if (TextUtils.isEmpty(club_person)) {
            AppUtility.showToast("请填写负责人");
        } else if (TextUtils.isEmpty(club_phone)) {
            AppUtility.showToast("请填写联系方式");
        } else if (TextUtils.isEmpty(club_member)) {
            AppUtility.showToast("请填写成员数量");
        } else if (TextUtils.isEmpty(club_address)) {
            AppUtility.showToast("请选择地址");
        } else if (TextUtils.isEmpty(club_logo)) {
            // club_logo stays empty until an upload completes, or until edit mode copies it from
            // the model, so a user who only sees a preloaded image in a new form is still stopped
            // here.
            AppUtility.showToast("请上传logo");
        } else {
            ClubModel club = new ClubModel();
            club.setTeamID(Integer.parseInt(teamId));
            club.setCI_Name(club_name);
            club.setCI_Person(club_person);
            club.setCI_Address(club_address);
            club.setCI_Content(introduce);
            club.setCI_Logo(club_logo);
            club.setCI_Phone(club_phone);
            club.setCI_MemberNum(Integer.parseInt(club_member));
            if (isNature) {
                club.setCI_Nature(1);
            } else {
                club.setCI_Nature(0);
            }
            String jsonValue = new Gson().toJson(club);
            String sAccount = Security.aesEncrypt(account);
            String sJsonValue = Security.aesEncrypt(jsonValue);
            ProgressHUD.showLoadingMessage(mContext, "正在提交...", false);
            // The callback dismisses the HUD on every path: on success after the submit dialog
            // opens, on a server refusal before showing the returned message, and on failure
            // before the network error.
            ApiModule.apiService_1().editClubInfo(sAccount, sJsonValue).enqueue(new Callback<ClubModelRepo>() {
                @Override
                public void onResponse(Call<ClubModelRepo> call, Response<ClubModelRepo> response) {
                    ClubModelRepo clubModelRepo = response.body();
                    if (clubModelRepo == null) {
                        // A response without a body is routed through onFailure, so it shows the
                        // same network error as a transport failure.
                        onFailure(call, new HttpException(response));
                    } else if (clubModelRepo.isSuccess()) {
                        showSubmit();
                        ProgressHUD.dismiss();
                    } else {
                        ProgressHUD.dismiss();
                        ProgressHUD.showInfoMessage(mContext, clubModelRepo.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<ClubModelRepo> call, Throwable t) {
                    ProgressHUD.dismiss();
                    ProgressHUD.showInfoMessage(mContext, getString(R.string.common_network_error));
                }
            });
        }
    }

    /**
     * Preselects the picker wheels from the current address text before showing it. For text
     * "P,C", split gives ["P","C"]; every province containing "P" sets provincePosition, and
     * within it every city containing "C" sets cityPosition, so the last match wins. Text without
     * a comma, or with no match, leaves both positions at 0.
     */
    private void selectAddress() {
        String address = (String) detail_address.getText();
        int provincePosition = 0;
        int cityPosition = 0;
        // Preselect the province and city from the current "province,city" text
        if (!TextUtils.isEmpty(address)) {
            String[] pcStr = address.split(",");
            if (pcStr.length > 1) {
                for (int i = 0; i < options1Items.size(); i++) {
                    if (options1Items.get(i).contains(pcStr[0])) {
                        provincePosition = i;
                        for (int j = 0; j < options2Items.get(i).size(); j++) {
                            if (options2Items.get(i).get(j).contains(pcStr[1])) {
                                cityPosition = j;
                            }
                        }
                    }
                }
            }
        }
        pwOptions.setSelectOptions(provincePosition, cityPosition);
        // The window is dimmed to 0.8 while the picker is open; the dismiss listener set in
        // initAddress puts it back to 1.
        backgroundAlpha(0.8f);
        pwOptions.setFocusable(true);
        // A background drawable is set together with focusable so the popup can be dismissed by
        // touching outside it or by pressing back.
        pwOptions.setBackgroundDrawable(new BitmapDrawable());
        pwOptions.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window, which dims or restores everything behind the
     * popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open picker, which also restores the window alpha through the
        // dismiss listener, and leaves the screen only when no picker is showing.
        if (pwOptions != null && pwOptions.isShowing()) {
            pwOptions.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the two-level province/city picker from Constant. Constant.cities needs an entry for
     * each index of Constant.provinces, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private void initAddress() {
        pwOptions = new OptionsPopupWindow(this, 2);

        options1Items = new ArrayList<>(Arrays.asList(Constant.provinces));
        ArrayList<String> city = new ArrayList<>();
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> citys = new ArrayList<>(Arrays.asList(Constant.cities[i]));
            options2Items.add(citys);
        }

        pwOptions.setPicker(options1Items, options2Items, true);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The chosen province and city are stored as "province,city". This is the same
                // comma format that selectAddress splits to preselect the wheels again.
                club_address = options1Items.get(options1) + "," + options2Items.get(options1).get(option2);
                detail_address.setText(club_address);
            }
        });
        pwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_complete:
                editClubModel();
                break;
            case R.id.image_logo:
                showEditLogoDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Offers the album or the camera as the logo source; item 0 calls photo(), item 1 calls
     * cameraWrapper(), and the sheet closes after either.
     */
    private void showEditLogoDialog() {
        String[] actionItems = {"相册", "拍照"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this,
                actionItems, null);
        dialog.titleBgColor(Color.parseColor("#ffffff")).lvBgColor(Color.parseColor("#ffffff"));
        dialog.isTitleShow(false);
        dialog.itemTextColor(Color.parseColor("#54a3fa"))
                .itemTextSize(15.5f)
                .itemHeight(50f)
                .dividerColor(Color.parseColor("#bcbcc4"));
        dialog.cancelText(Color.parseColor("#54a3fa")).cancelTextSize(15.5f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    photo();
                } else if (position == 1) {
                    cameraWrapper();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Two-step image flow: the picture result is cropped into a new output URI under request code
     * 4102, and the crop result is resolved to a file path and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICTURE) {
            if (resultCode == RESULT_OK) {
                // When no data comes back, fileUri keeps whatever value it already held, so the
                // crop still runs on that URI.
                if (data != null) {
                    fileUri = data.getData();
                }
                fileCropUri = getOutputMediaFileUri();
                // Passes 4102 as the request code so the crop result reaches the second branch
                // below; the two values must stay equal.
                cropImageUri(fileUri, fileCropUri, 560, 560, 4102);
            }
        } else if (requestCode == 4102) {
            if (resultCode == RESULT_OK) {
                String filePath = AppUtility.getFilePath(this, fileCropUri);
                File logoFile = new File(filePath);
                Logger.d("filePath:" + filePath);
                updateLogoToQiniu(logoFile);
            }
        }
    }

    /**
     * Fetches an upload token from the API and passes it to upload(). The HUD is dismissed before
     * the body is checked, and a missing body is handled like a network failure.
     */
    private void updateLogoToQiniu(final File logoFile) {
        ProgressHUD.showLoadingMessage(this, "正在更新", true);
        String randomStr = Security.aesEncrypt("android");
        ApiModule.apiService_1().getQiniuToken(randomStr).enqueue(new Callback<XKRepo>() {
            @Override
            public void onResponse(Call<XKRepo> call, Response<XKRepo> response) {
                XKRepo xkRepo = response.body();
                ProgressHUD.dismiss();
                if (xkRepo == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (xkRepo.isSuccess()) {
                    String token = xkRepo.getMsg();
                    upload(token, logoFile);
                } else {
                    ProgressHUD.showInfoMessage(ClubAuthenticationActivity.this, xkRepo.getMsg());
                }

            }

            @Override
            public void onFailure(Call<XKRepo> call, Throwable t) {
                ProgressHUD.showErrorMessage(ClubAuthenticationActivity.this, getString(R.string.common_network_error));
            }
        });

    }

    /**
     * Stores the file under a freshly generated UUID key, so each upload gets a new object instead
     * of overwriting an earlier logo. On success the key echoed in the response becomes club_logo
     * and the thumbnail is refreshed; on failure club_logo keeps its previous value.
     */
    private void upload(String uploadToken, File logoFile) {
        if (uploadManager == null) {
            uploadManager = QiniuUtils.uploadManager();
        }
        String uploadFilKey = AppUtility.generateUUID();
        uploadManager.put(logoFile, uploadFilKey, uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject response) {
                        if (info.isOK()) {
                            String fileKey = response.optString("key");
                            Logger.d(fileKey);
                            updateAvatarKey(fileKey);
                            club_logo = fileKey;
                        } else {
                            ProgressHUD.showInfoMessage(ClubAuthenticationActivity.this, "logo上传失败");
                        }
                    }
                }, null);

    }

    /**
     * Only refreshes the thumbnail shown for the given key; club_logo is assigned by the caller.
     */
    private void updateAvatarKey(final String key) {

        image_logo.setImageURI(Uri.parse(QiniuHelper.getThumbnail96Url(key)));
    }

    /**
     * Both the storage and camera permissions must already be granted to open the camera at once;
     * otherwise the request result comes back through onRequestPermissionsResult to the
     * EasyPermissions callbacks.
     */
    private void cameraWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            camera();
        } else {
            EasyPermissions.requestPermissions(this, "拍照需要以下权限:\n\n1.打开摄像头", REQUEST_CODE_PERMISSION_TAKE_PHOTO, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which dispatches it to onPermissionsGranted
        // or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_TAKE_PHOTO) {
            camera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_TAKE_PHOTO) {
            Toast.makeText(this, "您拒绝了「拍照」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirms a successful submission. The dialog cannot be closed by an outside touch, and its
     * single button closes both the dialog and the activity.
     */
    private void showSubmit() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content("申请提交成功， 审核结果会在3个工作日内给您反馈。\n请您留意！")
                .btnNum(1)
                .btnText("好的")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#33333d"))
                .dividerColor(Color.parseColor("#dcdce4"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#54a3fa"), Color.parseColor("#54a3fa"))
                .widthScale(0.85f);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(new OnBtnClickL() {

            @Override
            public void onBtnClick() {
                dialog.dismiss();
                finish();
            }
        });
    }
}
