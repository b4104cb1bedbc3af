/*
 * Shows a prize result dialog with one of three sections: an in-kind prize, free lottery chances,
 * or a popup card, chosen by the prize type. It also has share buttons and a close button. Callers
 * go through the static show, which drops prizes that did not win. The dialog framework then calls
 * onCreateView, which inflates and binds the layout, and onViewCreated, which fills every section
 * and wires the click handlers. The shared fields webUrl, image and targetUrl are set in
 * onViewCreated and read later by the click handlers, so they depend on that call having run
 * first.
 */
package com.lormeren.xingka.ui.mine.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.Prize;
import com.lormeren.xingka.ui.mine.IntegralWebActivity;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.utils.QiniuHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class PrizeResultDialog extends BaseDialog<PrizeResultDialog> implements View.OnClickListener {
    /**
     * Both lottery URL templates fill their two %s slots with the encrypted account first and the
     * encrypted chance count second.
     */
    public static final String SHAKE_URL = "https://rewards.sample-points.example/dial/shake.html?acc=%s&rc=%s";
    public static final String TURNTABLE_URL ="https://rewards.sample-points.example/dial/turn.html?acc=%s&rc=%s";
    /**
     * Kept apart from the dialog context because launching the web activity, building a
     * ShareAction and reaching UMShareAPI all take this activity.
     */
    private Activity activity;
    private Prize mPrize;
    private String mAccount;
    @BindView(R.id.inkind_layout)
    LinearLayout mInkindLayout;
    @BindView(R.id.inkind_text)
    TextView mInkindText;
    @BindView(R.id.inkind_image)
    ImageView mInkindImage;
    @BindView(R.id.inkind_intro)
    TextView mInkindIntro;
    @BindView(R.id.lottery_layout)
    FrameLayout mLotteryLayout;
    @BindView(R.id.lottery_background)
    ImageView mLotteryBgImage;
    @BindView(R.id.lottery_text)
    TextView mLotteryText;
    @BindView(R.id.tv_writing)
    TextView tv_Writing;
    @BindView(R.id.tv_sure)
    TextView sureButton;
    @BindView(R.id.popup_layout)
    CardView mPopupLayout;
    @BindView(R.id.popup_image)
    SimpleDraweeView mPopupImage;
    @BindView(R.id.popup_text)
    TextView mPopupText;
    @BindView(R.id.wechat)
    ImageButton wechat;
    @BindView(R.id.friends)
    ImageButton friends;
    @BindView(R.id.qq)
    ImageButton qq;
    @BindView(R.id.qzone)
    ImageButton qzone;
    @BindView(R.id.weibo)
    ImageButton weibo;
    @BindView(R.id.tv_receive)
    TextView tv_Receive; //立即领取
    @BindView(R.id.tv_ok)
    TextView tv_OK;
    private UMImage image;
    private String targetUrl;
    @BindView(R.id.btn_close)
    ImageView btn_close;  //关闭按钮

    /**
     * Written both by the lottery branch in onViewCreated and by the receive click handler. The
     * sure button reads whichever value is current when it is clicked. It stays empty when the
     * lottery type is neither 1 nor 2.
     */
    private String webUrl = "";



    /**
     * Opens the dialog only for a non-null prize that reports a win and has a non-zero prize type.
     * For example, a prize with isPrize true and type 0 is dropped without notice, so callers can
     * pass any result unchecked.
     */
    public static void show(Activity from, Prize prize){
        //弹窗条件：从后台获取的自定义类型，非空---prize!= null,是否中奖---prize.isPrize()，奖品类型为不为0---prize.getPrizeType()
        if(prize!= null && prize.isPrize() && prize.getPrizeType() != 0){
            PrizeResultDialog dialog = new PrizeResultDialog(from, prize);
            dialog.show();
        }
    }


    public PrizeResultDialog(Activity activity, Prize prize) {
        super(activity);
        this.activity = activity;
        mPrize = prize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView() {
        // Full-width dialog that ignores outside taps, so it closes only through its own buttons.
        widthScale(1.0f);
        setCanceledOnTouchOutside(false);
        View inflate = View.inflate(getContext(), R.layout.layout_prize_dialog_view, null);
        // Binding must happen before the view is returned, because onViewCreated reads the bound
        // fields right afterwards.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void onViewCreated(View inflate) {
        super.onViewCreated(inflate);
        // The account must be loaded first, because the receive handler, the lottery URL and the
        // share URL all encrypt it.
        mAccount = String.valueOf(AccountInfo.getInstance().loadAccount().getAccount());
        // Only visibility is switched here; all three sections are still filled below, whichever
        // one is shown.
        switchUIView();
        mInkindText.setText(mPrize.getRemark());
        Glide.with(getContext()).load(QiniuHelper.getLargeWithKey(mPrize.getImgSrc())).into(mInkindImage);
        mInkindIntro.setText("恭喜您获得"+mPrize.getIntro());

        // Opens the web page for the account with the fixed id string and mode 1. It then hides
        // the receive button and swaps the caption, leaving the dialog open for sharing.
        tv_Receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sAccount = AppUtility.URLParamEncrypt(mAccount);
                // Besides being used here, this overwrites the shared webUrl field.
                webUrl = String.format("https://Rewards.sample-points.example/index.html?acc=%s&os=1", sAccount);
                IntegralWebActivity.launch(activity, webUrl, "33333333-3333-3333-3333-333333333333", 1);
                tv_Receive.setVisibility(View.INVISIBLE);
                tv_Writing.setText("喜大普奔， 召唤小伙伴");
            }
        });
        //抽奖，相关次数
        String content = "";
        String btnText = "";
        // Lottery type 2 uses the shake background and template, and type 1 uses the turntable
        // ones. For example, type 2 with 3 chances shows "恭喜您获得", "3次" and the shake line on three
        // lines. Any other type leaves the text and the button label empty.
        if (mPrize.getLotteryType() == 2) {
            mLotteryBgImage.setImageResource(R.mipmap.prize_shake_bg);
            content = String.format("恭喜您获得\n%d次\n免费摇一摇机会",mPrize.getLotteryNum());
            btnText = "马上摇一摇";
            webUrl = String.format(SHAKE_URL,
                    AppUtility.URLParamEncrypt(mAccount),
                    AppUtility.URLParamEncrypt(String.valueOf(mPrize.getLotteryNum())));
        } else if(mPrize.getLotteryType() == 1){
            mLotteryBgImage.setImageResource(R.mipmap.prize_turntable_bg);
            content = String.format("恭喜您获得\n%d次\n免费幸运转盘机会",mPrize.getLotteryNum());
            btnText = "马上幸运转盘";
            webUrl = String.format(TURNTABLE_URL,
                    AppUtility.URLParamEncrypt(mAccount),
                    AppUtility.URLParamEncrypt(String.valueOf(mPrize.getLotteryNum())));
        }
        mLotteryText.setText(content);
        sureButton.setText(btnText);
        // Launches the current webUrl with mode 2, then closes the dialog.
        sureButton.setOnClickListener(v -> {
            IntegralWebActivity.launch(activity, webUrl, "33333333-3333-3333-3333-333333333333", 2);
            dismiss();
        });


        // The popup section reuses the in-kind section's image key and remark, but loads the image
        // through the Fresco view instead of Glide.
        mPopupImage.setImageURI(QiniuHelper.getLargeWithKey(mPrize.getImgSrc()));
        mPopupText.setText(mPrize.getRemark());
        tv_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //---------------分享区域--------------------
        String url = QiniuHelper.getThumbnail96Url(mPrize.getShareImgSrc());
        // The share image and target URL are built once here and reused by every platform button.
        // The URL carries the encrypted account, prize id and remark.
        image = new UMImage(mContext, url);
        String sAccount = AppUtility.URLParamEncrypt(mAccount);
        String sPid  = AppUtility.URLParamEncrypt(String.valueOf(mPrize.getPrizeId()));
        String sRemark = AppUtility.URLParamEncrypt(mPrize.getRemark());
        targetUrl = String.format("https://rewards.sample-points.example/share/winnershare.html?acc=%s&pid=%s&msg=%s", sAccount, sPid, sRemark);


        wechat.setOnClickListener(this);
        friends.setOnClickListener(this);
        qq.setOnClickListener(this);
        qzone.setOnClickListener(this);
        weibo.setOnClickListener(this);
        btn_close.setOnClickListener(this);

    }

    /**
     * Prize types 1, 2 and 3 each make exactly one of the three sections visible and hide the
     * other two. Any other type changes nothing, so the visibility set in the layout remains.
     */
    private void switchUIView() {
        switch (mPrize.getPrizeType()){
            case 1:
                mInkindLayout.setVisibility(View.VISIBLE);
                mLotteryLayout.setVisibility(View.GONE);
                mPopupLayout.setVisibility(View.GONE);
                break;
            case 2:
                mInkindLayout.setVisibility(View.GONE);
                mLotteryLayout.setVisibility(View.VISIBLE);
                mPopupLayout.setVisibility(View.GONE);
                break;
            case 3:
                mInkindLayout.setVisibility(View.GONE);
                mLotteryLayout.setVisibility(View.GONE);
                mPopupLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }



    @Override
    public void onClick(View v) {
        // Each share button runs the same ShareAction with the prize's share text, title, image
        // and target URL; only the SHARE_MEDIA platform differs. The close button just dismisses.
        switch (v.getId()){
            case R.id.wechat:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(mPrize.getShareIntro())
                        .withTitle(mPrize.getShareTitle())
                        .withMedia(image)
                        .withTargetUrl(targetUrl)
                        .share();
                break;
            case R.id.friends:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(mPrize.getShareIntro())
                        .withTitle(mPrize.getShareTitle())
                        .withMedia(image)
                        .withTargetUrl(targetUrl)
                        .share();

                break;
            case R.id.qq:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withText(mPrize.getShareIntro())
                        .withTitle(mPrize.getShareTitle())
                        .withMedia(image)
                        .withTargetUrl(targetUrl)
                        .share();
                break;
            case R.id.qzone:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withText(mPrize.getShareIntro())
                        .withTitle(mPrize.getShareTitle())
                        .withMedia(image)
                        .withTargetUrl(targetUrl)
                        .share();

                break;
            case R.id.weibo:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText(mPrize.getShareIntro())
                        .withTitle(mPrize.getShareTitle())
                        .withMedia(image)
                        .withTargetUrl(targetUrl)
                        .share();
                break;

            case R.id.btn_close:
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Initialized as an instance field, so it exists before the constructor body runs and before
     * any share click. Every platform gets the same success toast, and errors and cancels get
     * their own toasts.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            if (platform.name().equals("SINA")) { //新浪
            } else if (platform.name().equals("WEIXIN")) {//微信好友
            } else if (platform.name().equals("WEIXIN_CIRCLE")) {//微信圈子
            } else if (platform.name().equals("QQ")) {//qq好友
            } else if (platform.name().equals("QZONE")) {//qq空间
            }
            AppUtility.showToast(" 分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            AppUtility.showToast(" 分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            AppUtility.showToast("取消分享");
        }
    };

    /**
     * Passes activity results to UMShareAPI so the share callback can be delivered. Nothing in
     * this class calls it, so it takes effect only if the owning activity forwards its results
     * here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }



}
