/*
 * Shows a user's card, another's or the user's own, for the account passed to launch. onCreate
 * asks the server for that account's UserInfo, and show() fills the views when it arrives. Until
 * then mUser is null, so the handlers that change it check for null first. Following and praising
 * raise the shown counts by one once the server accepts, with no reload. The QR code is drawn from
 * the plain account, and the 关注 and 粉丝 lists are fetched on demand into a list dialog.
 */
package com.lormeren.xingka.ui.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.widget.NormalListDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.ReplyCallback;
import com.lormeren.xingka.api.model.UserInfo;
import com.lormeren.xingka.api.model.UserInfoRepo;
import com.lormeren.xingka.api.model.UserListRepo;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 名片: a user's card: name, 星卡号, note, position, place, car brand, and the counts of praise, followed users
 * and fans; praise it, follow its user, see who they follow and who follows them, its QR code, share it.
 */
public class BusinessCardActivity extends BaseActivity {
    private static final String KEY_ACCOUNT = "ACCOUNT";
    /**
     * Width and height in pixels of both the encoded matrix and the bitmap drawn from it.
     */
    private static final int QR_CODE_SIZE = 480;

    /**
     * Views used only after ButterKnife.bind(this) runs in onCreate.
     */
    ImageView rightMore;
    ImageView scanCode;
    TextView mUserName;
    TextView mXingkaNum;
    TextView mNote;
    TextView mPosition;
    TextView mPraiseNum;
    TextView mAttentionNum;
    TextView mFansNum;
    ImageView mAvatarView;
    ImageView mSex;
    LinearLayout mLocationLayout;
    LinearLayout mCarBrandLayout;
    ImageView mCarBrandView;
    TextView mAttentionFriend;
    RelativeLayout cardLayout;

    /**
     * The card's account as plain text from the intent. mMe is the current user's account,
     * encrypted. mUser stays null until the server's reply arrives.
     */
    private String mAccount;
    private String mMe;
    private UserInfo mUser;

