/*
 * Runs the editing screen. An image is loaded in the background under the key "BITMAP_DRAW" and
 * shown. The user can filter it, preview frames, add text and image stickers, and paint star
 * bitmaps over it. The content view is then captured and saved under "BITMAP_RESULT" before the
 * result screen opens. initViews builds the star choices and seek bars and starts the load, and
 * onImageReady then fills the filter strip, the frame list and the settings footer. Footer
 * positions either swap one of four bottom panels in through the show…Panel methods or launch
 * child screens, and the on…Result methods turn what those screens return into stickers.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.draw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.filter.FilterFactory;
import app.imagetask.BitmapLoadTask;
import app.imagetask.GpuFilterTask;
import app.util.BitmapCache;
import app.util.BitmapScaler;
import app.util.ToolbarUtil;
import imaging.app.core.common.util.anim.ViewAnimUtils;
import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseActivity;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseRecyclerAdapter;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.ImageAsset;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.SpecialSymbol;
import talletor.coolsymbols.ghepanh.kitudacbiet.sticker.DeleteIconEvent;
import talletor.coolsymbols.ghepanh.kitudacbiet.sticker.DrawableSticker;
import talletor.coolsymbols.ghepanh.kitudacbiet.sticker.FlipIconEvent;
import talletor.coolsymbols.ghepanh.kitudacbiet.sticker.ResizeIconEvent;
import talletor.coolsymbols.ghepanh.kitudacbiet.sticker.Sticker;
import talletor.coolsymbols.ghepanh.kitudacbiet.sticker.StickerIcon;
import talletor.coolsymbols.ghepanh.kitudacbiet.sticker.StickerTouchListener;
import talletor.coolsymbols.ghepanh.kitudacbiet.sticker.StickerView;
import talletor.coolsymbols.ghepanh.kitudacbiet.sticker.TextSticker;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.createsymbols.SpecialActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.result.ResultActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.sticker.StampActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.stylish.NameStyleActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.DrawMode;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.GpuImageView;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.InterstitialAdManager;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.LineSeekBar;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.StarView;

public class DrawActivity extends BaseActivity {

    /**
     * Each type here gets one thumbnail in the filter strip, in this order, and its tag is what
     * filterClickListener reads back to run the filter.
     */
    public FilterFactory.FilterType[] filterTypes = new FilterFactory.FilterType[]{
            FilterFactory.FilterType.EXPOSURE,
            FilterFactory.FilterType.GRAYSCALE,
            FilterFactory.FilterType.OPACITY,
            FilterFactory.FilterType.GAMMA,
            FilterFactory.FilterType.MONOCHROME,
            FilterFactory.FilterType.VIGNETTE,
            FilterFactory.FilterType.KUWAHARA,
            FilterFactory.FilterType.SEPIA,
            FilterFactory.FilterType.SMOOTH_TOON,
            FilterFactory.FilterType.HIGHLIGHT_SHADOW,
            FilterFactory.FilterType.COLOR_BALANCE,
            FilterFactory.FilterType.HAZE
    };

    Toolbar toolbar;
    AppCompatImageView mainImage;
    HorizontalScrollView filterScroll;
    LinearLayout filterContainer;
    StarView starView;
    RecyclerView starList;
    RecyclerView settingsList;
    RecyclerView assetList;
    AppCompatImageView previewImage;
    LinearLayout drawPanel;
    RelativeLayout eraserPanel;
    StickerView stickerView;
    LineSeekBar eraseSizeBar;
    LineSeekBar brushSizeBar;
    LineSeekBar alphaBar;
    /**
     * This is the unfiltered loaded image, set in onImageReady. Every filter starts from it, so
     * choosing a second filter replaces the first rather than stacking on it.
     */
    private Bitmap originalBitmap;
    /**
     * Holds half of the star options, chosen at random in initViews. BokehAdapter shows this list,
     * so a tapped position indexes straight into it.
     */
    private final List<StarItem> starItems = new ArrayList<>();
    /**
     * Holds one entry per footer string. The index of an entry is what the footer click switch
     * acts on, and the click handler keeps exactly one entry selected.
     */
    private final List<FooterItem> settingItems = new ArrayList<>();
    /**
     * Holds the frame images listed from the "frame" assets folder, shuffled. FrameAdapter
     * positions index into this list.
     */
    private final List<ImageAsset> assets = new ArrayList<>();
    /**
     * Holds the bitmaps of the star currently chosen. loadStarBitmaps clears and refills this list
     * and hands it to starView.
     */
    private final List<Bitmap> starBitmaps = new ArrayList<>();

    /**
     * The index of each drawable is reused in initViews to build the star name "star_" + index and
     * to pick its color and total.
     */
    private int[] bokehResIds = {
            R.drawable.bokeh1,
            R.drawable.bokeh2,
            R.drawable.bokeh3,
            R.drawable.bokeh4,
            R.drawable.bokeh5,
            R.drawable.bokeh6,
            R.drawable.bokeh7,
            R.drawable.bokeh8,
            R.drawable.bokeh9,
            R.drawable.bokeh10,
            R.drawable.bokeh11,
            R.drawable.bokeh12,
            R.drawable.bokeh13,
            R.drawable.bokeh14,
            R.drawable.bokeh15,
            R.drawable.bokeh16,
            R.drawable.bokeh17,
            R.drawable.bokeh18,
            R.drawable.bokeh19,
            R.drawable.bokeh20,
            R.drawable.bokeh21,
            R.drawable.bokeh22
    };

    /**
     * Delegates to starView to reset what has been painted on it.
     */
    void resetStars() {
        starView.resetBitmap();
    }

    /**
     * Shows loading and locks the stickers, then waits 2000 ms before capturing mViewContent. The
     * capture goes to SaveResultTask, whose onPostExecute hides the loading shown here.
     */
    void captureAndSave() {
        showLoading();
        // A locked sticker view draws no selection border or icons into the capture
        stickerView.setLocked(true);
        // Give the sticker view time to redraw before the content view is captured
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stickerView.invalidate();
                View v = findViewById(R.id.mViewContent);
                v.setDrawingCacheEnabled(true);
                // The copy is made while the drawing cache is enabled, because the next line turns
                // the cache off again.
                Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
                v.setDrawingCacheEnabled(false);
                new SaveResultTask(bitmap).execute();
            }
        }, 2000);
    }

    /**
     * Copies the list into a LinkedList, so the caller's list is never reordered, then shuffles it
     * and keeps the first length entries as a subList view. length must be between 0 and the list
     * size, or subList throws. For example, with length equal to the size, all assets come back in
     * random order.
     */
    private List<ImageAsset> pickRandomAssets(List<ImageAsset> list, int length) {
        List<ImageAsset> copy = new LinkedList<ImageAsset>(list);
        Collections.shuffle(copy);
        copy = copy.subList(0, length);
        return copy;
    }

    /**
     * Scales the image once to width 200 and shares that thumbnail across every GpuImageView.
     * removeAllViews first means a repeated call rebuilds the strip instead of appending a second
     * set.
     */
    private void populateFilters(Bitmap bitmap) {
        Bitmap thumbnail = BitmapScaler.scaleToWidth(bitmap, 200);
        filterContainer.removeAllViews();
        for (FilterFactory.FilterType type : filterTypes) {
            View view = getLayoutInflater().inflate(R.layout.item_layout_filter, filterContainer, false);
            FrameLayout frameLayout = view.findViewById(R.id.view_filter_container);
            GpuImageView gpuImageView = new GpuImageView(this, thumbnail, type);
            frameLayout.addView(gpuImageView);
            view.setTag(type);
            view.setOnClickListener(filterClickListener);
            filterContainer.addView(view);
        }
    }

    /**
     * Runs GpuFilterTask on originalBitmap for the tapped type. Loading shows on start and hides
     * on result, and a null result leaves the currently displayed image unchanged.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FilterFactory.FilterType type = (FilterFactory.FilterType) v.getTag();
            if (type != null) {
                GpuFilterTask task = new GpuFilterTask(DrawActivity.this, originalBitmap, type, new GpuFilterTask.FilterListener() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onResult(Bitmap bitmap) {
                        hideLoading();
                        if (bitmap != null)
                            mainImage.setImageBitmap(bitmap);
                    }
                });
                task.execute();
            }
        }
    };

    /**
     * Adds nothing when the symbol's value is empty. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse, so getColor must be a valid color
     * string or empty. The font is loaded from a path inside the app's assets.
     */
    private void addTextSticker(SpecialSymbol specialSymbol) {
        if (TextUtils.isEmpty(specialSymbol.getValue())) return;
        TextSticker textSticker = new TextSticker(this);
        textSticker.setText(specialSymbol.getValue());
        if (!TextUtils.isEmpty(specialSymbol.getColor())) {
            textSticker.setTextColor(Color.parseColor(specialSymbol.getColor()));
        }
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textSticker.resizeText();
        if (!TextUtils.isEmpty(specialSymbol.getFont())) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), specialSymbol.getFont());
            textSticker.setTypeface(typeface);
        }
        stickerView.addSticker(textSticker, 3);
    }

    /**
     * Resolves drawables named by the star name followed by 1 up to total. For example, "star_3"
     * with total 2 loads "star_31" and "star_32". Entries that decode to null are skipped, so the
     * list can end up shorter than total.
     */
    private void loadStarBitmaps(StarItem starItem) {
        starBitmaps.clear();
        for (int i = 0; i < starItem.getTotal(); i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(
                    getResources(),
                    getResources().getIdentifier(starItem.getName() + String.valueOf(i + 1), "drawable", getPackageName()));
            if (bitmap != null) {
                starBitmaps.add(bitmap);
            }
        }
        // Colored stars also get the two edit drawables
        if (!TextUtils.isEmpty(starItem.getColor())) {
            // The edit drawables are named "edit1" and "edit2" and are appended after the star's
            // own frames.
            for (int i = 0; i < 2; i++) {
                Bitmap bitmap = BitmapFactory.decodeResource(
                        getResources(),
                        getResources().getIdentifier("edit" + String.valueOf(i + 1), "drawable", getPackageName()));
                if (bitmap != null) {
                    starBitmaps.add(bitmap);
                }
            }
        }
        // The same list instance is handed over on every call, after it has been refilled.
        starView.setListStar(starBitmaps);
    }

    /**
     * Works the same way as pickRandomAssets: the list is copied, shuffled and cut to length.
     * initViews asks for half, so 22 options give 11.
     */
    private List<StarItem> pickRandomStarItems(List<StarItem> list, int length) {
        List<StarItem> copy = new LinkedList<>(list);
        Collections.shuffle(copy);
        copy = copy.subList(0, length);
        return copy;
    }

    /**
     * Runs only after BitmapLoadTask returns a non-null bitmap. It stores the original, fills the
     * filter strip, builds the frame and footer lists with their adapters, and finally configures
     * the sticker view.
     */
    private void onImageReady(Bitmap bitmap) {
        originalBitmap = bitmap;
        mainImage.setImageBitmap(bitmap);
        populateFilters(bitmap);

        assets.clear();
        List<ImageAsset> gallery = new ArrayList<>();
        try {
            // If listing fails with IOException or NullPointerException, addAll below is never
            // reached. assets stays empty and the frame list shows nothing.
            for (String fileName : getAssets().list("frame")) {
                ImageAsset imageAsset = ImageAsset.builder()
                        .folder("frame")
                        .fileName(fileName)
                        .build();
                gallery.add(imageAsset);
            }
            if (!gallery.isEmpty()) {
                // Because the full size is requested, this adds every frame, only in shuffled
                // order.
                assets.addAll(pickRandomAssets(gallery, gallery.size()));
            }
        } catch (IOException | NullPointerException e) {
        }

        settingItems.clear();
        List<String> listSettings = Arrays.asList(getResources().getStringArray(R.array.string_filter_setting));
        for (int i = 0; i < listSettings.size(); i++) {
            FooterItem footerItem = new FooterItem();
            footerItem.setName(listSettings.get(i));
            // Only the first footer entry starts selected.
            footerItem.setSelected(i == 0);
            settingItems.add(footerItem);
        }

        LinearLayoutManager assetLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        assetList.setLayoutManager(assetLayoutManager);
        settingsList.setHasFixedSize(true);

        assetList.setItemAnimator(new DefaultItemAnimator());
        // The tapped position indexes assets. Picasso loads that frame's image into assetTarget,
        // which shows it in previewImage.
        FrameAdapter assetAdapter = new FrameAdapter(this, assets, new FrameAdapter.OnFrameSelectedListener() {
            @Override
            public void onFrameSelected(int position) {
                Picasso.get()
                        .load(assets.get(position).getPathImage())
                        .into(assetTarget);
            }
        });
        assetList.setAdapter(assetAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        settingsList.setLayoutManager(linearLayoutManager);
        settingsList.setItemAnimator(new DefaultItemAnimator());

        // Clears every selection, marks the tapped entry and refreshes the list before acting.
        // Positions map to tools in the order of string_filter_setting: 0 filters, 1 symbols, 2
        // name style, 3 stamps, 4 frames, 5 draw, 6 erase. Reordering that array changes which
        // tool each entry opens. Request codes 100, 101 and 102 tell the three child screens
        // apart. Only positions 5 and 6 leave starView in a painting or erasing mode.
        FooterAdapter settingsAdapter = new FooterAdapter(this, settingItems, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                for (FooterItem item : settingItems) {
                    if (item.isSelected()) item.setSelected(false);
                }
                settingItems.get(position).setSelected(true);
                settingsList.getAdapter().notifyDataSetChanged();
                switch (position) {
                    case 0:
                        starView.setMode(DrawMode.NO);
                        showFilterPanel();
                        break;
                    case 1:
                        starView.setMode(DrawMode.NO);
                        SpecialActivity_.intent(DrawActivity.this).startForResult(100);
                        break;
                    case 2:
                        starView.setMode(DrawMode.NO);
                        NameStyleActivity_.newBuilder(DrawActivity.this).startForResult(101);
                        break;
                    case 3:
                        starView.setMode(DrawMode.NO);
                        StampActivity_.newIntentBuilder(DrawActivity.this).startForResult(102);
                        break;
                    case 4:
                        starView.setMode(DrawMode.NO);
                        showFramePanel();
                        break;
                    case 5:
                        starView.setMode(DrawMode.DRAW);
                        showDrawPanel();
                        break;
                    case 6:
                        starView.setMode(DrawMode.CLEAR);
                        showEraserPanel();
                        break;
                    default:
                        break;
                }
            }
        });

        settingsList.setAdapter(settingsAdapter);

        setupStickerView();
    }

    /**
     * Kept in a field because Picasso holds targets only weakly, and onDestroy cancels by this
     * reference. Load failures are ignored, so the preview keeps its previous image.
     */
    private Target assetTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            previewImage.setImageBitmap(bitmap);
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }
    };

    /**
     * Builds four sticker icons for delete, resize, flip and bring-to-front, each with a distinct
     * second argument from 0 to 3. The view starts unlocked and constrained. The listener's only
     * action is a redraw when an empty area is touched.
     */
    private void setupStickerView() {
        StickerIcon deleteIcon = new StickerIcon(
                ContextCompat.getDrawable(this, R.drawable.icon_delete),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        StickerIcon resizeIcon = new StickerIcon(
                ContextCompat.getDrawable(this, R.drawable.icon_resize),
                3);
        resizeIcon.setIconEvent(new ResizeIconEvent());

        StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_flip),
                1);
        flipIcon.setIconEvent(new FlipIconEvent());

        StickerIcon topIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_top_enable), 2);
        topIcon.setIconEvent(new StickerTouchListener() {

            @Override
            public void onTouchDown(StickerView stickerView, MotionEvent event) {

            }

            @Override
            public void onTouchMove(StickerView stickerView, MotionEvent event) {

            }

            @Override
            public void onTouchUp(StickerView stickerView, MotionEvent event) {
                // Re-adding the sticker brings it to the front
                Sticker sticker = stickerView.getCurrentSticker();
                // getCurrentSticker is null when no sticker is selected, and then nothing changes.
                if (sticker != null) {
                    stickerView.remove(sticker);
                    stickerView.addSticker(sticker, 3);
                }
            }
        });
        stickerView.setIcons(Arrays.asList(deleteIcon, resizeIcon, flipIcon, topIcon));

        //Default Config
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        stickerView.setStickerViewListener(new StickerView.StickerViewListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public void onStickerDragged(Sticker sticker) {
            }

            @Override
            public void onStickerZoomed(Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }

            @Override
            public void onStickerTouchDown(Sticker sticker) {
            }

            @Override
            public void onStickerTouchUp(Sticker sticker) {
            }

            @Override
            public void onEmptyAreaTouched() {
                // This is the only listener callback with behavior: a redraw after a touch outside
                // every sticker.
                stickerView.invalidate();
            }
        });
    }

    @Override
    protected void setupToolbar() {
        // The title is set after the shared toolbar setup, so the screen shows app_name.
        ToolbarUtil.setupToolbar(toolbar, this);
        toolbar.setTitle(getString(R.string.app_name));
    }

    /**
     * Acts only while the draw panel is GONE, so tapping the entry again while it is shown does
     * nothing. Any of the other three panels that is visible is hidden first.
     */
    private void showDrawPanel() {
        if (drawPanel.getVisibility() == View.GONE) {
            if (filterScroll.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.animateView(filterScroll, this, R.anim.anim_gallery_hide, View.GONE);
            }
            if (assetList.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.animateView(assetList, this, R.anim.anim_gallery_hide, View.GONE);
            }
            if (eraserPanel.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.animateView(eraserPanel, this, R.anim.anim_gallery_hide, View.GONE);
            }
            ViewAnimUtils.animateView(drawPanel, this, R.anim.anim_gallery_show, View.VISIBLE);
        }
    }

    /**
     * Follows the same pattern as showDrawPanel, with the frame list as the panel being shown.
     */
    private void showFramePanel() {
        if (assetList.getVisibility() == View.GONE) {
            if (filterScroll.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.animateView(filterScroll, this, R.anim.anim_gallery_hide, View.GONE);
            }
            if (drawPanel.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.animateView(drawPanel, this, R.anim.anim_gallery_hide, View.GONE);
            }
            if (eraserPanel.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.animateView(eraserPanel, this, R.anim.anim_gallery_hide, View.GONE);
            }
            ViewAnimUtils.animateView(assetList, this, R.anim.anim_gallery_show, View.VISIBLE);
        }
    }

    /**
     * Follows the same pattern, for the eraser panel.
     */
    private void showEraserPanel() {
        if (eraserPanel.getVisibility() == View.GONE) {
            if (filterScroll.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.animateView(filterScroll, this, R.anim.anim_gallery_hide, View.GONE);
            }
            if (assetList.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.animateView(assetList, this, R.anim.anim_gallery_hide, View.GONE);
            }
            if (drawPanel.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.animateView(drawPanel, this, R.anim.anim_gallery_hide, View.GONE);
            }
            ViewAnimUtils.animateView(eraserPanel, this, R.anim.anim_gallery_show, View.VISIBLE);
        }
    }

    /**
     * Follows the same pattern, for the filter strip. The frame list and draw panel leave with
     * fast_faded_out here, while the eraser panel uses anim_gallery_hide.
     */
    private void showFilterPanel() {
        if (filterScroll.getVisibility() == View.GONE) {
            if (assetList.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.animateView(assetList, this, R.anim.fast_faded_out, View.GONE);
            }
            if (drawPanel.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.animateView(drawPanel, this, R.anim.fast_faded_out, View.GONE);
            }
            if (eraserPanel.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.animateView(eraserPanel, this, R.anim.anim_gallery_hide, View.GONE);
            }
            ViewAnimUtils.animateView(filterScroll, this, R.anim.anim_gallery_show, View.VISIBLE);
        }
    }

    @Override
    public void onPermissionResult(int requestCode) {
    }

    /**
     * Saves the captured bitmap in the background. On success it shows an interstitial ad, and
     * when the ad is dismissed it starts ResultActivity and finishes this screen. With a null
     * bitmap it only hides loading, and the user stays here.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveResultTask extends AsyncTask<Void, Void, Bitmap> {

        private Bitmap resultBitmap;

        public SaveResultTask(Bitmap bitmap) {
            this.resultBitmap = bitmap;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            if (resultBitmap != null) {
                // The bitmap is stored under this key before the result screen is opened.
                BitmapCache.saveBitmap("BITMAP_RESULT", resultBitmap);
                return resultBitmap;
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            hideLoading();
            if (bitmap != null) {
                showInterstitialAd(new InterstitialAdManager.AdCloseListener() {
                    @Override
                    public void onDismissed() {
                        ResultActivity_.intent(DrawActivity.this)
                                .start();
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Acts only for RESULT_OK with extras present. It adds the "ARG_TEXT_SYMBOLS" symbol as a text
     * sticker, and a cancel or missing extras adds nothing.
     */
    void onSymbolResult(int result, Intent data) {
        if (result == RESULT_OK && data != null && data.getExtras() != null) {
            SpecialSymbol specialSymbol = data.getExtras().getParcelable("ARG_TEXT_SYMBOLS");
            if (specialSymbol != null) {
                addTextSticker(specialSymbol);
            }
        }
    }

    /**
     * Works like onSymbolResult but reads the "ARG_TEXT_STYLISH" extra.
     */
    void onStylishResult(int result, Intent data) {
        if (result == RESULT_OK && data != null && data.getExtras() != null) {
            SpecialSymbol specialSymbol = data.getExtras().getParcelable("ARG_TEXT_STYLISH");
            if (specialSymbol != null) {
                addTextSticker(specialSymbol);
            }
        }
    }

    /**
     * A stamp arrives either as an asset parcel under "ARG_ICON_STAMP" or, when that is absent, as
     * encoded bytes under "ARG_ICON_STICKER". Either one becomes a DrawableSticker.
     */
    void onStampResult(int result, Intent data) {
        if (result == RESULT_OK && data != null && data.getExtras() != null) {
            ImageAsset imageAsset = data.getExtras().getParcelable("ARG_ICON_STAMP");
            if (imageAsset != null) {
                try {
                    // The asset path is the stamp's folder and file name joined by "/".
                    InputStream inputStream = getAssets().open(imageAsset.getFolder() + "/" + imageAsset.getFileName());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Halves each dimension while decoding, so a 512×512 asset becomes a 256×256
                    // sticker bitmap.
                    options.inSampleSize = 2;
                    Bitmap stickerBitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    inputStream.close();
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), stickerBitmap);
                    // If opening or reading the asset throws IOException, no sticker is added.
                    stickerView.addSticker(new DrawableSticker(drawable), 3);
                } catch (IOException e) {
                }
            } else {
                byte[] bitmapBytes = data.getByteArrayExtra("ARG_ICON_STICKER");
                // A byte array that does not decode gives null, and nothing is added.
                Bitmap stickerBitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                if (stickerBitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), stickerBitmap);
                    stickerView.addSticker(new DrawableSticker(drawable), 3);
                }
            }
        }
    }

    /**
     * Builds 22 star options, keeps 11 chosen at random and loads the first one's bitmaps. It then
     * starts the background load of "BITMAP_DRAW" and wires the star list and three seek bars.
     * Painting stays off (DrawMode.NO) until the draw or erase tool is picked.
     */
    @Override
    protected void initViews() {
        List<StarItem> list = new ArrayList<>();
        for (int i = 0; i < bokehResIds.length; i++) {
            StarItem starItem = new StarItem();
            starItem.setName("star_"+String.valueOf(i));
            starItem.setDrawable(bokehResIds[i]);
            // Indexes 0 to 6 get "white", which makes loadStarBitmaps also append the two edit
            // drawables. The rest get an empty color.
            starItem.setColor(i < 7 ? "white" : "");
            // Number of frame drawables available for each star
            if (i == 0 || i == 2 || i == 3 || i == 4){
                starItem.setTotal(2);
            }else if (i == 1){
                starItem.setTotal(1);
            }else if(i == 5 || i == 6){
                starItem.setTotal(1);
            }else if(i == 21 || i == 22){
                starItem.setTotal(5);
            }else {
                starItem.setTotal(4);
            }
            list.add(starItem);
        }
        // get(0) on the next line needs at least one item, and 22 / 2 = 11 guarantees that.
        starItems.addAll(pickRandomStarItems(list, list.size() / 2));
        loadStarBitmaps(starItems.get(0));

        starView.setMode(DrawMode.NO);

        new BitmapLoadTask(this, new BitmapLoadTask.LoadListener() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                hideLoading();
                // A failed load closes the screen, because onImageReady needs a bitmap.
                if (bitmap == null) {
                    finish();
                    return;
                }
                onImageReady(bitmap);
            }
        }).execute("BITMAP_DRAW");

        LinearLayoutManager starLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        starList.setLayoutManager(starLayoutManager);
        starList.setItemAnimator(new DefaultItemAnimator());
        // Tapping a star swaps the bitmaps that starView paints with.
        BokehAdapter adapter = new BokehAdapter(this, starItems, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                loadStarBitmaps(starItems.get(position));
            }
        });
        starList.setAdapter(adapter);
        eraseSizeBar.reset();
        // Erase size runs from 0 to 100 and starts at 50. onSeekChanged passes it on truncated to
        // an int.
        eraseSizeBar.setRange(0, 100, 0, 1);
        eraseSizeBar.setValue(50);
        eraseSizeBar.setOnSeekChangeListener(new LineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float eventX) {
                starView.setSizeErase((int)value);
            }

            @Override
            public void onSeekFinished(float value, float eventX) {

            }
        });
        brushSizeBar.reset();
        // The brush size is 14 minus the slider value, so 0 gives 14 and 6 gives 8. Moving the
        // slider right makes the brush smaller.
        brushSizeBar.setRange(0, 6, 0, 1);
        brushSizeBar.setValue(0);
        brushSizeBar.setOnSeekChangeListener(new LineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float eventX) {
                starView.setPenBrushSize((int)(14 - value/1.0f));
            }

            @Override
            public void onSeekFinished(float value, float eventX) {

            }
        });
        alphaBar.reset();
        // value is a float, so value/255 is float division. For example, 255 gives 1.0, 128 gives
        // about 0.502, and 0 makes the star view fully transparent.
        alphaBar.setRange(0, 255, 0, 1);
        alphaBar.setValue(255);
        alphaBar.setOnSeekChangeListener(new LineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float eventX) {
                starView.setAlpha(value/255);
            }

            @Override
            public void onSeekFinished(float value, float eventX) {

            }
        });

        // Requests a redraw of the star view after its mode and bitmaps have been set.
        starView.postInvalidate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated, so the toolbar shows no extra menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // The toolbar's home arrow behaves like the system back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any frame load still in flight, so it cannot set previewImage after the screen
        // is destroyed.
        Picasso.get().cancelRequest(assetTarget);
    }

}
