/*
 * Runs the editor where a user composes a photo topic: an ordered list of sections, each holding
 * images and a text body, plus a title, cover image, song, visibility flag and location. The
 * PhotoTopicInfo in photoTopic is the model; each edit changes it, and resetDataList then rebuilds
 * the flat grid list from it. Taps and drags on grid items launch sub-screens by request code,
 * recording the target section in selectedSectionItem, and onActivityResult writes each result
 * back into the model. On exit, release or completion the model is saved to, or cleared from, the
 * account's draft store.
 */
package com.lormeren.xingka.ui.caption;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.github.ajalt.flexadapter.FlexAdapter;
import com.github.ajalt.flexadapter.FlexAdapterItem;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.orhanobut.logger.Logger;
import com.lormeren.android.ui.widget.drawerlayout.BlurDrawerLayout;
import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.Prize;
import com.lormeren.xingka.api.model.SongInfo;
import com.lormeren.xingka.entity.ImageItem;
import com.lormeren.xingka.entity.PhotoTopicInfo;
import com.lormeren.xingka.entity.SectionItem;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.MainActivity;
import com.lormeren.xingka.ui.caption.adapter.HeaderAdapterItem;
import com.lormeren.xingka.ui.caption.adapter.SectionAdapterItem;
import com.lormeren.xingka.ui.caption.adapter.SquareImageAdapterItem;
import com.lormeren.xingka.ui.caption.adapter.TextAdapterItem;
import com.lormeren.xingka.ui.caption.dialog.PromptTitleInputDialog;
import com.lormeren.xingka.ui.caption.fragment.ReleaseDialogFragment;
import com.lormeren.xingka.ui.caption.fragment.SectionDrawerFragment;
import com.lormeren.xingka.ui.common.MultiImageSelector;
import com.lormeren.xingka.ui.common.PhotoPagerActivity;
import com.lormeren.xingka.utils.AppUtility;
import com.lormeren.xingka.widget.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PhotoTopicReleaseActivity extends BaseActivity implements ObservableScrollViewCallbacks, SectionDrawerFragment.GetDataInterface, EasyPermissions.PermissionCallbacks, SectionDrawerFragment.Callback, ReleaseDialogFragment.Callback {
    /**
     * Request codes for the sub-screens started with startActivityForResult; onActivityResult
     * dispatches on these values, so each must stay distinct within this group.
     */
    public static final int REQUEST_IMAGE = 0;
    public static final int REQUEST_TITLE = 1;
    public static final int REQUEST_CONTENT = 2;
    public static final int REQUEST_COVER = 3;
    public static final int REQUEST_MUSIC = 4;
    public static final int REQUEST_VISIBLE = 5;
    public static final int REQUEST_LOCATION = 6;
    public static final int REQUEST_PREVIEW_PHOTO = 7;
    /**
     * Permission request code, routed through onRequestPermissionsResult rather than
     * onActivityResult, so sharing the value 1 with REQUEST_TITLE does not collide.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    /**
     * Number of columns in the GridLayoutManager; the same value is also handed to the header,
     * section and text items when resetDataList constructs them.
     */
    public static final int COLUMNS = 4;
    /**
     * VERTICAL (binary 0011) and HORIZONTAL (1100) occupy disjoint bits, so ALL_DIRS is their
     * union, 15.
     */
    public static final int VERTICAL = 3;
    public static final int HORIZONTAL = 12;
    public static final int ALL_DIRS = VERTICAL | HORIZONTAL;

    @BindView(R.id.drawer_layout)
    BlurDrawerLayout mDrawer;
    @BindView(R.id.recyclerView)
    ObservableRecyclerView mRecyclerView;
    private PhotoTopicInfo photoTopic;
    /**
     * Section that a pending sub-screen result applies to; set on a tile or text tap, and cleared
     * to null before picking images for a brand-new section. REQUEST_CONTENT and
     * REQUEST_PREVIEW_PHOTO results dereference it, so those screens are only launched after it is
     * set.
     */
    private SectionItem selectedSectionItem;
    /**
     * Flat list handed to the adapter and replaced wholesale by resetDataList; its indices equal
     * adapter positions, which onItemClick and onImageDragged rely on to map a view or drag
     * position back to a section and image.
     */
    private List<FlexAdapterItem> dataList;
    private FlexAdapter mAdapter;
    /**
     * Scroll distance in pixels over which the toolbar fades from translucent to opaque in
     * onScrollChanged.
     */
    private int mParallaxImageHeight;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.btn_preview)
    Button btnPreview;
    @BindView(R.id.btn_sort)
    ImageButton btnSort;
    /**
     * Scratch list of image paths, used as the multi-image selector's preselection and as the
     * photo pager's input; it is refilled before each launch.
     */
    private ArrayList<String> selectedImagePaths;
    /**
     * Header row for title, cover and music; recreated by every resetDataList, but cover and music
     * results patch its fields in place and notify only that row.
     */
    private HeaderAdapterItem mHeaderAdapterItem;
    private GridLayoutManager mLayoutManager;
    @BindView(R.id.toolbar)
    LinearLayout mToolbar;
    @BindView(R.id.tv_back)
    IconicFontTextView mBackView;
    @BindView(R.id.tv_right)
    TextView mRightView;
    @BindView(R.id.tv_right_outer)
    RelativeLayout mRightOuter;
    @BindView(R.id.tv_title)
    TextView mTitleView;
    private ActionSheetDialog mDialog;
    @BindView(R.id.iftv_visible)
    IconicFontTextView iftvVisible;
    @BindView(R.id.iftv_location)
    IconicFontTextView iftvLocation;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private Thread newThread;
    private SectionDrawerFragment mSectionDrawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_topic_release);
        ButterKnife.bind(this);
        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);
        // An initial toolbar alpha of 0.1 matches what onScrollChanged computes at scrollY 0,
        // while the back and right labels start fully transparent.
        mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0.1f, ContextCompat.getColor(mContext, R.color.colorPrimary)));
        mBackView.setTextColor(ScrollUtils.getColorWithAlpha(0.0F, ContextCompat.getColor(mContext, R.color.white)));
        mRightView.setTextColor(ScrollUtils.getColorWithAlpha(0.0F, ContextCompat.getColor(mContext, R.color.white)));

        mAdapter = new FlexAdapter();
        mLayoutManager = new GridLayoutManager(this, COLUMNS);
        mLayoutManager.setSpanSizeLookup(mAdapter.getSpanSizeLookup());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setScrollViewCallbacks(this);
        selectedImagePaths = new ArrayList<>();
        dataList = new ArrayList<>();

        // Three start states: image paths from the caller create a fresh topic whose first section
        // holds them; otherwise a saved draft is restored and rendered with its visibility label;
        // otherwise the topic starts with no sections and the grid stays empty until images are
        // added.
        ArrayList<String> imagePaths = getIntent().getStringArrayListExtra("imagePaths");
        if (imagePaths != null && imagePaths.size() > 0) {
            photoTopic = new PhotoTopicInfo();
            addNewSectionItem(imagePaths);
        } else {
            // get photoTopic from the saved draft.
            PhotoTopicInfo draft = AccountInfo.getInstance().getPhotoTopicDraft();
            if (draft != null) {
                photoTopic = draft;
                resetDataList();
                resetVisible();
            } else {
                photoTopic = new PhotoTopicInfo();
            }
        }

        initDrawerLayout();
        initListeners();
        // The location client is created and started off the main thread; the listener stops it
        // after the first successful fix, and onDestroy releases it if it was ever created.
        newThread = new Thread(new Runnable() {
            public void run() {
                initLocation();
            }
        });
        newThread.start();
    }

    /**
     * Binds the drawer fragment that lists the sections; its reorder and click callbacks come back
     * through onSectionItemMoved and onSectionItemClicked.
     */
    private void initDrawerLayout() {
        // Set up the drawer.
        mSectionDrawerFragment = (SectionDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.section_drawer);
        mSectionDrawerFragment.setUp(R.id.section_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    /**
     * 初始化定位
     */
    private void initLocation() {

        //初始化client
        mLocationClient = new AMapLocationClient(this);
        // This is a one-shot, high-accuracy request: setOnceLocation(true) asks for a single fix,
        // and the listener is attached before startLocation so that fix reaches it.
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.setLocationListener(mapLocationListener);
        mLocationClient.startLocation();
    }

    /**
     * Wires the adapter's drag callback and the three bottom buttons through the small static
     * forwarder classes at the end of this class.
     */
    private void initListeners() {
        mAdapter.setItemDraggedListener(ImageDraggedListener.of(this));
        btnAdd.setOnClickListener(AddImagesListener.of(this));
        btnPreview.setOnClickListener(PreviewListener.of(this));
        btnSort.setOnClickListener(SortListener.of(this));
    }

    /** 拖动图片: the image dragged onto another image, or onto a section's "+" tile, moves there. */
    final void onImageDragged(FlexAdapterItem item, int from, int to) {
        Logger.d("from -> to : " + from + " -> " + to);
        // Only image tiles take part; a drop on a header, section or text row does nothing. The
        // target may be a section's add tile, whose ImageItem is not in that section's list, so
        // indexOf yields -1 and the image is appended instead of inserted. Example: dragging an
        // image from section 0 onto the add tile of a three-image section 1 removes it from
        // section 0 and adds it at index 3 of section 1.
        if (dataList.get(from) instanceof SquareImageAdapterItem && dataList.get(to) instanceof SquareImageAdapterItem) {
            SquareImageAdapterItem fromItem = (SquareImageAdapterItem) dataList.get(from);
            SquareImageAdapterItem toItem = (SquareImageAdapterItem) dataList.get(to);
            ImageItem fromImage = fromItem.getImageItem();
            SectionItem fromSection = fromItem.getSectionItem();
            ImageItem toImage = toItem.getImageItem();
            SectionItem toSection = toItem.getSectionItem();
            int fromSectionPosition = photoTopic.getSectionItems().indexOf(fromSection);
            int fromImagePosition = photoTopic.getSectionItems().get(fromSectionPosition).getImageItems().indexOf(fromImage);
            Logger.d("form section position: " + fromSectionPosition + " - " + fromImagePosition);
            int toSectionPosition = photoTopic.getSectionItems().indexOf(toSection);
            int toImagePosition = photoTopic.getSectionItems().get(toSectionPosition).getImageItems().indexOf(toImage);
            Logger.d("to section position: " + toSectionPosition + " - " + toImagePosition);
            getPhotoTopic().getSectionItems().get(fromSectionPosition).getImageItems().remove(fromImagePosition);
            if (toImagePosition == -1) {
                int imageItemsCount = getPhotoTopic().getSectionItems().get(toSectionPosition).getImageItems().size();
                getPhotoTopic().getSectionItems().get(toSectionPosition).getImageItems().add(imageItemsCount, fromImage);
            } else {
                getPhotoTopic().getSectionItems().get(toSectionPosition).getImageItems().add(toImagePosition, fromImage);
            }
            // The model is changed first and the whole grid rebuilt from it, rather than moving
            // adapter rows directly.
            resetDataList();
        }
    }

    final void onAddImagesClick(View view) {
        choiceImageWrapper();
    }

    /**
     * The preview is started without a request code, so nothing it does flows back into this
     * editor.
     */
    final void onPreviewClick(View view) {
        Intent intent = new Intent(this, PhotoTopicPreviewActivity.class);
        intent.putExtra("photoTopic", photoTopic);
        startActivity(intent);
    }

    /**
     * Opens the section drawer from the start edge, where the section list is shown.
     */
    final void onSortClick(View view) {
        mDrawer.openDrawer(Gravity.START);
    }

    /**
     * Annotated so EasyPermissions runs it again once storage permission is granted, taking the
     * user straight into the selector. Clearing selectedSectionItem marks the coming REQUEST_IMAGE
     * result as a new section, and the emptied preselection opens the selector with nothing
     * checked and a limit of nine.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choiceImageWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            selectedImagePaths.clear();
            selectedSectionItem = null;
            MultiImageSelector
                    .create()
                    .showCamera(false)
                    .count(9).multi()
                    .origin(selectedImagePaths)
                    .start(this, REQUEST_IMAGE);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    /**
     * Maps the tapped view to its dataList entry by adapter position. Image tiles record their
     * section and collect its paths; text rows record their section and open the rich editor,
     * whose result is stored on that section under REQUEST_CONTENT.
     */
    public void onItemClick(View view) {
        int childAdapterPosition = mRecyclerView.getChildAdapterPosition(view);
        FlexAdapterItem item = dataList.get(childAdapterPosition);

        if (item instanceof SquareImageAdapterItem) {
            SectionItem sectionItem = ((SquareImageAdapterItem) item).getSectionItem();
            ImageItem imageItem = ((SquareImageAdapterItem) item).getImageItem();
            selectedSectionItem = sectionItem;
            int position = sectionItem.getImageItems().indexOf(imageItem);
            Logger.d("--> position: " + position);
            List<String> paths = new ArrayList<>();
            for (ImageItem image : sectionItem.getImageItems()) {
                paths.add(image.getImgPath());
            }

            selectedImagePaths.clear();
            selectedImagePaths.addAll(paths);
            // A position of -1 means the add tile was tapped: the selector opens preloaded with
            // the section's current paths, and its result replaces the section's images. Any other
            // position opens the pager at that photo, which returns the kept photos under
            // REQUEST_PREVIEW_PHOTO.
            if (position == -1) {
                MultiImageSelector
                        .create()
                        .showCamera(false)
                        .count(9).multi()
                        .origin(selectedImagePaths)
                        .start(this, REQUEST_IMAGE);
            } else {
                Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                intent.putExtra("current_item", position);
                intent.putExtra("photos", selectedImagePaths);
                intent.putExtra("type", 3);
                startActivityForResult(intent, REQUEST_PREVIEW_PHOTO);
            }
        } else if (item instanceof TextAdapterItem) {
            SectionItem sectionItem = ((TextAdapterItem) item).getSectionItem();
            selectedSectionItem = sectionItem;
            RichEditorActivity.launch(this, TextUtils.isEmpty(sectionItem.getContent()) ? "" : sectionItem.getContent(), getString(R.string.content_hit), REQUEST_CONTENT);
        }
    }

    /**
     * Appends a section built from the given paths, with id equal to the section count before the
     * append and image ids 0 to n-1, then rebuilds the grid and scrolls to its end.
     */
    private void addNewSectionItem(List<String> imagePaths) {
        SectionItem sectionItem = new SectionItem();
        sectionItem.setId(photoTopic.getSectionItems().size());
        List<ImageItem> imageItems = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.setId(i);
            imageItem.setImgPath(imagePaths.get(i));
            imageItems.add(imageItem);
        }
        sectionItem.setImageItems(imageItems);
        getPhotoTopic().getSectionItems().add(sectionItem);
        resetDataList();
        mAdapter.notifyDataSetChanged();
        // Recomputes the last adapter position: one header row, then per section a section row,
        // its images, an add tile while it holds fewer than nine, and a text row. min(count, 8) +
        // 3 equals that row count for up to nine images, since a full section drops the add tile
        // (9 + 2 = 8 + 3). Example: one section of two images gives 1 + 5 = 6, so position 5, the
        // text row, is scrolled to.
        int sectionCount = photoTopic.getSectionItems().size();
        int totalScroll = 1;
        for (int i = 0; i < sectionCount; i++) {
            SectionItem item = photoTopic.getSectionItems().get(i);
            int imageCount = Math.min(item.getImageItems().size(), 8);
            totalScroll = totalScroll + imageCount + 3;
        }
        mLayoutManager.scrollToPositionWithOffset(totalScroll - 1, 0);
        Log.e("tag", "==>" + photoTopic.getSectionItems().size());

    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch acts only on RESULT_OK, so a cancelled sub-screen leaves the model
        // unchanged.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Get the result list of select image paths
                List<String> paths = data.getStringArrayListExtra("select_result");
                selectedImagePaths.addAll(paths);
                Logger.d(photoTopic.getSectionItems().size() + " : " + paths.size());
                if (selectedSectionItem != null) {
                    List<ImageItem> imageItems = new ArrayList<>();
                    for (int i = 0; i < paths.size(); i++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setId(i);
                        imageItem.setImgPath(paths.get(i));
                        imageItems.add(imageItem);
                    }
                    selectedSectionItem.getImageItems().clear();
                    selectedSectionItem.setImageItems(imageItems);
                    resetDataList();
                    mRecyclerView.scrollVerticallyTo(0);
                } else {
                    addNewSectionItem(paths);
                }
            }
        } else if (requestCode == REQUEST_CONTENT) {
            if (resultCode == RESULT_OK) {
                String content = data.getStringExtra("EXTRA_RESULT");
                Logger.d("--> result: \"" + content + "\" length: " + content.length());
                // A leading character with code 8203 in the editor's result is stripped before
                // storing; the length check keeps substring from failing on empty content.
                if (content.length() > 0 && TextUtils.equals(content.substring(0, 1), String.valueOf((char) 8203))) {
                    content = content.substring(1, content.length());
                }
                Logger.d("--> result: \"" + content + "\" length: " + content.length());
                selectedSectionItem.setContent(content);
                resetDataList();
            }
        } else if (requestCode == REQUEST_TITLE) {
            if (resultCode == RESULT_OK) {
                String title = data.getStringExtra("edit_content");
                getPhotoTopic().setTitle(title);
                resetDataList();
            }
        } else if (requestCode == REQUEST_VISIBLE) {
            if (resultCode == RESULT_OK) {
                // A missing extra defaults to 0, and resetVisible shows any value other than 1 as
                // public.
                int visibleId = data.getIntExtra("visible_id", 0);
                photoTopic.setIsHidden(visibleId);
                resetVisible();
            }
        } else if (requestCode == REQUEST_LOCATION) {
            if (resultCode == RESULT_OK) {
                // Missing coordinates default to 0.0; an empty address makes setupAddress show the
                // prompt label again.
                String address = data.getStringExtra("des");
                double lat = data.getDoubleExtra("lat", 0.0);
                double lng = data.getDoubleExtra("lng", 0.0);
                setupAddress(address, lat, lng);
            }
        } else if (requestCode == REQUEST_COVER) {
            if (resultCode == RESULT_OK) {
                // The returned position is a flat index across all images in section order, the
                // same order changeCover sent. Example: sections of three and two images with
                // position 4 flag the second image of the second section and clear the other four,
                // leaving exactly one cover.
                int position = data.getIntExtra("selected_position", 0);
                int count = 0;
                for (int i = 0; i < getPhotoTopic().getSectionItems().size(); i++) {
                    for (int j = 0; j < getPhotoTopic().getSectionItems().get(i).getImageItems().size(); j++) {
                        if (count == position) {
                            getPhotoTopic().getSectionItems().get(i).getImageItems().get(j).setCover(true);
                        } else {
                            getPhotoTopic().getSectionItems().get(i).getImageItems().get(j).setCover(false);
                        }
                        count++;
                    }
                }
                // Only the header row changes, so it is patched in place instead of rebuilding the
                // whole list.
                mHeaderAdapterItem.imgPath = getCoverImagePath();
                mAdapter.notifyItemChanged(mHeaderAdapterItem);
            }
        } else if (requestCode == REQUEST_PREVIEW_PHOTO) {
            if (resultCode == RESULT_OK) {
                // The pager returns the photos kept for the selected section. Emptying the only
                // section is refused with a toast; emptying a section that also has no text
                // removes it from the topic, after which its image list is rebuilt from the
                // returned paths.
                List<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (getPhotoTopic().getSectionItems().size() == 1 && paths.size() == 0) {
                    AppUtility.showToast("至少要保留一张图片");
                } else {
                    if (TextUtils.isEmpty(selectedSectionItem.getContent()) && paths.size() == 0) {
                        getPhotoTopic().getSectionItems().remove(selectedSectionItem);
                        resetDataList();
                    }
                    selectedImagePaths.clear();
                    selectedImagePaths.addAll(paths);
                    if (selectedSectionItem != null) {
                        List<ImageItem> imageItems = new ArrayList<>();
                        for (int i = 0; i < paths.size(); i++) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setId(i);
                            imageItem.setImgPath(paths.get(i));
                            imageItems.add(imageItem);
                        }
                        selectedSectionItem.getImageItems().clear();
                        selectedSectionItem.setImageItems(imageItems);
                    }
                    resetDataList();
                }
            }
        } else if (requestCode == REQUEST_MUSIC) {
            if (resultCode == RESULT_OK) {
                // A null song clears the id, name and header label together, keeping model and
                // header in step.
                SongInfo songInfo = (SongInfo) data.getSerializableExtra("music");
                if (songInfo != null) {
                    getPhotoTopic().setSongid(songInfo.getId());
                    getPhotoTopic().setSongName(songInfo.getName());
                    mHeaderAdapterItem.musicName = songInfo.getName();
                    mAdapter.notifyItemChanged(mHeaderAdapterItem);
                } else {
                    getPhotoTopic().setSongid(null);
                    getPhotoTopic().setSongName(null);
                    mHeaderAdapterItem.musicName = "";
                    mAdapter.notifyItemChanged(mHeaderAdapterItem);
                }
            }
        }
    }

    /**
     * Stores the address with latitude in X and longitude in Y. Both the location picker result
     * and the automatic fix call this, so whichever arrives last wins.
     */
    private void setupAddress(String address, double lat, double lng) {
        photoTopic.setAddress(address);
        photoTopic.setX(lat);
        photoTopic.setY(lng);
        if (TextUtils.isEmpty(address)) {
            iftvLocation.setText("{xk-location} 获取位置");
            iftvLocation.setTextColor(Color.parseColor("#9c9ca0"));
        } else {
            iftvLocation.setText("{xk-location} " + address);
            iftvLocation.setTextColor(Color.parseColor("#5f88be"));
        }
    }

    /**
     * Only an isHidden value of 1 shows the private label; every other value shows the public one,
     * in the same text colour.
     */
    private void resetVisible() {
        if (photoTopic.getIsHidden() == 1) {
            iftvVisible.setText("{xk-secret} 仅自己可见");
            iftvVisible.setTextColor(Color.parseColor("#5f88be"));
        } else {
            iftvVisible.setText("{xk-visible} 公开");
            iftvVisible.setTextColor(Color.parseColor("#5f88be"));
        }
    }

    /**
     * Rebuilds the whole adapter list from photoTopic in a fixed order: header, then for each
     * section a section row, one tile per image, an add tile while the section holds fewer than
     * nine images, and a text row. The add tile's ImageItem carries a drawable and is never put in
     * the section's images, which is how taps and drags tell it apart.
     */
    public void resetDataList() {
        dataList = new ArrayList<>();
        mHeaderAdapterItem = new HeaderAdapterItem(this, photoTopic.getTitle(), getCoverImagePath(), COLUMNS);
        mHeaderAdapterItem.musicName = getPhotoTopic().getSongName();
        dataList.add(mHeaderAdapterItem);
        List<SectionItem> sectionItemList = photoTopic.getSectionItems();
        for (SectionItem section : sectionItemList) {
            dataList.add(new SectionAdapterItem("Section" + section.getId(), COLUMNS));
            for (ImageItem image : section.getImageItems()) {
                dataList.add(new SquareImageAdapterItem(this, section, image, 0));
            }
            int imageSize = section.getImageItems().size();
            if (imageSize < 9) {
                ImageItem addItem = new ImageItem();
                addItem.setId(imageSize);
                addItem.setResource(R.drawable.burt_square_0);
                dataList.add(new SquareImageAdapterItem(this, section, addItem, 0));
            }
            dataList.add(new TextAdapterItem(this, section, COLUMNS));
        }
        mAdapter.resetItems(dataList);
    }

    /**
     * Returns the first image's path unless some image is flagged as cover, in which case the last
     * flagged image wins; returns null when no section holds images.
     */
    private String getCoverImagePath() {
        String imagePath = null;
        for (SectionItem section : getPhotoTopic().getSectionItems()) {
            for (ImageItem imageItem : section.getImageItems()) {
                if (imagePath == null || imageItem.isCover()) {
                    imagePath = imageItem.getImgPath();
                }
            }
        }
        return imagePath;
    }

    public void addMusic(View view) {
        Intent intent = new Intent(this, SelectMusicActivity.class);
        startActivityForResult(intent, REQUEST_MUSIC);
    }

    /**
     * Sends every image path in section order plus the flat index of the flagged cover, 0 when
     * none is flagged; the REQUEST_COVER branch maps the chosen index back with the same
     * traversal.
     */
    public void changeCover(View view) {
        int position = 0;
        int count = 0;
        ArrayList<String> imageList = new ArrayList<String>();
        for (SectionItem section : photoTopic.getSectionItems()) {
            for (ImageItem image : section.getImageItems()) {
                imageList.add(image.getImgPath());
                if (image.isCover()) {
                    position = count;
                }
                count++;
            }
        }
        Intent intent = new Intent(this, SelectCoverActivity.class);
        intent.putStringArrayListExtra("image_list", imageList);
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_COVER);
    }

    public void editTitle(View view) {
        EditContentActivity.launch(this, "编辑标题", photoTopic.getTitle(), getString(R.string.title_hint), 30, REQUEST_TITLE);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = ContextCompat.getColor(mContext, R.color.white);
        int grayColor = ContextCompat.getColor(mContext, R.color.gray_color);
        // Alpha grows from 0.1 at the top to 1 once scrollY reaches 0.9 of the parallax height.
        // Example with a height of 400 px: scrollY 100 gives 0.35, keeping the light labels on
        // their backgrounds with the title hidden; scrollY 200 gives 0.6, switching to gray labels
        // on transparent backgrounds and showing the title.
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight + 0.1f);
        mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        if (alpha < 0.5) {
            mBackView.setTextColor(ScrollUtils.getColorWithAlpha(1 - alpha, baseColor));
            mBackView.setBackgroundResource(R.drawable.shape_circle_bg);
            mRightView.setTextColor(ScrollUtils.getColorWithAlpha(1 - alpha, baseColor));
            mRightView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_release_button_bg));
            mRightOuter.setBackgroundResource(R.drawable.shape_rec_bg);
            mTitleView.setVisibility(View.INVISIBLE);
        } else {
            mBackView.setTextColor(ScrollUtils.getColorWithAlpha(alpha, grayColor));
            mBackView.setBackgroundColor(Color.TRANSPARENT);
            mRightView.setTextColor(ScrollUtils.getColorWithAlpha(alpha, grayColor));
            mRightView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_release_button_bg_gray));
            mRightOuter.setBackgroundColor(Color.TRANSPARENT);
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setTextColor(ScrollUtils.getColorWithAlpha(alpha, grayColor));
        }
    }

    /**
     * Required by the scroll callbacks interface; touch down and release need no handling here.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Returns the field itself, so the drawer fragment reads the same model object this activity
     * edits.
     */
    @Override
    public PhotoTopicInfo getPhotoTopic() {
        return this.photoTopic;
    }

    /**
     * The right toolbar label starts the release flow, while the back label, like the system back
     * key, asks whether to keep a draft.
     */
    @OnClick({R.id.tv_right})
    void onRight() {
        startRelease();
    }

    @OnClick({R.id.tv_back})
    void onBack() {
        showExitConfirmDialog();
    }


    /**
     * Builds a new action sheet on each call and keeps it in mDialog so onExitChoiceClick and
     * onDestroy can dismiss it.
     */
    private void showExitConfirmDialog() {
        final String[] actionItems = {"保存草稿", "不保存"};
        mDialog = new ActionSheetDialog(this, actionItems, null);
        mDialog.title("是否保存到草稿?")
                .titleTextSize_SP(14.5f)
                .isTitleShow(true)
                .show();
        mDialog.setOnOperItemClickL(ExitChoiceListener.of(this));
    }

    /**
     * Item 0 saves the current model as the draft; item 1 clears both the saved draft and the
     * stored song. The activity finishes after either choice.
     */
    final void onExitChoiceClick(AdapterView parent, View view, int position, long id) {
        mDialog.superDismiss();
        if (position == 0) {
            saveDraft();
        } else if (position == 1) {
            AccountInfo.getInstance().clearPhotoTopicDraft();
            AccountInfo.getInstance().clearSong();
        }

        finish();
    }

    /**
     * Saves the draft before validating, so a failed check still keeps the latest edits. The first
     * section must exist and hold at least one image. A missing title offers a choice: release
     * anyway through the left button, or edit the title through the right one.
     */
    private void startRelease() {
        saveDraft();

        SectionItem sectionItem = getPhotoTopic().getSectionItems().get(0);
        if (sectionItem.getImageItems().size() == 0) {
            ProgressHUD.showInfoMessage(this, "亲，第一个图说模块必须有图片的哦！");
        } else if (TextUtils.isEmpty(getPhotoTopic().getTitle())) {
            PromptTitleInputDialog dialog = new PromptTitleInputDialog(mContext);
            dialog.setOnButtonClickListener(new PromptTitleInputDialog.OnButtonClickListener() {
                @Override
                public void onLeftButtonClicked() {
                    ReleaseDialogFragment fragment = ReleaseDialogFragment.newInstance(getPhotoTopic());
                    fragment.show(getSupportFragmentManager(), "release_fragment");
                }

                @Override
                public void onRightButtonClicked() {
                    editTitle(null);
                }
            });
            dialog.show();
        } else {
            ReleaseDialogFragment fragment = ReleaseDialogFragment.newInstance(getPhotoTopic());
            fragment.show(getSupportFragmentManager(), "release_fragment");
        }
    }

    /**
     * Persists the live model; called on exit and at the start of every release attempt.
     */
    private void saveDraft() {
        AccountInfo.getInstance().savePhotoTopicDraft(getPhotoTopic());
    }

    /**
     * Opens the visibility picker with the current flag; the choice returns under REQUEST_VISIBLE.
     */
    @OnClick(R.id.iftv_visible)
    void selectVisible(View view) {
        SelectVisibleActivity.launch(this, photoTopic.getIsHidden(), REQUEST_VISIBLE);
    }

    @OnClick(R.id.iftv_location)
    void selectLocation(View view) {
        SelectLocationActivity.launch(this, REQUEST_LOCATION);
    }

    //声明定位回调监听器
    private AMapLocationListener mapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Only a successful fix stops the client and updates the label; errors are just
            // logged. The address is the city, a dot, then street and number, but only when a city
            // is present; otherwise it is empty and setupAddress shows the prompt label.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    mLocationClient.stopLocation();
                    double lat = aMapLocation.getLatitude();
                    double lng = aMapLocation.getLongitude();
                    String city = aMapLocation.getCity();
                    String street = aMapLocation.getStreet();
                    String streetNum = aMapLocation.getStreetNum();
                    String address = "";
                    if (!TextUtils.isEmpty(city)) {
                        address = String.format("%s · %s%s", city, street, streetNum);
                    }
                    setupAddress(address, lat, lng);
                } else {
                    //定位失败
                    Logger.e("AmapError", "Location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }

    };

    /**
     * Releases the location client only if initLocation got far enough to create it, and dismisses
     * any open exit sheet before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (mDialog != null) {
            mDialog.superDismiss();
        }
        super.onDestroy();
    }

    /**
     * Back is routed through the same save-or-discard sheet as the toolbar back label instead of
     * finishing directly.
     */
    @Override
    public void onBackPressed() {
        showExitConfirmDialog();
    }

    /**
     * Forwards results to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
     * and re-runs the method annotated with the matching request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Only the photo-picker request gets a toast; a denial leaves the model untouched.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSectionItemClicked(int position) {
        Logger.d("--> 被点击了" + position);
    }

    /**
     * Moves the section and renumbers every id to its new index, so the section rows that
     * resetDataList labels by id follow display order. Example: moving index 0 to 2 in [A, B, C]
     * gives [B, C, A] with ids 0, 1, 2.
     */
    @Override
    public void onSectionItemMoved(int fromPosition, int toPosition) {
        Logger.d("--> 被移动了" + fromPosition + "/ " + toPosition);
        SectionItem fromSectionItem = photoTopic.getSectionItems().get(fromPosition);
        photoTopic.getSectionItems().remove(fromSectionItem);
        photoTopic.getSectionItems().add(toPosition, fromSectionItem);
        for (int i = 0; i < photoTopic.getSectionItems().size(); i++) {
            photoTopic.getSectionItems().get(i).setId(i);
        }
        resetDataList();
    }

    /**
     * Called by the release dialog when it completes: the draft and song are cleared so a later
     * editor start without image paths begins empty, then the home page opens with the prize.
     */
    @Override
    public void onComplete(Prize prize) {
        AccountInfo.getInstance().clearPhotoTopicDraft();
        AccountInfo.getInstance().clearSong();
        MainActivity.launch(mContext, MainActivity.PAGE_HOME, prize);
        finish();
    }

    /**
     * Static forwarder holding an explicit activity reference and passing each drag to
     * onImageDragged; the four forwarders below follow the same pattern for the buttons and the
     * exit sheet.
     */
    private static final class ImageDraggedListener implements FlexAdapter.ItemDraggedListener {
        private final PhotoTopicReleaseActivity activity;

        private ImageDraggedListener(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
            this.activity = photoTopicReleaseActivity;
        }

        public static FlexAdapter.ItemDraggedListener of(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
            return new ImageDraggedListener(photoTopicReleaseActivity);
        }

        @Override
        public void onItemDragged(FlexAdapterItem flexAdapterItem, int fromPosition, int toPosition) {
            this.activity.onImageDragged(flexAdapterItem, fromPosition, toPosition);
        }
    }

    /**
     * Forwards add-button clicks to onAddImagesClick, which goes through the permission check
     * first.
     */
    private static final class AddImagesListener implements View.OnClickListener {
        private final PhotoTopicReleaseActivity activity;

        private AddImagesListener(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
            this.activity = photoTopicReleaseActivity;
        }

        public static View.OnClickListener of(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
            return new AddImagesListener(photoTopicReleaseActivity);
        }

        @Override
        public void onClick(View view) {
            this.activity.onAddImagesClick(view);
        }
    }

    private static final class PreviewListener implements View.OnClickListener {
        private final PhotoTopicReleaseActivity activity;

        private PreviewListener(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
            this.activity = photoTopicReleaseActivity;
        }

        public static View.OnClickListener of(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
            return new PreviewListener(photoTopicReleaseActivity);
        }

        @Override
        public void onClick(View view) {
            this.activity.onPreviewClick(view);
        }
    }

    private static final class SortListener implements View.OnClickListener {
        private final PhotoTopicReleaseActivity activity;

        private SortListener(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
            this.activity = photoTopicReleaseActivity;
        }

        public static View.OnClickListener of(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
            return new SortListener(photoTopicReleaseActivity);
        }

        @Override
        public void onClick(View view) {
            this.activity.onSortClick(view);
        }
    }

    /**
     * Forwards the exit sheet's item position to onExitChoiceClick, where positions 0 and 1 are
     * the handled choices.
     */
    private static final class ExitChoiceListener implements OnOperItemClickL {
        private final PhotoTopicReleaseActivity activity;

        private ExitChoiceListener(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
            this.activity = photoTopicReleaseActivity;
        }

        public static OnOperItemClickL of(PhotoTopicReleaseActivity photoTopicReleaseActivity) {
            return new ExitChoiceListener(photoTopicReleaseActivity);
        }

        @Override
        public void onOperItemClick(AdapterView adapterView, View view, int position, long id) {
            this.activity.onExitChoiceClick(adapterView, view, position, id);
        }
    }
}
