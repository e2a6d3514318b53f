/*
 * Tests the picker's adapters directly, without an activity. LabelSpinnerAdapter translates
 * category labels according to the default locale at the moment each row is built.
 * SymbolListAdapter and SpecialSymbolAdapter pass the tapped position to their listeners, which
 * append to the shared clicks list. laidOut hosts an adapter in a measured and laid-out
 * RecyclerView so that row can fetch its bound views.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.createsymbols;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.SpecialSymbol;

@RunWith(RobolectricTestRunner.class)
public class PickerAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test object is built, so that restoreLocale can undo the JVM-wide default
     * change made in the Vietnamese test.
     */
    private final Locale locale = Locale.getDefault();
    private final List<String> clicks = new ArrayList<>();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void categoryLabelsAreTranslatedOnlyInVietnamese() {
        LabelSpinnerAdapter adapter = new LabelSpinnerAdapter(context, Arrays.asList("Happy", "Sad", "Misc"));
        assertEquals("Happy", label(adapter, 0));
        // The same adapter is reused after the change, so the translation is looked up each time a
        // row is built, not when the adapter is created.
        Locale.setDefault(new Locale("vi", "VN"));
        assertEquals("Hạnh Phúc", label(adapter, 0));
        assertEquals("Buồn rầu", label(adapter, 1));
        // A label with no translation falls through unchanged.
        assertEquals("Misc", label(adapter, 2));
    }

    @Test
    public void rowsReportTheirPositionOnTapAndLongTap() {
        RecyclerView list = laidOut(new SymbolListAdapter(context, Arrays.asList("a", "b"),
                (position, view) -> clicks.add("tap " + position)));
        row(list, 1).performClick();
        // Tapping the content text inside the row gives the same report as tapping the row itself.
        row(list, 1).findViewById(R.id.mTvContent).performClick();

        SpecialSymbol symbol = new SpecialSymbol();
        symbol.setValue("★");
        RecyclerView results = laidOut(new SpecialSymbolAdapter(context, Arrays.asList(symbol, symbol),
                new SpecialSymbolAdapter.SymbolClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {
                        clicks.add("result " + position);
                    }

                    @Override
                    public void onItemLongClick(int position, View view) {
                        clicks.add("long " + position);
                    }
                }));
        assertEquals("★", ((TextView) row(results, 0).findViewById(R.id.mTvContent)).getText().toString());
        row(results, 1).performClick();
        row(results, 0).performLongClick();
        // The list order shows that every tap reported exactly once, with the right position and
        // the right listener method.
        assertEquals(Arrays.asList("tap 1", "tap 1", "result 1", "long 0"), clicks);
    }

    private String label(LabelSpinnerAdapter adapter, int position) {
        View row = adapter.getView(position, null, new FrameLayout(context));
        return ((TextView) row.findViewById(R.id.mTvContent)).getText().toString();
    }

    private RecyclerView laidOut(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Without measuring and laying out, no view holders are bound and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
