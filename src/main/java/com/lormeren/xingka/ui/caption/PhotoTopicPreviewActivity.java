/*
 * Shows a read-only preview of a photo topic passed in the intent. The preview has the author's
 * avatar and name from the saved account, an optional address and title, a blurred cover image,
 * and every section image with its caption rendered as HTML in a WebView. getImageModules folds
 * section text onto the preceding image, and both the cover lookup and the HTML builder rely on
 * that same flattened image order. When the topic has a song id, the song details are fetched
 * asynchronously and played in a loop through one MediaPlayer, which onDestroy releases. Injected
 * JavaScript reports the image URLs back through a bridge, so tapping an image opens a pager at
 * that image's position.
 */
package com.lormeren.xingka.ui.caption;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.lormeren.android.ui.widget.ProgressImageView;
import com.lormeren.android.ui.widget.SoundWaveView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.ImageModule;
import com.lormeren.xingka.api.model.SongInfo;
import com.lormeren.xingka.api.model.User;
import com.lormeren.xingka.entity.ImageItem;
import com.lormeren.xingka.entity.PhotoTopicInfo;
import com.lormeren.xingka.entity.SectionItem;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.common.PhotoPagerActivity;
import com.lormeren.xingka.utils.QiniuHelper;
import com.lormeren.xingka.utils.Security;
import com.vdurmont.emoji.EmojiParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoTopicPreviewActivity extends BaseActivity {
	@BindView(R.id.cover_image)
	ProgressImageView mCoverImageView;

	@BindView(R.id.content_webview)
	WebView mContentWebView;

	@BindView(R.id.address_layout)
	LinearLayout mAddressLayout;

	@BindView(R.id.tv_address)
	TextView mAddressTextView;

	@BindView(R.id.sdv_avatar)
	SimpleDraweeView mAvatarView;

	@BindView(R.id.tv_username)
	TextView mNameTextView;

	@BindView(R.id.iv_sign)
	ImageView mSignImageView;

	@BindView(R.id.tv_datetime)
	TextView mDatetimeTextView;

	@BindView(R.id.title_view)
	TextView mTitleTextView;

	@BindView(R.id.praise_include_layout)
	View mPraiseLayout;

	@BindView(R.id.comment_header_layout)
	View mCommentTipLayout;

	@BindView(R.id.wave_view)
	SoundWaveView mSoundWaveView;

	/**
	 * Loaded in onCreate before processLogic reads the avatar, nickname and official flag from it.
	 */
	private User currUser;

	/**
	 * One player is reused for every song prepare and is reset before each new data source.
	 */
	private MediaPlayer mMediaPlayer;
	/**
	 * The last fetched song is kept so the completion listener can prepare it again.
	 */
	private SongInfo mSongInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_topic_preview);
		// Binding must happen before initViews and processLogic touch any view field.
		ButterKnife.bind(this);
		currUser = AccountInfo.getInstance().loadAccount();
		initViews();
		processLogic();
		// The song request started in initViews answers through a callback that runs after
		// onCreate returns, so the player created here already exists by then.
		initMediaPlayer();
	}

	private void initViews() {
		mDatetimeTextView.setVisibility(View.GONE);
		mPraiseLayout.setVisibility(View.GONE);
		mCommentTipLayout.setVisibility(View.GONE);

		// An empty or null song id hides the wave view while keeping its space, and skips the
		// network call.
		if (TextUtils.isEmpty(getPhotoTopicInfo().getSongid())) {
			mSoundWaveView.setVisibility(View.INVISIBLE);
		} else {
			mSoundWaveView.setVisibility(View.VISIBLE);
			getSongInfo();
		}
	}

	private void processLogic() {
		// 用户显示信息
		Uri avatarUri = Uri.parse(QiniuHelper.getThumbnail96Url(currUser
				.getAvatar()));
		mAvatarView.setImageURI(avatarUri);
		// A non-empty nickname wins, with emoji aliases converted to unicode; otherwise the
		// numeric account is shown.
		if (!TextUtils.isEmpty(currUser.getNickname())) {
			mNameTextView.setText(EmojiParser.parseToUnicode(currUser
					.getNickname()));
		} else {
			mNameTextView.setText(String.valueOf(currUser.getAccount()));
		}
		// The sign is only ever made visible here and is never hidden, so the layout default
		// applies to non-official users.
		if (currUser.isOfficial()) {
			mSignImageView.setVisibility(View.VISIBLE);
		}
		mAddressLayout = (LinearLayout) findViewById(R.id.address_layout);
		mAddressTextView = (TextView) findViewById(R.id.tv_address);
		// 位置信息
		if (!TextUtils.isEmpty(getPhotoTopicInfo().getAddress())) {
			mAddressLayout.setVisibility(View.VISIBLE);
			mAddressTextView.setText(getPhotoTopicInfo().getAddress());
		} else {
			mAddressLayout.setVisibility(View.GONE);
		}
		// 上传的封面
		final ImageModule coverImageModule = getImageModules().get(
				getCoverPosition());
		final String coverPath = coverImageModule.imgSrc;
		// The cover module comes from the same flattened order that getCoverPosition counts in, so
		// the index matches; a list with no images makes that get throw. Glide shows a 0.3-size
		// thumbnail first, then the center-cropped, blurred image.
		Glide.with(this).load(coverPath).thumbnail(0.3f).centerCrop()
				.bitmapTransform(new BlurTransformation(this))
				.into(mCoverImageView);
		// 标题
		if (!TextUtils.isEmpty(getPhotoTopicInfo().getTitle())) {
			mTitleTextView.setVisibility(View.VISIBLE);
			mTitleTextView.setText(EmojiParser.parseToUnicode(getPhotoTopicInfo()
					.getTitle()));
		} else {
			mTitleTextView.setVisibility(View.GONE);
		}
		displayContent();
	}

	private void initMediaPlayer() {
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Looping playback of the prepared song.
		mMediaPlayer.setLooping(true);
		// Preparation is always asynchronous; when it finishes the player is not yet playing, so
		// togglePlay starts it.
		mMediaPlayer.setOnPreparedListener((mp) -> {
			togglePlay(mp);
		});
		// Completion prepares the stored song again, which once more ends in onPrepared starting
		// it.
		mMediaPlayer.setOnCompletionListener((mp) -> {
			if (mSongInfo != null) {
				prepareSong(mSongInfo);
			}
		});
	}

	private void displayContent() {
		// JavaScript must be on for the injected image script and the imagelistener bridge to
		// work.
		mContentWebView.getSettings().setJavaScriptEnabled(true);
		mContentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mContentWebView.getSettings().setSupportZoom(false);
		mContentWebView.getSettings().setBuiltInZoomControls(false);
		mContentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mContentWebView.getSettings().setDefaultFontSize(14);
		mContentWebView.getSettings().setDomStorageEnabled(true);
		// This name must match the window.imagelistener object used in getImagesFun.
		mContentWebView.addJavascriptInterface(new ImageListenerJavaScriptInterface(), "imagelistener");
		mContentWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// The function definition loads first and is called second; in the reverse order
				// the call would hit an undefined function.
				view.loadUrl(getImagesFun());
				view.loadUrl("javascript:getAllImagesUrl()");
			}
		});
		mContentWebView.loadDataWithBaseURL("file:///android_asset/", getContentHtmlData(), "text/html", "UTF-8", null);
	}

	/**
	 * Builds a javascript: URL that defines getAllImagesUrl. That function numbers each img
	 * through alt (0, 1, 2…) and joins every src with a trailing ";", e.g. "a.jpg;b.jpg;". It also
	 * attaches a click handler that passes src and alt to openImage, then hands the joined string
	 * to clickOnAndroid.
	 */
	private String getImagesFun() {
		StringBuilder imagesFun = new StringBuilder();
		imagesFun.append("javascript:");
		imagesFun.append("function getAllImagesUrl(){");
		imagesFun.append("var imgs = document.getElementsByTagName(\"img\");");
		imagesFun.append("var imgURLs = \"\";");
		imagesFun.append("for(var i = 0; i < imgs.length; i++){");
		imagesFun.append("imgs[i].alt = i;");
		imagesFun.append("imgURLs += imgs[i].src + \";\";");
		imagesFun.append("imgs[i].onclick = function(){");
		imagesFun.append("window.imagelistener.openImage(this.src,this.alt);");
		imagesFun.append("}");
		imagesFun.append("}");
		imagesFun.append("window.imagelistener.clickOnAndroid(imgURLs);");
		imagesFun.append("}");
		return imagesFun.toString();
	}

	/**
	 * Emits one img tag per module in flattened order, followed by its caption div when present,
	 * so image positions in the page match module indices.
	 */
	private String getContentHtmlData() {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("<!DOCTYPE html>");
		strBuffer.append("<html>");
		strBuffer.append("<head>");
		strBuffer.append("<link rel=\"stylesheet\" href=\"file:///android_asset/style/main.css\" type=\"text/css\">");
		strBuffer.append("</head>");
		strBuffer.append("<body>");

		List<ImageModule> imageItems = getImageModules();
		for (int i = 0; i < imageItems.size(); i++) {
			ImageModule item = imageItems.get(i);
			String imageUrl = item.imgSrc;
			strBuffer.append(String.format("<img src=\"%s\">", TextUtils.htmlEncode(imageUrl)));
			if (!TextUtils.isEmpty(item.content)) {
				// Escaping runs before the newline replacement, so the inserted <br> tags stay
				// markup while the user's text is escaped.
				String imgContent = TextUtils.htmlEncode(EmojiParser.parseToUnicode(item.content)).replace("\n", "<br>");
				strBuffer.append(String.format("<div class=\"div-padding\">%s</div>", imgContent));
			}
		}

		strBuffer.append("</body>");
		strBuffer.append("</html>");
		Logger.d(strBuffer.toString());
		return strBuffer.toString();
	}

	/**
	 * Reads the "photoTopic" parcelable extra on every call; callers invoke it repeatedly instead
	 * of caching the result.
	 */
	private PhotoTopicInfo getPhotoTopicInfo() {
		return getIntent().getParcelableExtra("photoTopic");
	}

	/**
	 * Flattens the images of all sections into one list, then attaches each section's text to the
	 * last image seen so far. Example: A has 2 images and text "a", B has no images and text "b",
	 * C has 1 image and text "c". That gives modules m0, m1, m2; A sets m1 to "a", B appends to
	 * give "a\n\nb", and C sets m2 to "c". Text in sections before the first image is dropped
	 * because index is still 0.
	 */
	private List<ImageModule> getImageModules() {
		List<ImageModule> imageModules = new ArrayList<>();
		// 先保存图片
		PhotoTopicInfo photoTopicInfo = getPhotoTopicInfo();
		List<SectionItem> sectionItems = photoTopicInfo.getSectionItems();
		for (SectionItem section : sectionItems) {
			int imageSize = section.getImageItems().size();
			for (int i = 0; i < imageSize; i++) {
				ImageModule imageModule = new ImageModule();
				ImageItem image = section.getImageItems().get(i);
				imageModule.imgSrc = image.getImgPath();
				imageModules.add(imageModule);
			}
		}
		int index = 0;
		for (int i = 0; i < getPhotoTopicInfo().getSectionItems().size(); i++) {
			SectionItem sectionItem = getPhotoTopicInfo().getSectionItems().get(i);
			// index is the running image count, so index - 1 is the last image of this section or
			// of an earlier one.
			index += sectionItem.getImageItems().size();
			if (sectionItem.getImageItems().size() > 0) {
				ImageModule module = imageModules.get(index - 1);
				if (!TextUtils.isEmpty(sectionItem.getContent())) {
					module.content = sectionItem.getContent();
				}
			} else if (index > 0) {
				ImageModule module = imageModules.get(index - 1);
				String content = TextUtils.isEmpty(module.content) ? sectionItem.getContent() : String.format("%s\n\n%s", module.content, sectionItem.getContent());
				module.content = content;
			}
		}
		return imageModules;
	}

	/**
	 * Returns the flattened index of the last image flagged as cover, or 0 when none is flagged.
	 * Example: sections of 2 and 3 images with the cover at the second image of the second section
	 * give 3.
	 */
	private int getCoverPosition() {
		int position = 0;
		int index = 0;
		for (SectionItem section : getPhotoTopicInfo().getSectionItems()) {
			for (ImageItem image : section.getImageItems()) {
				if (image.isCover()) {
					position = index;
				}
				index++;
			}
		}
		return position;
	}

	/**
	 * The song id is encrypted with Security.aesEncrypt before being sent to musicInfo.
	 */
	private void getSongInfo() {
		final String aesSongId = Security.aesEncrypt(getPhotoTopicInfo()
				.getSongid());
		ApiModule.apiService_1()
				.musicInfo(aesSongId)
				.enqueue(new Callback<SongInfo>() {

					@Override
					public void onResponse(Call<SongInfo> call,
					                       Response<SongInfo> response) {
						// body() is null for unsuccessful HTTP responses; checking isDestroyed
						// keeps a player released in onDestroy from being touched.
						mSongInfo = response.body();
						if (mSongInfo != null && mSongInfo.isSuccess() && !isDestroyed()) {
							prepareSong(mSongInfo);
						}
					}

					@Override
					public void onFailure(Call<SongInfo> call, Throwable t) {

					}
				});
	}

	/**
	 * reset returns the player to idle so a new source can be set from any prior state; playback
	 * begins in the onPrepared listener, and an IOException is only printed.
	 */
	private void prepareSong(SongInfo song) {
		mMediaPlayer.reset();
		try {
			mMediaPlayer.setDataSource(song.getUrl());
			mMediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from onPrepared: a playing player is stopped and reset, otherwise it is started.
	 */
	private void togglePlay(MediaPlayer mp) {
		if (mp.isPlaying()) {
			mp.stop();
			mp.reset();
		} else {
			mp.start();
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the native player; the null check covers onCreate failing before initMediaPlayer
		// runs.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		super.onDestroy();
	}

	@OnClick(R.id.tv_back)
	public void onBack(View view) {
		finish();
	}

	/**
	 * Bridge exposed to page JavaScript; images holds the ";"-joined URL string from
	 * clickOnAndroid, which openImage later splits.
	 */
	final class ImageListenerJavaScriptInterface {
		private String images = "";

		@JavascriptInterface
		public void clickOnAndroid(String result) {
			images = result;
			Logger.d("--> 结果是：" + images);
		}

		@JavascriptInterface
		public void openImage(String img, String index) {
			Logger.d("--> 点击地址：" + img + " / index : " + index);

			// String.split drops the trailing empty element, so "a.jpg;b.jpg;" yields two URLs;
			// the alt index is parsed as an int to give the starting page.
			String[] urls = images.split(";");
			final ArrayList<String> imageUrls = new ArrayList<>(Arrays.asList(urls));
			for (String url : imageUrls) {
				Logger.d(url);
			}
			Intent intent = new Intent(mContext, PhotoPagerActivity.class);
			intent.putExtra("current_item", Integer.parseInt(index));
			intent.putExtra("photos", imageUrls);
			intent.putExtra("type", 1);
			intent.putExtra("user_nick", currUser.getNickname());
			startActivity(intent);
		}
	}
}
