/*
 * Runs a symbol-composing screen. Typing in the search field replaces the result list with matches
 * from SymbolSearch, and tapping a result opens TextActivity_ for that symbol. A sliding panel
 * holds a palette in one shared string list, shown by two recyclers, a six-column grid and a
 * single-column list. The category spinner refills the palette either from built-in symbol sets or
 * from symbols stored in the database. Tapping a palette entry, or choosing from the left or right
 * spinner, rewrites the search text, and that rewrite drives a new search through the text
 * watcher.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.createsymbols;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.art.core.db.DatabaseHelper;
import app.text.art.core.db.model.CustomCategory;
import app.text.art.core.db.model.CustomSymbol;
import app.text.art.core.symbols.kit.ArrowSymbols;
import app.symbols.kit.ChessSymbols;
import app.text.art.core.symbols.kit.LatinSymbols;
import app.text.art.core.symbols.kit.LetterSymbols;
import app.text.art.core.symbols.kit.LineSymbols;
import app.symbols.kit.MathSymbols;
import app.symbols.kit.MiscSymbols;
import app.symbols.kit.MusicSymbols;
import app.symbols.kit.NumberSymbols;
import app.symbols.kit.SpecialCharacterList;
import app.text.art.core.util.SymbolSearch;
import app.util.ToolbarUtil;
import app.text.art.core.util.storage.StorageUtil;
import app.text.art.core.util.symbols.emoji.EmojiArrows;
import app.text.art.core.util.symbols.emoji.EmojiFaces;
import app.text.art.core.util.symbols.emoji.EmojiFlowers;
import app.text.art.core.util.symbols.emoji.EmojiHearts;
import app.text.art.core.util.symbols.emoji.EmojiStars;
import app.text.art.core.util.symbols.emoji.EmoticonSymbols;
import app.text.art.core.util.symbols.emoji.KaomojiSymbols;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseActivity;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseRecyclerAdapter;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.SpecialSymbol;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.BracketSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.CheckSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.CurrencySymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.ExtraSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.FractionSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.GreekSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.PictographSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.PunctuationSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.SignSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.WeatherSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.text.TextActivity_;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class CreateSymbolsActivity extends BaseActivity {

    /**
     * Search results shown in symbolRecycler. The adapter reads this same list, so click positions
     * index into it directly. It is only cleared and refilled in place.
     */
    private final List<SpecialSymbol> symbols = new ArrayList<>();
    AppCompatSpinner categorySpinner;
    Toolbar toolbar;
    AppCompatEditText searchEditText;
    RecyclerView symbolRecycler;
    RecyclerView listRecycler;
    RecyclerView gridRecycler;
    AppCompatSpinner leftSpinner;
    AppCompatSpinner rightSpinner;
    SlidingUpPanelLayout slidingPanel;
    AppCompatImageView clearButton;
    private SpecialSymbolAdapter symbolAdapter;
    /**
     * Palette entries. Both the grid and the list adapter are built over this one list, so any
     * change must be reported to both adapters.
     */
    private final List<String> symbolTexts = new ArrayList<>();
    /**
     * Spinner labels: the resource-array names first, then the database category names, in
     * database order. The category spinner position indexes this list.
     */
    private final List<String> categoryNames = new ArrayList<>();
    /**
     * Entries for the right spinner. The selected position indexes this array when its entry is
     * combined with the search text.
     */
    private String[] rightOptions = new String[]{"", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "",
            "", "", "\u2086\u2087\u2088\u2089", "", "",
            "", "", "", "",
            "", "", "", "",
            "", "", "", "",
            "", "", "", "",
            "", "", "", "",
            "", "", "",
            "", "", "", "", "",
            "", "", "",
            "", "",
            "", "", "",
            "", "", "", "", "", "",
            "", "", "", ""};
    /**
     * Entries for the left spinner, indexed the same way as rightOptions but placed before the
     * search text.
     */
    private String[] leftOptions = new String[]{"", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "",
            "", "", "\u2086\u2087\u2088\u2089", "", "",
            "", "", "", "",
            "", "", "", "",
            "", "", "", "",
            "", "", "", "",
            "", "", "", "",
            "", "", "",
            "", "", "", "", "",
            "", "", "",
            "", "",
            "", "", "",
            "", "", "", "", "", "",
            "", "", "", ""};
    /**
     * Counts left-spinner selection callbacks. Only callbacks after the first act, so the
     * selection the spinner reports when it is first laid out does not change the search text.
     */
    private int leftSelectCount = 0;
    private int rightSelectCount = 0;

    /**
     * Copies the input into a LinkedList, shuffles the copy, and returns a subList view of its
     * first count items. The input list is left untouched. count must be from 0 to the list size,
     * or subList throws. Example: five symbols with count 5 give all five in a random order.
     */
    private List<CustomSymbol> pickRandom(List<CustomSymbol> customSymbols, int count) {
        List<CustomSymbol> copy = new LinkedList<>(customSymbols);
        Collections.shuffle(copy);
        return copy.subList(0, count);
    }

    @Override
    public void onPermissionResult(int requestCode) {

    }

    /**
     * Uses the shared toolbar setup, then clears the title. When an action bar exists it also
     * turns off the up and home buttons, so the home branch in onOptionsItemSelected is only
     * reached if some other code turns them back on.
     */
    @Override
    protected void setupToolbar() {
        ToolbarUtil.setupToolbar(toolbar, this);
        toolbar.setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    /**
     * Order matters here. setupGrids gives both palette recyclers their adapters before
     * loadCategories installs the category listener. That listener calls getAdapter() on both
     * recyclers, and the spinner's first selection callback calls it too.
     */
    @Override
    protected void initViews() {
        symbolAdapter = new SpecialSymbolAdapter(this, symbols, new SpecialSymbolAdapter.SymbolClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Logs an analytics event carrying the tapped symbol's value. It then opens
                // TextActivity_ for that symbol with request code 100.
                Bundle bundle = new Bundle();
                bundle.putString("", symbols.get(position).getValue() + "");
                analytics.logEvent("", bundle);
                TextActivity_.createBuilder(CreateSymbolsActivity.this).withSymbol(symbols.get(position)).startForResult(100);
            }

            @Override
            public void onItemLongClick(int position, View view) {

            }
        });
        // Search results appear in a vertical list. setHasFixedSize tells the RecyclerView that
        // content changes do not alter its own size.
        LinearLayoutManager layoutManager = new LinearLayoutManager(CreateSymbolsActivity.this);
        symbolRecycler.setLayoutManager(layoutManager);
        symbolRecycler.setHasFixedSize(true);
        symbolRecycler.setItemAnimator(new DefaultItemAnimator());
        symbolRecycler.setAdapter(symbolAdapter);
        setupSpinners();
        setupGrids();
        loadCategories();
        setupListeners();
    }

    /**
     * Wires search and panel behaviour. The text watcher is the single place where results are
     * recomputed, so every code path that calls setText on the search field also triggers a
     * search.
     */
    private void setupListeners() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even whitespace only, replaces the results with
                // SymbolSearch.search on the raw text. Empty text just clears them. In both cases
                // the adapter is notified and the clear button is shown only while text exists.
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    symbols.clear();
                    symbols.addAll(SymbolSearch.search(str));
                } else {
                    symbols.clear();
                }

                symbolAdapter.notifyDataSetChanged();
                clearButton.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The slide and state callbacks are left empty. Panel state is instead managed by the fade
        // click, by palette taps and by the back key.
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            }
        });

        // Tapping the faded area outside the expanded panel collapses it.
        slidingPanel.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }

    /**
     * When the result is RESULT_OK and the intent carries extras, re-puts the Parcelable stored
     * under ARG_EDIT_SYMBOLS as ARG_TEXT_SYMBOLS. It then returns the same intent as this
     * activity's result and finishes. Any other result code, or an intent without extras, leaves
     * the screen open.
     */
    void handleActivityResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null && intent.getExtras() != null) {
                intent.putExtra("ARG_TEXT_SYMBOLS", (SpecialSymbol) intent.getExtras().getParcelable("ARG_EDIT_SYMBOLS"));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Seeds the palette with the MiscSymbols set, which matches category position 0. It then
     * builds the six-column grid and the one-column list over that same symbolTexts list.
     */
    private void setupGrids() {
        symbolTexts.clear();
        symbolTexts.addAll(new MiscSymbols().getSymbols());
        gridRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        gridRecycler.setHasFixedSize(true);
        gridRecycler.setAdapter(new SymbolListAdapter(this, symbolTexts, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Collapses the panel first so the updated search results are visible.
                if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                // Appends the tapped entry to the trimmed search text. For example, "  ab " plus
                // "x" gives "abx". Setting that text fires the watcher, which runs a new search.
                // Because of the trim, leading and trailing spaces typed by the user are dropped.
                String text = searchEditText.getText().toString().trim() + symbolTexts.get(position);
                if (!TextUtils.isEmpty(text)) {
                    searchEditText.setText(text);
                }
            }
        }));

        // The list view uses the same click behaviour as the grid. Only the layout differs, which
        // suits longer entries.
        listRecycler.setLayoutManager(new LinearLayoutManager(this));
        listRecycler.setHasFixedSize(true);
        listRecycler.setAdapter(new SymbolListAdapter(this, symbolTexts, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                String text = searchEditText.getText().toString().trim() + symbolTexts.get(position);
                if (!TextUtils.isEmpty(text)) {
                    searchEditText.setText(text);
                }
            }
        }));
    }

    /**
     * Each spinner gets its own options array through SymbolSpinnerAdapter. Both selection
     * listeners ignore their first callback and act only on later user choices.
     */
    private void setupSpinners() {
        leftSpinner.setAdapter(new SymbolSpinnerAdapter(this, leftOptions));
        rightSpinner.setAdapter(new SymbolSpinnerAdapter(this, rightOptions));

        leftSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String text = searchEditText.getText().toString().trim();
                // The counter grows on every callback. Example: the first call makes it 1 and is
                // skipped, the second makes it 2 and acts.
                leftSelectCount++;
                if (leftSelectCount > 1) {

                    // With empty search text there is nothing to combine, so a message is shown
                    // and the field is left unchanged.
                    if (TextUtils.isEmpty(text)) {
                        CreateSymbolsActivity.this.showMessage(getString(R.string.string_main_choose_left));
                    } else {
                        // Gives the chosen left option, then the current text, to String.format.
                        // The result replaces the search text, which triggers a new search.
                        searchEditText.setText(String.format("", leftOptions[position], text));
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        rightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String text = searchEditText.getText().toString().trim();

                // Mirrors the left spinner, but the current text is passed to the formatter before
                // the chosen right option.
                rightSelectCount++;
                if (rightSelectCount > 1) {
                    if (TextUtils.isEmpty(text)) {
                        CreateSymbolsActivity.this.showMessage(getString(R.string.string_main_choose_right));
                    } else {
                        searchEditText.setText(String.format("", text, rightOptions[position]));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the category labels from the resource array, then appends every database category
     * name. It then attaches the spinner listener that refills the palette for the chosen
     * category.
     */
    private void loadCategories() {
        String[] categories = getResources().getStringArray(R.array.string_screen_menu_list);

        categoryNames.clear();
        for (int i = 0; i < categories.length; i++) {
            categoryNames.add(categories[i]);
        }

        // Opens the database and makes sure its tables exist before reading categories. Exceptions
        // from open and createTables are caught and dropped, so reading goes on either way.
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        try {
            databaseHelper.open();
            try {
                databaseHelper.createTables();
            } catch (SQLException e) {
            }
        } catch (IOException e) {
        }

        List<CustomCategory> list = new ArrayList<>();
        // Database names are added after the resource names. This order is what lets spinner
        // positions past the built-in range map to database categories.
        list.addAll(databaseHelper.getCategories());

        for (CustomCategory customCategory : list) {
            categoryNames.add(customCategory.getName());
        }

        try {
            // Closed once the names are copied, so the helper is not held open while the screen is
            // shown.
            databaseHelper.close();
        } catch (SQLException e) {
        }

        LabelSpinnerAdapter labelSpinnerAdapter = new LabelSpinnerAdapter(this, categoryNames);
        categorySpinner.setAdapter(labelSpinnerAdapter);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                List<String> stringList = new ArrayList<>();
                // Positions 0 to 27 select built-in sets. Position 28 and above are treated as
                // database categories and looked up by their label in categoryNames.
                if (position < 28) {

                    switch (position) {
                        case 0:
                            // Each built-in set is copied into a new ArrayList, so refilling the
                            // palette never touches the source list.
                            stringList = new ArrayList<>(new MiscSymbols().getSymbols());
                            break;
                        case 1:
                            stringList = new ArrayList<>(new SpecialCharacterList().getSymbols());
                            break;
                        case 2:
                            stringList = new ArrayList<>(new ArrowSymbols().getSymbols());
                            break;
                        case 3:
                            stringList = new ArrayList<>(new LetterSymbols().getSymbols());
                            break;
                        case 4:
                            stringList = new ArrayList<>(new ChessSymbols().getSymbols());
                            break;
                        case 5:
                            stringList = new ArrayList<>(new MusicSymbols().getSymbols());
                            break;
                        case 6:
                            stringList = new ArrayList<>(new LatinSymbols().getSymbols());
                            break;
                        case 7:
                            stringList = new ArrayList<>(new NumberSymbols().getSymbols());
                            break;
                        case 8:
                            stringList = new ArrayList<>(new LineSymbols().getSymbols());
                            break;
                        case 9:
                            stringList = new ArrayList<>(new MathSymbols().getSymbols());
                            break;
                        case 10:
                            stringList = new ArrayList<>(new CurrencySymbols().getSymbols());
                            break;
                        case 11:
                            stringList = new ArrayList<>(new ExtraSymbols().getSymbols());
                            break;
                        case 12:
                            stringList = new ArrayList<>(new PictographSymbols().getSymbols());
                            break;
                        case 13:
                            stringList = new ArrayList<>(new BracketSymbols().getSymbols());
                            break;
                        case 14:
                            stringList = new ArrayList<>(new WeatherSymbols().getSymbols());
                            break;
                        case 15:
                            stringList = new ArrayList<>(new CheckSymbols().getSymbols());
                            break;
                        case 16:
                            stringList = new ArrayList<>(new SignSymbols().getSymbols());
                            break;
                        case 17:
                            stringList = new ArrayList<>(new GreekSymbols().getSymbols());
                            break;
                        case 18:
                            stringList = new ArrayList<>(new PunctuationSymbols().getSymbols());
                            break;
                        case 19:
                            stringList = new ArrayList<>(new FractionSymbols().getSymbols());
                            break;
                        case 20:
                            stringList = new ArrayList<>(new EmoticonSymbols().getSymbols());
                            break;
                        case 21:
                            stringList = new ArrayList<>(new KaomojiSymbols().getSymbols());
                            break;
                        case 22:
                            stringList = new ArrayList<>(new EmojiArrows().getSymbols());
                            break;
                        case 23:
                            stringList = new ArrayList<>(new EmojiStars().getSymbols());
                            break;
                        case 24:
                            stringList = new ArrayList<>(new EmojiFlowers().getSymbols());
                            break;
                        case 25:
                            stringList = new ArrayList<>(new EmojiHearts().getSymbols());
                            break;
                        case 26:
                            stringList = new ArrayList<>(new EmojiFaces().getSymbols());
                            break;
                        case 27:
                            // Position 27 reads a JSON string list from StorageUtil and parses it
                            // with Gson as List<String>. A null or empty result leaves the current
                            // palette in place. Otherwise the palette is replaced with the stored
                            // entries.
                            String curJson = StorageUtil.load(CreateSymbolsActivity.this, "");
                            Type type = new TypeToken<List<String>>() {
                            }.getType();
                            List<String> custom = new Gson().fromJson(curJson, type);
                            if (custom == null || custom.isEmpty()) {

                            } else {
                                symbolTexts.clear();
                                listRecycler.getAdapter().notifyDataSetChanged();
                                gridRecycler.getAdapter().notifyDataSetChanged();
                                symbolTexts.addAll(custom);
                            }
                            // This branch always shows the grid, hides the list and returns early.
                            // It skips the shared refill code below and does not change the
                            // panel's scrollable view.
                            gridRecycler.getAdapter().notifyDataSetChanged();
                            gridRecycler.setVisibility(View.VISIBLE);
                            listRecycler.setVisibility(View.GONE);
                            return;
                            default:
                                break;
                    }

                    // An empty set leaves the current palette and layout unchanged.
                    if (stringList.isEmpty()) {
                        return;
                    }
                    // The anonymous Runnable can only capture a final variable, so the reassigned
                    // stringList is copied into one here.
                    final List<String> finalStringList = stringList;
                    // onItemSelected already runs on the UI thread, and there runOnUiThread
                    // executes the Runnable at once.
                    CreateSymbolsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clears the shared list and notifies both adapters, then refills it.
                            // Both recyclers read symbolTexts, so each must hear about the emptied
                            // list.
                            symbolTexts.clear();
                            listRecycler.getAdapter().notifyDataSetChanged();
                            gridRecycler.getAdapter().notifyDataSetChanged();
                            symbolTexts.addAll(finalStringList);
                            gridRecycler.getAdapter().notifyDataSetChanged();
                            // Position 1 shows entries in the list and every other built-in set in
                            // the grid. The panel's scrollable view follows whichever recycler is
                            // visible. Example: position 1 shows listRecycler and makes it the
                            // scrollable view.
                            gridRecycler.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
                            listRecycler.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                            slidingPanel.setScrollableView(position == 1 ? listRecycler : gridRecycler);
                            listRecycler.scrollToPosition(0);
                        }
                    });

                } else {

                    // Database categories are read with a fresh helper that is opened, set up and
                    // closed inside this callback. As in loadCategories, open and setup exceptions
                    // are swallowed.
                    DatabaseHelper databaseHelper = new DatabaseHelper(CreateSymbolsActivity.this);
                    try {
                        databaseHelper.open();
                        try {
                            databaseHelper.createTables();
                        } catch (SQLException e) {
                        }
                    } catch (IOException e) {
                    }

                    List<CustomSymbol> list = new ArrayList<>();
                    list.clear();
                    // Symbols are looked up by the category's label, taken from categoryNames at
                    // the selected position.
                    list.addAll(databaseHelper.getSymbolsByCategory(categoryNames.get(position)));

                    // Passing the full size makes pickRandom return every symbol of the category
                    // in random order. The subList view is copied into a new ArrayList.
                    final List<CustomSymbol> shuffledSymbols = new ArrayList<>(pickRandom(list, list.size()));

                    try {
                        databaseHelper.close();
                    } catch (SQLException e) {
                    }

                    // An empty category leaves the previous palette showing.
                    if (list.isEmpty()) {
                        return;
                    }
                    CreateSymbolsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Fills the palette with the value of each shuffled symbol. Database
                            // categories always use the list layout, and the list is scrolled back
                            // to the top.
                            symbolTexts.clear();
                            listRecycler.getAdapter().notifyDataSetChanged();
                            gridRecycler.getAdapter().notifyDataSetChanged();
                            for (CustomSymbol c : shuffledSymbols) {
                                symbolTexts.add(c.getValue());
                            }
                            listRecycler.getAdapter().notifyDataSetChanged();
                            gridRecycler.setVisibility(View.GONE);
                            listRecycler.setVisibility(View.VISIBLE);
                            slidingPanel.setScrollableView(listRecycler);
                            listRecycler.scrollToPosition(0);
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Emptying the field fires the watcher, which clears the results and hides the clear button.
     */
    void clearSearch() {
        searchEditText.setText("");
    }

    /**
     * The back key collapses an open panel first. Only a back press while the panel is collapsed
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The home item finishes the activity. Every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
