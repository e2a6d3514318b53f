/*
 * Lets the user restyle a symbol's text in a large preview. Four tabs switch one shared bottom
 * area between a color list, a font list, and seek bars for alpha and shadow radius. Choosing a
 * color or font updates both the preview and the symbol, while the alpha and shadow bars change
 * only the preview. The package-private fields are filled in from the layout and intent by the
 * TextActivity_ subclass. saveAndFinish returns the symbol to the caller in the result intent.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.text;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ToolbarUtil;
import imaging.app.core.common.util.anim.ViewAnimUtils;

import java.io.IOException;
import java.util.ArrayList;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseActivity;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.Font;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.SpecialSymbol;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.LineSeekBar;

public class TextEditActivity extends BaseActivity {

    Toolbar toolbar;

    /**
     * Stays null when the launch intent carries no symbol, and initData then closes the screen.
     */
    SpecialSymbol symbol;

    AppCompatTextView contentText;

    LinearLayout seekPanel;

    RecyclerView recyclerView;

    LineSeekBar shadowSeekBar;

    LineSeekBar alphaSeekBar;


    AppCompatTextView shadowTab;

    AppCompatTextView alphaTab;

    AppCompatTextView colorTab;

    AppCompatTextView fontTab;

    /**
     * The tab that is currently highlighted. initData sets it to the shadow tab, and every select
     * method dereferences it, so they depend on initData having run.
     */
    private AppCompatTextView selectedTab;

    /**
     * Index 0 always holds the "No font" entry with an empty path; both FontAdapter and the font
     * listener rely on this.
     */
    private ArrayList<Font> fontList = new ArrayList<>();

    private void validateSymbol(SpecialSymbol symbol) {
        if (TextUtils.isEmpty(symbol.getValue()))
            return;
    }

    private void setupSeekBars() {
        alphaSeekBar.reset();
        alphaSeekBar.setRange(0, 255, 0, 1f);
        alphaSeekBar.setValue(0);
        alphaSeekBar.setOnSeekChangeListener(new LineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekFinished(float x, float y) {

            }

            @Override
            public void onSeekChanged(float x, float y) {
                // x is a float, so this is float division. For example, x = 127.5 gives alpha 0.5,
                // 255 gives full opacity and 0 gives fully transparent.
                contentText.setAlpha(x / 255);
            }
        });
        shadowSeekBar.reset();
        shadowSeekBar.setRange(0, 20, 0, 1f);
        shadowSeekBar.setValue(0);
        shadowSeekBar.setOnSeekChangeListener(new LineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekFinished(float x, float y) {

            }

            @Override
            public void onSeekChanged(float x, float y) {
                // x is used as the shadow radius with no offset. A radius of 0 removes the shadow
                // layer.
                contentText.setShadowLayer(x, 0, 0, Color.parseColor("#fdab52"));
            }
        });
    }

    @Override
    protected void setupToolbar() {
        ToolbarUtil.setupToolbar(toolbar, this);
        toolbar.setTitle("Edit text");
    }

    @Override
    public void onPermissionResult(int requestCode) {

    }

    private void showSeekPanel() {
        // Animates only when the list is showing and the panel is hidden, so switching between the
        // alpha and shadow tabs does not replay the transition.
        if (recyclerView.getVisibility() == View.VISIBLE && seekPanel.getVisibility() == View.GONE) {
            ViewAnimUtils.animateView(recyclerView, this, R.anim.fast_faded_out, View.GONE);
            ViewAnimUtils.animateView(seekPanel, this, R.anim.anim_gallery_show, View.VISIBLE);

        }
    }

    private void showListPanel() {
        // The reverse check: animates only when the seek panel is showing, so switching between
        // the color and font tabs does not animate again.
        if (recyclerView.getVisibility() == View.GONE && seekPanel.getVisibility() == View.VISIBLE) {
            ViewAnimUtils.animateView(seekPanel, this, R.anim.anim_gallery_hide, View.GONE);
            ViewAnimUtils.animateView(recyclerView, this, R.anim.anim_gallery_show, View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        if (symbol == null) {
            // Closing and returning here keeps the rest of the setup from dereferencing a null
            // symbol.
            finish();
            return;
        }
        contentText.setText(symbol.getValue());
        contentText.setTextSize(32);
        // Every entry must be a string that Color.parseColor accepts, because both the adapter and
        // the color listener parse these values.
        colors = getResources().getStringArray(R.array.array_color);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.scrollToPositionWithOffset(0, 0);
        recyclerView.setLayoutManager(layoutManager);
        final Font font = Font.builder()
                .name("No font")
                .path("")
                .build();
        fontList.add(font);
        try {
            // Each file under the fonts asset folder becomes an entry with the path "fonts/" plus
            // its name. If listing fails, the entries added so far are kept, leaving at least "No
            // font".
            for (String file : getAssets().list("fonts")) {
                Font assetFont = Font.builder()
                        .name(file)
                        .path("fonts/" + file)
                        .build();
                fontList.add(assetFont);
            }
        } catch (IOException | NullPointerException e) {
        }
        ColorAdapter adapter = new ColorAdapter(this, colors);
        adapter.setOnColorSelectedListener(new ColorAdapter.ColorSelectListener() {
            @Override
            public void onColorSelected(int position) {
                // The same color string is applied to the preview and also stored on the symbol
                // that is returned on save.
                contentText.setTextColor(Color.parseColor(colors[position]));
                symbol.setColor(colors[position]);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        validateSymbol(symbol);
        selectedTab = shadowTab;
        selectedTab.setBackgroundResource(R.drawable.bg_view_text_selected);
        setupSeekBars();
    }

    private String[] colors;

    void selectColorTab() {
        selectedTab.setBackground(null);
        selectedTab = colorTab;
        selectedTab.setBackgroundResource(R.drawable.bg_view_text_selected);
        // A new adapter is created on every tab switch, so its highlight goes back to the first
        // row while the preview keeps the color chosen earlier.
        ColorAdapter adapter = new ColorAdapter(this, colors);
        adapter.setOnColorSelectedListener(new ColorAdapter.ColorSelectListener() {
            @Override
            public void onColorSelected(int position) {
                contentText.setTextColor(Color.parseColor(colors[position]));
                symbol.setColor(colors[position]);
            }
        });
        recyclerView.setAdapter(adapter);
        showListPanel();
    }

    void selectFontTab() {
        selectedTab.setBackground(null);
        selectedTab = fontTab;
        selectedTab.setBackgroundResource(R.drawable.bg_view_text_selected);
        // A new adapter is created, so the "No font" row is highlighted again whatever font is
        // currently applied.
        FontAdapter adapter = new FontAdapter(this, fontList);
        recyclerView.setAdapter(adapter);
        adapter.setOnFontSelectedListener(new FontAdapter.FontSelectListener() {
            @Override
            public void onFontSelected(int position) {
                // Position 0 is "No font". It resets the preview to the normal default typeface
                // and stores an empty path; any other position loads and stores that entry's asset
                // path.
                if (position != 0) {
                    Typeface typeface = Typeface.createFromAsset(getAssets(), fontList.get(position).getPath());
                    contentText.setTypeface(typeface);
                    symbol.setFont(fontList.get(position).getPath());
                } else {
                    contentText.setTypeface(null, Typeface.NORMAL);
                    symbol.setFont("");
                }
            }
        });
        showListPanel();
    }

    void saveAndFinish() {
        // Reuses the launching intent as the result, adding the edited symbol under
        // ARG_EDIT_SYMBOLS for the caller to read.
        Intent intent = getIntent();
        intent.putExtra("ARG_EDIT_SYMBOLS", symbol);
        setResult(RESULT_OK, intent);
        finish();
    }

    void selectAlphaTab() {
        showSeekPanel();
        selectedTab.setBackground(null);
        selectedTab = alphaTab;
        selectedTab.setBackgroundResource(R.drawable.bg_view_text_selected);
        // Both bars share the seek panel, so exactly one of them is made visible for the chosen
        // tab.
        shadowSeekBar.setVisibility(View.GONE);
        alphaSeekBar.setVisibility(View.VISIBLE);
    }

    void selectShadowTab() {
        showSeekPanel();
        selectedTab.setBackground(null);
        selectedTab = shadowTab;
        selectedTab.setBackgroundResource(R.drawable.bg_view_text_selected);
        alphaSeekBar.setVisibility(View.GONE);
        shadowSeekBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home button is handled here, and it acts as back. Other items go to
        // the parent class.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
