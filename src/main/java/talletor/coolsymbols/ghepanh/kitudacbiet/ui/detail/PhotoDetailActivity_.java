/*
 * Builds the photo edit screen on top of PhotoEditBaseActivity: it sets the activity_photo_detail
 * layout, assigns the view fields the base class works with, connects the tool and action buttons
 * to its methods, and then calls afterViews. onCreate routes listener registration to this
 * activity's own notifier, so the later setContentView call triggers onViewChanged for this
 * instance. The nested IntentBuilder_ is how callers start the screen, with or without a request
 * code.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

public final class PhotoDetailActivity_
    extends PhotoEditBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; each setContentView override fires it, which leads
     * to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static PhotoDetailActivity_.IntentBuilder_ intent(Context context) {
        return new PhotoDetailActivity_.IntentBuilder_(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ adds to whichever notifier is current, so this one is
        // installed first and the previous one restored right after, leaving other notifiers
        // untouched. setContentView then runs last; its override notifies onViewChangedNotifier_
        // directly, which already holds this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_photo_detail);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later content change rebinds every field and listener and runs afterViews again.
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
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the current layout yields null, so each listener below is attached
        // only to a non-null view; the two action views stay local because only their clicks
        // matter.
        gpuImageView = hasViews.internalFindViewById(R.id.mGPUImageView);
        toolbar = hasViews.internalFindViewById(R.id.mToolbar);
        seekBar = hasViews.internalFindViewById(R.id.mSeekBar);
        btnBrightness = hasViews.internalFindViewById(R.id.mBtnBrightness);
        btnSepia = hasViews.internalFindViewById(R.id.mBtnSepia);
        btnContrast = hasViews.internalFindViewById(R.id.mBtnContrast);
        btnSaturation = hasViews.internalFindViewById(R.id.mBtnSaturation);
        gaussianButton = hasViews.internalFindViewById(R.id.mBtnGaussian);
        View view_btn_crop = hasViews.internalFindViewById(R.id.mImgCropDone);
        View view_btn_clear = hasViews.internalFindViewById(R.id.mImgClear);
        if (btnBrightness!= null) {
            btnBrightness.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PhotoDetailActivity_.this.selectBrightness();
                }
            });
        }
        if (btnSepia!= null) {
            btnSepia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoDetailActivity_.this.selectSepia();
                }
            });
        }
        if (btnContrast!= null) {
            btnContrast.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PhotoDetailActivity_.this.selectContrast();
                }
            });
        }
        if (btnSaturation!= null) {
            btnSaturation.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PhotoDetailActivity_.this.selectSaturation();
                }
            });
        }
        if (gaussianButton!= null) {
            gaussianButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PhotoDetailActivity_.this.selectGaussian();
                }
            });
        }
        // The crop-done view saves the edited image and moves on; the clear view resets the
        // current tool.
        if (view_btn_crop!= null) {
            view_btn_crop.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PhotoDetailActivity_.this.saveImage();
                }
            });
        }
        if (view_btn_clear!= null) {
            view_btn_clear.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    resetFilter();
                }
            });
        }
        // Runs last, once every field above is assigned and every listener attached.
        afterViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Builds the launch intent through ActivityIntentBuilder; intent, context and lastOptions come
     * from that base class.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PhotoDetailActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment, when set, receives the result itself. Otherwise an Activity context
            // starts the screen for a result with any stored options, while any other context can
            // only start it plainly, so requestCode is dropped and no result comes back.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