    public static void launch(Context context, String account) {
        context.startActivity(new Intent(context, BusinessCardActivity.class).putExtra(KEY_ACCOUNT, account));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_card);
        ButterKnife.bind(this);
        mAccount = getIntent().getStringExtra(KEY_ACCOUNT);
        mMe = Security.aesEncrypt(String.valueOf(currentUser.getAccount()));
        mXingkaNum.setText("星卡号 " + mAccount);
        // The follow button is hidden on the user's own card; the check compares the plain account
        // strings.
        mAttentionFriend.setVisibility(mAccount.equals(String.valueOf(currentUser.getAccount())) ? View.GONE : View.VISIBLE);
        // Only onSuccess fills mUser and the views.
        ApiModule.apiService_1().getUserInfo(mMe, Security.aesEncrypt(mAccount)).enqueue(new ReplyCallback<UserInfoRepo>(mContext) {
            @Override
            protected void onSuccess(UserInfoRepo repo) {
                mUser = repo.getUserInfo();
                show();
            }
        });
    }

    private void show() {
        mUserName.setText(mUser.getNickname());
        mNote.setText(mUser.getNote());
        mPosition.setText(mUser.getPosition());
        mPraiseNum.setText(String.valueOf(mUser.getPraiseNum()));
        mAttentionNum.setText(String.valueOf(mUser.getAttentionNum()));
        mFansNum.setText(String.valueOf(mUser.getFansNum()));
        ((SimpleDraweeView) mAvatarView).setImageURI(QiniuHelper.getAvatarThumbnail(mUser.getAvatar()));
        // Sex 0 hides the icon. 1 shows the male icon and any other value the female one, e.g. 2
        // gives a visible female icon.
        mSex.setVisibility(mUser.getSex() == 0 ? View.GONE : View.VISIBLE);
        mSex.setImageResource(mUser.getSex() == 1 ? R.drawable.icon_sex_male : R.drawable.icon_sex_female);
        // An empty location hides its row, though its text is still set.
        mLocationLayout.setVisibility(TextUtils.isEmpty(mUser.getLocation()) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_location)).setText(mUser.getLocation());
        mCarBrandLayout.setVisibility(TextUtils.isEmpty(mUser.getCarBrand()) ? View.GONE : View.VISIBLE);
        // Without a logo the car view keeps whatever image it had; the row shows whenever a brand
        // name is present.
        if (!TextUtils.isEmpty(mUser.getCarBrandLogo())) {
            ((SimpleDraweeView) mCarBrandView).setImageURI(QiniuHelper.getThumbnail96Url(mUser.getCarBrandLogo()));
        }
        showFollowed();
    }

    private void showFollowed() {
        // Once followed, the button reads 已关注 and is disabled, so no second follow request can
        // start from it.
        mAttentionFriend.setText(mUser.isFriend() ? "已关注" : getString(R.string.caption_add_follow));
        mAttentionFriend.setEnabled(!mUser.isFriend());
    }

    /** 分享名片 */
    void onMore() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // Shares text only: the shown name, which is empty before the card loads, and the account
        // number.
        send.putExtra(Intent.EXTRA_TEXT, mUserName.getText() + " 的星卡名片，星卡号 " + mAccount);
        startActivity(Intent.createChooser(send, "分享名片"));
    }

    void onTopQrCode() {
        showQrCode();
    }

    void onQrCode() {
        showQrCode();
    }

    /** The card's QR code: the 星卡号, for another phone to scan. */
    private void showQrCode() {
        ImageView codeView = new ImageView(this);
        try {
            // Encodes the plain account, not the encrypted one, so the code does not need mUser to
            // be loaded.
            BitMatrix matrix = new QRCodeWriter().encode(mAccount, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE);
            int[] pixels = new int[QR_CODE_SIZE * QR_CODE_SIZE];
            for (int y = 0; y < QR_CODE_SIZE; y++) {
                for (int x = 0; x < QR_CODE_SIZE; x++) {
                    // Fills row by row: pixel (x, y) sits at y * 480 + x, e.g. x = 3, y = 2 gives
                    // 963. Set modules are black and the rest white.
                    pixels[y * QR_CODE_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            codeView.setImageBitmap(Bitmap.createBitmap(pixels, QR_CODE_SIZE, QR_CODE_SIZE, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            ProgressHUD.showErrorMessage(mContext, "二维码生成失败");
            return;
        }
        new AlertDialog.Builder(this).setTitle("扫一扫，加我为好友").setView(codeView).show();
    }

    void onCarBrand() {
        if (mUser != null) {
            ProgressHUD.showInfoMessage(mContext, mUser.getCarBrand());
        }
    }

    void onAttentionFriend() {
        // The follow goes from the current user to the card's user.
        ApiModule.apiService_1().addFriend(mMe, Security.aesEncrypt(mAccount)).enqueue(new ReplyCallback<XKRepo>(mContext) {
            @Override
            protected void onSuccess(XKRepo repo) {
                if (mUser != null) {
                    mUser.setFriend(true);
                    // The fan count is raised locally rather than reloaded, e.g. 10 becomes 11. A
                    // reply that arrives before mUser is set changes nothing on screen.
                    mUser.setFansNum(mUser.getFansNum() + 1);
                    mFansNum.setText(String.valueOf(mUser.getFansNum()));
                    showFollowed();
                }
            }
        });
    }

    void onBack() {
        finish();
    }

    void onPraise() {
        ApiModule.apiService_1().praiseUser(mMe, Security.aesEncrypt(mAccount)).enqueue(new ReplyCallback<XKRepo>(mContext) {
            @Override
            protected void onSuccess(XKRepo repo) {
                if (mUser != null) {
                    // Each accepted praise adds one to the shown count; nothing here limits
                    // repeats.
                    mUser.setPraiseNum(mUser.getPraiseNum() + 1);
                    mPraiseNum.setText(String.valueOf(mUser.getPraiseNum()));
                }
            }
        });
    }

    void onAttention() {
        showUsers("1", "关注");
    }

    void onFans() {
        showUsers("2", "粉丝");
    }

    /** type 1: the users the card's user follows, 2: its fans; a tap opens one's page. */
    private void showUsers(String type, String title) {
        // Unlike XKUIKit's friend list, the second argument is the card's account, so the list
        // holds that user's follows or fans.
        ApiModule.apiService_1().getFriendList(mMe, Security.aesEncrypt(mAccount), Security.aesEncrypt(type))
                .enqueue(new ReplyCallback<UserListRepo>(mContext) {
                    @Override
                    protected void onSuccess(UserListRepo repo) {
                        List<UserInfo> users = repo.getUserList();
                        // An empty list shows 暂无 plus the title, e.g. 暂无粉丝, instead of an empty
                        // dialog.
                        if (users.isEmpty()) {
                            ProgressHUD.showInfoMessage(mContext, "暂无" + title);
                            return;
                        }
                        ArrayList<DialogMenuItem> items = new ArrayList<>();
                        for (UserInfo user : users) {
                            items.add(new DialogMenuItem(user.getNickname(), 0));
                        }
                        NormalListDialog dialog = new NormalListDialog(mContext, items);
                        dialog.setOnOperItemClickL((parent, view, position, id) -> {
                            dialog.dismiss();
                            // The tapped position indexes users directly, which works because
                            // items were added in the same order. The last argument is 1 for
                            // official accounts.
                            UserProfileActivity.launch(mContext, String.valueOf(users.get(position).getAccount()), 0,
                                    users.get(position).isOfficial() ? 1 : 0);
                        });
                        dialog.show();
                    }
                });
    }
}
