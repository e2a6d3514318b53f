/*
 * Extends the text editing screen with view binding, intent extras and a launch builder. In
 * onCreate it installs its own view-change notifier, registers itself, reads the symbol extra,
 * runs the parent onCreate, and then restores the previous notifier. After that, setContentView
 * fires the notifier, which calls onViewChanged. That method looks up the editor's views by id,
 * attaches the tab and done click handlers, and finally calls afterViews. The nested builder puts
 * a symbol into an intent under the same key that injectExtras reads.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.text;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.SpecialSymbol;

public final class TextActivity_ extends TextEditActivity
    implements HasViews, OnViewChangedListener {
  /**
   * A notifier owned by this activity; the listeners registered during onCreate end up here, not
   * in the previous global one.
   */
  private final OnViewChangedNotifier viewInjector =
      new OnViewChangedNotifier();

  public static TextActivityBuilder createBuilder(Context context) {
    return new TextActivityBuilder(context);
  }

  /**
   * The body of the processed {@link #onCreate} adding support for injecting views, callbacks, and extras.
   */
  private void registerInjector(Bundle instanceState) {
    // Registers with whichever notifier is installed globally at that moment, which onCreate has
    // just set to viewInjector.
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    // Extras are read before the parent onCreate runs, so the symbol field is already set when the
    // parent starts.
    injectExtras();
  }

  /**
   * Reads the symbol extra from the intent, if present.
   */
  private void injectExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      // The key must match the one used by withSymbol. If it is absent, the symbol is left as it
      // was, which is null on first launch.
      if (extras_.containsKey("mSpecialSymbol")) {
        symbol = extras_.getParcelable("mSpecialSymbol");
      }
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // This is an unchecked cast, so the caller's target type must match the real view, or a
    // ClassCastException is thrown where the result is used.
    return (T)findViewById(id);
  }

  /**
   * Binds the injected views and their click listeners once the content view is set.
   */
  @Override
  public void onViewChanged(HasViews finder) {
    // Each id is looked up in the current content view; an id that is not in the layout leaves its
    // field null.
    toolbar = finder.internalFindViewById(R.id.mToolbar);
    contentText = finder.internalFindViewById(R.id.mTvContent);
    seekPanel = finder.internalFindViewById(R.id.mViewSeek);
    recyclerView = finder.internalFindViewById(R.id.mRecyclerView);
    shadowSeekBar = finder.internalFindViewById(R.id.mSeekBarShadow);
    alphaSeekBar = finder.internalFindViewById(R.id.mSeekAlpha);
    shadowTab = finder.internalFindViewById(R.id.mTvShadow);
    alphaTab = finder.internalFindViewById(R.id.mTvAlpha);
    colorTab = finder.internalFindViewById(R.id.mTvColor);
    fontTab = finder.internalFindViewById(R.id.mTvFont);
    {
      // The done button is not kept in a field; it only gets a click handler that saves and
      // finishes.
      View view = finder.internalFindViewById(R.id.mImgDone);

      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TextActivity_.this.saveAndFinish();
          }
        });
      }
    }
    {
      TextView view = fontTab;

      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TextActivity_.this.selectFontTab();
          }
        });
      }
    }
    {
      TextView view = colorTab;

      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TextActivity_.this.selectColorTab();
          }
        });
      }
    }
    {
      TextView view = alphaTab;

      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TextActivity_.this.selectAlphaTab();
          }
        });
      }
    }
    {
      TextView view = shadowTab;

      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TextActivity_.this.selectShadowTab();
          }
        });
      }
    }
    // Runs only after every field and click handler is set, so code it reaches can use the bound
    // views.
    afterViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier it replaces, so that notifier can be put back once this
    // activity's setup is finished.
    OnViewChangedNotifier previousGlobalViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    registerInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousGlobalViewInjector);
    // Called after the global notifier is restored. The overridden setContentView then fires
    // viewInjector, which runs onViewChanged.
    setContentView(R.layout.activity_text);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies, so the fields are bound again whenever the content
    // view is replaced.
    viewInjector.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewInjector.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Reading the extras again means a newly set intent's symbol replaces the old one.
    injectExtras();
  }

  public static class TextActivityBuilder extends ActivityIntentBuilder<TextActivityBuilder> {
    private Fragment fragment;

    public TextActivityBuilder(Context context) {
      super(context, TextActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Prefers the fragment as the launcher. If no fragment is set, a Context that is not an
      // Activity cannot receive a result, so it just starts the activity.
      if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

    public TextActivityBuilder withSymbol(SpecialSymbol symbol) {
      // The key must match the one read in injectExtras, or the editor sees no symbol.
      super.extra("mSpecialSymbol", symbol);
      return this;
    }
  }
}
