/*
 * Shows the signed-in user's name, 星卡号 and avatar, and routes each tappable entry to its screen or
 * action. onCreateView makes this fragment the click listener of every id in ENTRIES. onResume
 * reloads the user from AccountInfo each time the fragment comes back, so changes made on other
 * screens, such as a new avatar, appear without extra wiring. Picking an avatar or story images
 * goes out through startActivityForResult. The result comes back in onActivityResult, where the
 * two request codes choose the next screen.
 */
package com.lormeren.xingka.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.XKApplication;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.ReplyCallback;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.SignInRepo;
import com.lormeren.xingka.api.model.User;
import com.lormeren.xingka.ui.caption.NearManActivity;
import com.lormeren.xingka.ui.caption.PhotoTopicReleaseActivity;
import com.lormeren.xingka.ui.common.MultiImageSelector;
import com.lormeren.xingka.ui.login.LoginActivity;
import com.lormeren.xingka.ui.mine.dialog.SignInSuccessDialog;
import com.lormeren.xingka.ui.trackway.TrackWayAddActivity;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.utils.Security;

import java.util.ArrayList;

/**
 * 我: the signed-in user (avatar, name, 星卡号) and the entries to the user's own screens, and sign out.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * Request codes that pair each startActivityForResult call with its result in
     * onActivityResult. The two must differ from each other.
     */
    private static final int REQUEST_PICK_AVATAR = 1;
    private static final int REQUEST_PICK_STORY_IMAGES = 2;
    /**
     * Each id listed here is looked up in fragment_mine and given this fragment as its listener,
     * and onClick handles it by id. The header and the card entry share one case, so both open the
     * business card.
     */
    private static final int[] ENTRIES = {R.id.ll_mine_header, R.id.tv_mine_card, R.id.tv_mine_compose, R.id.tv_mine_photo_topics,
            R.id.tv_mine_trackway, R.id.tv_mine_collect, R.id.tv_mine_videos, R.id.tv_mine_near, R.id.tv_mine_signin, R.id.tv_mine_integral,
            R.id.tv_mine_add_friend, R.id.tv_mine_avatar, R.id.tv_mine_password, R.id.tv_mine_mobile, R.id.tv_mine_logout};

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mine, container, false);
        for (int id : ENTRIES) {
            mView.findViewById(id).setOnClickListener(this);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns before touching any view when no account is saved, so the layout keeps whatever
        // it showed before.
        User user = AccountInfo.getInstance().loadAccount();
        if (user == null) {
            return;
        }
        ((TextView) mView.findViewById(R.id.tv_username)).setText(user.getNickname());
        ((TextView) mView.findViewById(R.id.tv_xingka_number)).setText("星卡号 " + user.getAccount());
        ((SimpleDraweeView) mView.findViewById(R.id.sdv_avatar)).setImageURI(QiniuHelper.getAvatarThumbnail(user.getAvatar()));
    }

    @Override
    public void onClick(View view) {
        // The account is read from AccountInfo again on every click and converted to a String.
        // That is the form every launch and request below takes.
        String account = String.valueOf(AccountInfo.getInstance().loadAccount().getAccount());
        switch (view.getId()) {
            case R.id.ll_mine_header:
            case R.id.tv_mine_card:
                BusinessCardActivity.launch(getActivity(), account);
                break;
            case R.id.tv_mine_compose:
                compose();
                break;
            case R.id.tv_mine_photo_topics:
                OfficalPhotoTopicListActivity.launch(getActivity(), account, null);
                break;
            case R.id.tv_mine_trackway:
                startActivity(new Intent(getActivity(), TrackWayAddActivity.class));
                break;
            case R.id.tv_mine_collect:
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                break;
            case R.id.tv_mine_videos:
                startActivity(new Intent(getActivity(), MyVideoActivity.class));
                break;
            case R.id.tv_mine_near:
                startActivity(new Intent(getActivity(), NearManActivity.class));
                break;
            case R.id.tv_mine_signin:
                signIn(account);
                break;
            case R.id.tv_mine_integral:
                // The account goes through AppUtility.URLParamEncrypt before it is formatted into
                // INDEX_URL. The fixed string and the 0 are passed on as they are.
                IntegralWebActivity.launch(getActivity(), String.format(IntegralWebActivity.INDEX_URL, AppUtility.URLParamEncrypt(account)),
                        "33333333-3333-3333-3333-333333333333", 0);
                break;
            case R.id.tv_mine_add_friend:
                startActivity(new Intent(getActivity(), AddFriendActivity.class));
                break;
            case R.id.tv_mine_avatar:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_AVATAR);
                break;
            case R.id.tv_mine_password:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;
            case R.id.tv_mine_mobile:
                startActivity(new Intent(getActivity(), ChangeMobileActivity.class));
                break;
            case R.id.tv_mine_logout:
                logout();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result that carries no Intent, launches nothing.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == Activity.RESULT_OK && data != null) {
            CropAvatarActivity.launch(getActivity(), data.getData());
        } else if (requestCode == REQUEST_PICK_STORY_IMAGES && resultCode == Activity.RESULT_OK) {
            // The chosen paths arrive under MultiImageSelector.EXTRA_RESULT and are passed on to
            // the release screen under the key imagePaths.
            startActivity(new Intent(getActivity(), PhotoTopicReleaseActivity.class)
                    .putStringArrayListExtra("imagePaths", data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT)));
        }
    }

    /** 发图说: the draft left unpublished, or a new story of the images picked. */
    private void compose() {
        // A saved draft takes precedence: the release screen opens straight away and no images are
        // picked. Only when there is no draft does the selector open.
        if (AccountInfo.getInstance().getPhotoTopicDraft() != null) {
            startActivity(new Intent(getActivity(), PhotoTopicReleaseActivity.class));
        } else {
            // Allows up to 9 images, picked several at once, with no camera tile, starting from an
            // empty list of already chosen images. The result returns under
            // REQUEST_PICK_STORY_IMAGES.
            MultiImageSelector.create().showCamera(false).count(9).multi().origin(new ArrayList<>()).start(this, REQUEST_PICK_STORY_IMAGES);
        }
    }

    /** 签到: the points it gave and the days in a row. */
    private void signIn(String account) {
        // The account is encrypted with Security.aesEncrypt before sending. The dialog appears
        // only on success; any other outcome is left to ReplyCallback.
        ApiModule.apiService_1().signIn(Security.aesEncrypt(account)).enqueue(new ReplyCallback<SignInRepo>(getActivity()) {
            @Override
            protected void onSuccess(SignInRepo repo) {
                new SignInSuccessDialog(getActivity(), repo.getIntegral(), repo.getDays()).show();
            }
        });
    }

    private void logout() {
        // The saved account is cleared first, so nothing started afterwards finds the old user
        // through AccountInfo. LoginActivity is started before XKApplication.exit is called.
        AccountInfo.getInstance().clearAccount();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        XKApplication.getInstance().exit();
    }
}
