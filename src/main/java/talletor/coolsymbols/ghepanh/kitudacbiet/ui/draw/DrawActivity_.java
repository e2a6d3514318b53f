package talletor.coolsymbols.ghepanh.kitudacbiet.ui.draw;

import a.j.a.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import g.a.a.a.e_2;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.sticker.StickerView;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.LineSeekBar;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.StarView;

/**
 * Subclass of DrawActivity that looks up its views and wires click handlers once content is set;
 * start it through newBuilder.
 */
public final class DrawActivity_
        extends DrawActivity
        implements g.a.a.b.a_2, g.a.a.b.b_2 {

    private final g.a.a.b.c_2 onViewChangedNotifier_ = new g.a.a.b.c_2();

    private void init_(Bundle savedInstanceState) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload ends with this call, so the notifier sees each content
        // change whichever overload is used.
        onViewChangedNotifier_.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a((g.a.a.b.a_2) this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is made current only around init_ and super.onCreate, then the value
        // returned here is put back; setContentView runs last, after super.onCreate.
        g.a.a.b.c_2 previousNotifier = g.a.a.b.c_2.a(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(previousNotifier);
        setContentView(R.layout.activity_draw);
    }

    @Override
    public void a(g.a.a.b.a_2 hasViews) {
        toolbar = ((Toolbar) hasViews.a(R.id.mToolbar));
        mainImage = ((AppCompatImageView) hasViews.a(R.id.mImgContent));
        stickerView = ((StickerView) hasViews.a(R.id.mStickerView));
        settingsList = ((RecyclerView) hasViews.a(R.id.mRecyclerView));
        assetList = ((RecyclerView) hasViews.a(R.id.mRecyclerViewContent));
        filterContainer = ((LinearLayout) hasViews.a(R.id.mViewContainerFilter));
        filterScroll = ((HorizontalScrollView) hasViews.a(R.id.mViewHorizontalScrollView));
        previewImage = ((AppCompatImageView) hasViews.a(R.id.mImgFrame));
        starView = ((StarView) hasViews.a(R.id.mStarView));
        drawPanel = ((LinearLayout) hasViews.a(R.id.mViewBokeh));
        starList = ((RecyclerView) hasViews.a(R.id.mRecyclerViewBokeh));
        brushSizeBar = ((LineSeekBar) hasViews.a(R.id.mSeekBarBokehBrush));
        alphaBar = ((LineSeekBar) hasViews.a(R.id.mSeekBarBokeh));
        eraserPanel = ((RelativeLayout) hasViews.a(R.id.mViewClear));
        eraseSizeBar = ((LineSeekBar) hasViews.a(R.id.mSeekBarClear));
        View mImgClear
                = hasViews.a(R.id.mImgClear);
        View mDone
                = hasViews.a(R.id.mDone);

        if (mImgClear != null) {
            mImgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DrawActivity_.this.resetStars();
                }
            });
        }
        if (mDone != null) {
            mDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DrawActivity_.this.captureAndSave();
                }
            });
        }
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 100, 101 and 102 are routed; any other code gets just the super call.
        switch (requestCode) {
            case 100:
                onSymbolResult(resultCode, data);
                break;
            case 101:
                onStylishResult(resultCode, data);
                break;
            case 102:
                onStampResult(resultCode, data);
                break;
        }
    }

    /**
     * Unchecked cast: returns null for an absent id, and a view of the wrong type fails with
     * ClassCastException where the result is assigned.
     */
    @Override
    public <T extends View> T a(int id) {
        return (T) findViewById(id);
    }

    /**
     * Creates a Builder for this activity class with the given context.
     */
    public static DrawActivity_.Builder newBuilder(Context context) {
        return new DrawActivity_.Builder(context);
    }

    public static class Builder
            extends g.a.a.a.a_2<DrawActivity_.Builder> {

        private d_2 fragment;

        public Builder(Context context) {
            super(context, DrawActivity_.class);
        }

        // Starts for a result through the fragment if set, else the activity; a plain context just starts it
        @Override
        public e_2 a(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(b, requestCode);
            } else if (a instanceof Activity) {
                Activity activity = (Activity) a;
                ActivityCompat.startActivityForResult(activity, b, requestCode, c);
            } else {
                // A non-activity context cannot receive a result, so it starts without a request
                // code and no onActivityResult follows.
                a.startActivity(b);
            }
            return new e_2(a);
        }

    }

}
