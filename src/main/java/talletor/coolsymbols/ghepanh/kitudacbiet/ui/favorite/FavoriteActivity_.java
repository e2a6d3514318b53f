package talletor.coolsymbols.ghepanh.kitudacbiet.ui.favorite;

import a.j.a.d_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import g.a.a.a.e_2;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

/**
 * Binds the layout's views into the parent's fields and then runs afterViews(), so the parent can
 * rely on those fields once afterViews() starts.
 */
public final class FavoriteActivity_ extends FavoriteActivity
        implements g.a.a.b.a_2, g.a.a.b.b_2 {
    private final g.a.a.b.c_2 injector = new g.a.a.b.c_2();

    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    private void injectDependencies(Bundle bundle) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
    }

    @Override
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    @Override
    public void a(g.a.a.b.a_2 finder) {
        // Each cast must match the view type declared in activity_favorite; a mismatch throws
        // ClassCastException here.
        noDataView = (AppCompatTextView) finder.a(R.id.mTvNoData);
        toolbar = (Toolbar) finder.a(R.id.mToolbar);
        recyclerView = (RecyclerView) finder.a(R.id.mRecyclerView);

        afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back after super.onCreate, so injection and the
        // parent's onCreate both run between the two calls.
        g.a.a.b.c_2 previousBundle = g.a.a.b.c_2.a(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(previousBundle);
        // The views are looked up only after super.onCreate has run, because this call is what
        // triggers the lookup.
        setContentView(R.layout.activity_favorite);
    }

    /**
     * Every setContentView overload reruns the lookup, so the fields always match the current
     * layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a((g.a.a.b.a_2) this);
    }

    public static class IntentBuilder extends g.a.a.a.a_2<IntentBuilder> {
        private d_2 fragment;

        public IntentBuilder(Context context) {
            super(context, FavoriteActivity_.class);
        }

        @Override
        public e_2 a(int requestCode) {
            // The launch tries a fragment first, then an Activity context, which can receive a
            // result. Any other context starts plainly and ignores requestCode.
            if (fragment != null) {
                fragment.startActivityForResult(b, requestCode);
            } else if (a instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) a, b, requestCode, c);
            } else {
                a.startActivity(b);
            }
            return new e_2(a);
        }

    }
}
