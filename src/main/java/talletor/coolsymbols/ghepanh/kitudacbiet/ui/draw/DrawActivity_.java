/*
 * Wires the drawing screen's views and clicks onto DrawActivity through the AndroidAnnotations
 * view-change mechanism. onCreate registers this activity with its own notifier, runs the parent's
 * creation, then sets the layout. Every setContentView override fires the notifier, which calls
 * onViewChanged to look up the views, attach the clear and done clicks and finally run afterViews.
 * onActivityResult routes results by request code to the parent's handlers, and the nested Builder
 * creates intents that start this activity.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.draw;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.PostActivityStarter;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

public final class DrawActivity_
        extends DrawActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Per-activity notifier; every setContentView call below fires it so onViewChanged rebinds the
     * fields.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the static register call in init_ attach to
        // it; the previous notifier is put back right after the parent's onCreate so other
        // components keep theirs.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate, so the view fields and afterViews
        // become available from here on, not during super.onCreate.
        setContentView(R.layout.activity_draw);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.mToolbar);
        mainImage = hasViews.internalFindViewById(R.id.mImgContent);
        stickerView = hasViews.internalFindViewById(R.id.mStickerView);
        settingsList = hasViews.internalFindViewById(R.id.mRecyclerView);
        assetList = hasViews.internalFindViewById(R.id.mRecyclerViewContent);
        filterContainer = hasViews.internalFindViewById(R.id.mViewContainerFilter);
        filterScroll = hasViews.internalFindViewById(R.id.mViewHorizontalScrollView);
        previewImage = hasViews.internalFindViewById(R.id.mImgFrame);
        starView = hasViews.internalFindViewById(R.id.mStarView);
        drawPanel = hasViews.internalFindViewById(R.id.mViewBokeh);
        starList = hasViews.internalFindViewById(R.id.mRecyclerViewBokeh);
        brushSizeBar = hasViews.internalFindViewById(R.id.mSeekBarBokehBrush);
        alphaBar = hasViews.internalFindViewById(R.id.mSeekBarBokeh);
        eraserPanel = hasViews.internalFindViewById(R.id.mViewClear);
        eraseSizeBar = hasViews.internalFindViewById(R.id.mSeekBarClear);
        // These two views are needed only for their click handlers, so they stay local instead of
        // becoming fields.
        View mImgClear
                = hasViews.internalFindViewById(R.id.mImgClear);
        View mDone
                = hasViews.internalFindViewById(R.id.mDone);

        // Each listener is attached only if the layout contains the view; a missing id leaves that
        // button without an action.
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
        // Runs last, after every field above has been assigned.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes without a case get only the handling done in super.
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the result takes the type of the field it is assigned to, so a view of
        // another class fails with ClassCastException at that assignment.
        return (T) findViewById(id);
    }

    public static DrawActivity_.Builder newBuilder(Context context) {
        return new DrawActivity_.Builder(context);
    }

    public static class Builder
            extends org.androidannotations.api.builder.ActivityIntentBuilder<DrawActivity_.Builder> {

        /**
         * When set, the result goes back to this fragment instead of the host activity.
         */
        private Fragment fragment;

        public Builder(Context context) {
            super(context, DrawActivity_.class);
        }

        // Starts for a result through the fragment if set, else the activity; a plain context just starts it
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                Activity activity = (Activity) context;
                ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
