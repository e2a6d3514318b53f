/*
 * Screen that turns typed text into a list of styled variants. The view fields are filled by the
 * subclass from layout ids. initViews builds a SymbolStyleAdapter over the shared symbols list and
 * attaches a TextWatcher that rebuilds that list on every edit from three sources: StyleManager
 * output, 91 FontConverter variants and 39 TextDecorator variants. Tapping a row opens
 * TextActivity_ for request 100. handleEditResult then hands the edited symbol back to this
 * screen's caller and finishes.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.stylish;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.textstyle.StyleManager;
import app.util.TextDecorator;
import app.util.ToolbarUtil;
import app.util.fonts.FontConverter;

import java.util.ArrayList;
import java.util.List;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseActivity;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.SpecialSymbol;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.text.TextActivity_;

public class StylishActivity extends BaseActivity {

    /**
     * These five fields are assigned by the subclass from layout ids, and setupToolbar and
     * initViews dereference them.
     */
    AppCompatTextView emptyView;
    Toolbar toolbar;
    AppCompatEditText editText;
    RecyclerView recyclerView;
    AppCompatImageView clearButton;

    /**
     * Shared by reference with the adapter and only mutated in place, so a single
     * notifyDataSetChanged shows each rebuild.
     */
    private final List<SpecialSymbol> symbols = new ArrayList<>();
    private SymbolStyleAdapter adapter;

    @Override
    protected void setupToolbar() {
        ToolbarUtil.setupToolbar(toolbar, this);
        toolbar.setTitle(getString(R.string.string_filter_setting_text_stylish));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * Left empty; this screen requests no permissions.
     */
    @Override
    public void onPermissionResult(int requestCode) {

    }

    @Override
    protected void initViews() {

        adapter = new SymbolStyleAdapter(this, symbols, new SymbolStyleAdapter.OnSymbolActionListener() {

            // Copy taps do nothing on this screen.
            @Override
            public void onCopyClicked(int position, View view, View contentView) {

            }

            @Override
            public void onItemClick(int position, View view) {
                // Passes the tapped symbol. The result comes back through the subclass's
                // onActivityResult under code 100.
                TextActivity_.createBuilder(StylishActivity.this)
                        .withSymbol(symbols.get(position))
                        .startForResult(100);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // The list starts empty, so the empty view is visible until text is typed.
        emptyView.setVisibility(symbols.isEmpty() ? View.VISIBLE : View.GONE);

        setupSearchWatcher();
    }

    private void setupSearchWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString();
                if (!TextUtils.isEmpty(query)) {
                    // Cleared first so variants from earlier keystrokes don't pile up.
                    symbols.clear();

                    StyleManager styleManager = new StyleManager(StylishActivity.this);
                    ArrayList<String> styledTexts = styleManager.applyAll(query);
                    // A null or empty StyleManager result just adds no rows.
                    if (styledTexts != null && !styledTexts.isEmpty()) {
                        for (int i = 0; i < styledTexts.size(); i++) {
                            SpecialSymbol symbol = new SpecialSymbol();
                            symbol.setValue(styledTexts.get(i));
                            symbols.add(symbol);
                        }
                    }

                    // i runs 0 to 90 inclusive, giving 91 font variants.
                    for (int i = 0; i <= 90; i++) {
                        SpecialSymbol symbol = new SpecialSymbol();
                        symbol.setValue(FontConverter.convert(i, query));
                        symbols.add(symbol);
                    }
                    TextDecorator decorator = new TextDecorator();
                    // i runs 0 to 38 inclusive, giving 39 decorations; with n StyleManager strings
                    // the list holds n + 130 rows.
                    for (int i = 0; i <= 38; i++) {
                        SpecialSymbol symbol = new SpecialSymbol();
                        symbol.setValue(decorator.decorate(i, query));
                        symbols.add(symbol);
                    }
                } else {
                    symbols.clear();
                }

                // Rebuilds the whole list, since every row changes on each keystroke.
                adapter.notifyDataSetChanged();

                // The clear button shows only while there is text, and the empty view shows only
                // while the list is empty.
                clearButton.setVisibility(TextUtils.isEmpty(query) ? View.GONE : View.VISIBLE);
                emptyView.setVisibility(symbols.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    void clearSearchText() {
        // Setting "" fires onTextChanged with an empty query, which clears the list and hides the
        // button.
        editText.setText("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void handleEditResult(int resultCode, Intent data) {
        // A cancelled result or one without extras leaves this screen open.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            SpecialSymbol symbol = data.getExtras().getParcelable("ARG_EDIT_SYMBOLS");
            // Reuses the incoming intent, adding the symbol under the key this screen's caller
            // reads.
            data.putExtra("ARG_TEXT_STYLISH", symbol);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
