/*
 * Drives SpecialActivity_ end to end under Robolectric. setUp stores two custom symbols in the
 * default shared preferences and then starts the activity. The tests cover switching between the
 * symbol grid and the list, picking and searching a symbol, the editor round trip, the decoration
 * spinners and back handling for the sliding panel. After spinner selections and panel moves, the
 * main looper is drained with select and idle so that posted callbacks and the panel animation
 * finish before anything is asserted. row reads an adapter's text without relying on which rows
 * are on screen.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.createsymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.SpecialSymbol;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.text.TextActivity_;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

    private SpecialActivity_ activity;

    @Before
    public void setUp() {
        // Custom symbols (category 27) as stored JSON under the key the picker reads.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("", "[\"custom1\",\"custom2\"]").commit();
        // setup takes the activity through create, start and resume; idling afterwards runs work
        // posted during start-up.
        activity = Robolectric.buildActivity(SpecialActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyCategoryFillsGridOrListAndDatabaseCategoryFillsList() {
        Spinner categories = activity.findViewById(R.id.mSpinnerCategory);
        RecyclerView grid = activity.findViewById(R.id.mRecyclerViewGrid);
        RecyclerView list = activity.findViewById(R.id.mRecyclerViewList);
        Set<String> firsts = new HashSet<>();
        // Categories 0 to 27 are the symbol categories: only category 1 uses the list and every
        // other category uses the grid, and the view not in use must be GONE.
        for (int i = 0; i < 28; i++) {
            select(categories, i);
            RecyclerView shown = i == 1 ? list : grid;
            assertEquals(View.VISIBLE, shown.getVisibility());
            assertEquals(View.GONE, (i == 1 ? grid : list).getVisibility());
            firsts.add(row(shown, 0));
        }
        // Each category shows its own symbols: 28 different first entries, the custom one last.
        assertEquals(28, firsts.size());
        assertTrue(firsts.contains("custom1"));
        // The spinner holds six more entries after the 28 symbol categories.
        assertEquals(28 + 6, categories.getAdapter().getCount());

        // Position 28, the first of those extra entries, shows six rows in the list, and its first
        // row contains a bracket.
        select(categories, 28);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).contains("("));
    }

    @Test
    public void pickedSymbolSearchesAndEditedResultGoesBack() {
        SlidingUpPanelLayout panel = activity.findViewById(R.id.mSlidingLayout);
        EditText text = activity.findViewById(R.id.mEdtName);
        RecyclerView grid = activity.findViewById(R.id.mRecyclerViewGrid);
        panel.setPanelState(PanelState.EXPANDED);
        idle();
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        // Tapping a grid cell puts its symbol into the name field and collapses the panel.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(row(grid, 0), text.getText().toString());
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());

        // Typing fills the results list: the typed text is row 0, and every later row contains it.
        text.setText("(");
        idle();
        RecyclerView results = activity.findViewById(R.id.mRecyclerView);
        assertEquals("(", row(results, 0));
        assertTrue(results.getAdapter().getItemCount() > 2);
        for (int i = 1; i < results.getAdapter().getItemCount(); i++) {
            assertTrue(row(results, i).contains("("));
        }

        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking a result starts TextActivity_ for a result, with the picked symbol under
        // mSpecialSymbol.
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextActivity_.class.getName(), editor.getComponent().getClassName());
        SpecialSymbol picked = editor.getParcelableExtra("mSpecialSymbol");
        assertEquals(row(results, 1), picked.getValue());

        // The colour changes before the result is sent back, and equals compares it, so the test
        // checks that the edit is handed on and not the originally picked symbol.
        picked.setColor("#ff0000");
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("ARG_EDIT_SYMBOLS", picked));
        // Receiving RESULT_OK from the editor finishes this activity and returns the symbol under
        // ARG_TEXT_SYMBOLS.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SpecialSymbol back = shadowOf(activity).getResultIntent().getParcelableExtra("ARG_TEXT_SYMBOLS");
        assertEquals(picked, back);
    }

    @Test
    public void decorationsWithoutTextAskForTextAndBackCollapsesPanelFirst() {
        // With the name field empty, choosing a left or right decoration only shows a toast asking
        // for text.
        select(activity.findViewById(R.id.mSpinnerLeft), 1);
        assertEquals(activity.getString(R.string.string_main_choose_left), ShadowToast.getTextOfLatestToast());
        select(activity.findViewById(R.id.mSpinnerRight), 1);
        assertEquals(activity.getString(R.string.string_main_choose_right), ShadowToast.getTextOfLatestToast());

        SlidingUpPanelLayout panel = activity.findViewById(R.id.mSlidingLayout);
        panel.setPanelState(PanelState.EXPANDED);
        idle();
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        // The first back press only collapses the expanded panel; the second one finishes the
        // activity.
        activity.onBackPressed();
        idle();
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void select(View spinner, int position) {
        ((Spinner) spinner).setSelection(position);
        // The spinner reports its selection through the looper, so idling lets the activity
        // respond before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run, drawing frames as the display would (the panel slides in computeScroll). */
    private void idle() {
        // Twenty 50 ms steps give about one second of simulated time, with a frame drawn before
        // each step.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The text the adapter shows at a position. */
    static String row(RecyclerView recycler, int position) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // Creating and binding a fresh holder works for any position, even one that isn't laid out
        // on screen, and the raw adapter type accepts any adapter.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.mTvContent)).getText().toString();
    }
}
