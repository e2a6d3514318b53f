/*
 * Tests the stylish-name screen. With no text, it shows an empty label; typing a name fills the
 * list with one distinct, numbered row per style. Tapping a row opens TextActivity_ with that
 * styled text, and cancel empties the list. An OK reply from the editor finishes the screen and
 * returns the symbol under ARG_TEXT_STYLISH. Rows are read through text(), which binds a fresh
 * holder, so every position can be checked without scrolling.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.stylish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import app.textstyle.StyleManager;
import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.SpecialSymbol;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.text.TextActivity_;

@RunWith(RobolectricTestRunner.class)
public class NameStyleActivityTest {

    @Test
    public void typedNameFillsEveryStyleAndPickedStyleGoesBack() {
        NameStyleActivity_ activity = Robolectric.buildActivity(NameStyleActivity_.class).setup().get();
        EditText name = activity.findViewById(R.id.mEdtName);
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        View empty = activity.findViewById(R.id.mTvNoData);
        assertEquals(View.VISIBLE, empty.getVisibility());

        name.setText("Abc");
        // The list fills after posted work, so the looper is idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected total is every StyleManager result for "Abc" plus 91 and 39 more rows shown
        // by the screen; a change in any of these parts changes the count.
        int count = new StyleManager(activity).applyAll("Abc").size() + 91 + 39;
        assertEquals(count, list.getAdapter().getItemCount());
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < count; i++) {
            // Positions are shown 1-based, so row 0 reads "1".
            assertEquals(String.valueOf(i + 1), text(list, i, R.id.mTvPosition));
            shown.add(text(list, i, R.id.mTvContent));
        }
        // The set size equals the count only if no two rows render the same text.
        assertEquals(count, shown.size());
        assertEquals(View.GONE, empty.getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The editor is started for a result so the edited symbol can come back to this screen.
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextActivity_.class.getName(), editor.getComponent().getClassName());
        SpecialSymbol styled = editor.getParcelableExtra("mSpecialSymbol");
        assertEquals(text(list, 0, R.id.mTvContent), styled.getValue());

        activity.findViewById(R.id.mImgCancel).performClick();
        // Cancel empties the adapter and shows the empty label again, before the editor's reply
        // arrives.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The editor's reply is built by hand under ARG_EDIT_SYMBOLS; the screen must return that
        // same symbol, compared with equals.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("ARG_EDIT_SYMBOLS", styled));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(styled, shadowOf(activity).getResultIntent().getParcelableExtra("ARG_TEXT_STYLISH"));
    }

    private static String text(RecyclerView recycler, int position, int id) {
        // Creates a holder of view type 0 and binds it at the position, bypassing layout so
        // off-screen rows can be read; every row is assumed to use type 0's layout with the given
        // id.
        RecyclerView.Adapter adapter = recycler.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
