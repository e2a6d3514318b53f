package talletor.coolsymbols.ghepanh.kitudacbiet.ui.main;

import a.j.a.d_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import g.a.a.a.e_2;
import g.a.a.b.a_2;
import g.a.a.b.b_2;
import g.a.a.b.c_2;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.nativeads.NativeAdsLoading;

/**
 * Generated subclass that binds the views of activity_main and wires its click handlers before
 * afterViews runs.
 */
public final class MainActivity_
    extends MainActivity
    implements a_2, b_2
{

    private final c_2 injector = new c_2();

    /**
     * Static entry point for launching this screen; each call returns a fresh builder.
     */
    public static MainActivity_.MainActivityBuilder createBuilder(Context context) {
        return new MainActivity_.MainActivityBuilder(context);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        c_2.a((b_2) this);
    }

    @Override
    public <T extends View> T a(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Binds toolbar, ad view and the three tile views. Tiles missing from the layout get no
     * listener, and afterViews runs only after every binding is done.
     */
    @Override
    public void a(a_2 finder) {
        toolbar = ((Toolbar) finder.a(R.id.mToolbar));
        nativeAdsLoading = ((NativeAdsLoading) finder.a(R.id.mNativeAdsLoading));
        View view = finder.a(R.id.mViewCamera);
        View view2 = finder.a(R.id.mViewFavorite);
        View view3 = finder.a(R.id.mViewGallery);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onCameraClicked();
                }

            });
        }
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onFavoriteClicked();
                }

            });
        }
        if (view3 != null) {
            view3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onGalleryClicked();
                }

            });
        }
        afterViews();
    }

    /**
     * The value returned by the static call is restored right after super.onCreate, so the swap
     * covers only injection and the base onCreate. Content is set after that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        c_2 previousValue = c_2.a(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(previousValue);
        setContentView(R.layout.activity_main);
    }

    /**
     * All three setContentView overloads re-run the injector so fields are bound whichever
     * overload inflates the layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.a((a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a((a_2) this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a((a_2) this);
    }

    public static class MainActivityBuilder
        extends g.a.a.a.a_2<MainActivityBuilder>
    {

        private d_2 fragment;

        public MainActivityBuilder(Context context) {
            super(context, MainActivity_.class);
        }

        /**
         * A set fragment takes precedence. Otherwise an Activity starts for a result with the
         * stored options. Any other target starts normally and drops the request code, since it
         * cannot receive a result.
         */
        @Override
        public e_2 a(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(b, requestCode);
            } else {
                if (a instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) a), b, requestCode, c);
                } else {
                    a.startActivity(b);
                }
            }
            return new e_2(a);
        }

    }

}
