package talletor.coolsymbols.ghepanh.kitudacbiet.ui.myapp;

import a.j.a.d_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import g.a.a.a.e_2;
import g.a.a.b.a_2;
import g.a.a.b.b_2;
import g.a.a.b.c_2;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

/**
 * Generated subclass that binds the views of activity_my_app and then calls initViews.
 */
public final class MyAppActivity_
    extends MyAppActivity
    implements a_2, b_2
{

    private final c_2 injector = new c_2();

    public static MyAppActivity_.MyAppActivityBuilder createBuilder(Context context) {
        return new MyAppActivity_.MyAppActivityBuilder(context);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        c_2.a((b_2) this);
    }

    @Override
    public <T extends View> T a(int id) {
        return ((T) findViewById(id));
    }

    /**
     * The list and toolbar must be bound before initViews, which uses both.
     */
    @Override
    public void a(a_2 finder) {
        recyclerView = ((RecyclerView) finder.a(R.id.mRecyclerView));
        toolbar = ((Toolbar) finder.a(R.id.mToolbar));
        initViews();
    }

    /**
     * Only injection and the base onCreate see the swapped value; the previous one is restored
     * before the content view is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        c_2 previousValue = c_2.a(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(previousValue);
        setContentView(R.layout.activity_my_app);
    }

    /**
     * Each setContentView overload re-runs the injector so binding follows whichever one is used.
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

    public static class MyAppActivityBuilder
        extends g.a.a.a.a_2<MyAppActivity_.MyAppActivityBuilder>
    {

        private d_2 fragment;

        public MyAppActivityBuilder(Context context) {
            super(context, MyAppActivity_.class);
        }

        /**
         * A fragment is used first, then an Activity for a result. A non-Activity target starts
         * without a result and loses the request code.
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
