/*
 * Lays out six 10x10 items in a 300x300 RecyclerView with three columns. It compares the offsets
 * GridSpacingItemDecoration gives each child, with and without outer edges, against one expected
 * string per case.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    /** Offsets (left, top, right, bottom) of items 0..5 in a 3-column grid with spacing 30. */
    @Test
    public void offsetsWithAndWithoutEdges() {
        // With edges, lefts fall 30, 20, 10 and rights rise 10, 20, 30 across the columns, so the
        // outer sides get 30 and each inner gap is 10 + 20 = 30; only the first row gets top 30.
        assertOffsets(true, "30,30,10,30 20,30,20,30 10,30,30,30 30,0,10,30 20,0,20,30 10,0,30,30");
        // Without edges, lefts are 0, 10, 20 and rights are 20, 10, 0, so the outer sides get 0
        // while the inner gaps stay 20 + 10 = 30; only rows after the first get top 30.
        assertOffsets(false, "0,0,20,0 10,0,10,0 20,0,0,0 0,30,20,0 10,30,10,0 20,30,0,0");
    }

    private static void assertOffsets(boolean includeEdge, String expected) {
        final Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(context);
                // The items are small and fixed in size so all six fit and are laid out as
                // children.
                item.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 300);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 30, includeEdge);
        StringBuilder offsets = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            Rect rect = new Rect();
            // The decoration is never added to the list; it is called directly, with a null state.
            decoration.getItemOffsets(rect, list.getChildAt(i), list, null);
            offsets.append(i == 0 ? "" : " ").append(rect.left).append(',').append(rect.top).append(',')
                    .append(rect.right).append(',').append(rect.bottom);
        }
        assertEquals(expected, offsets.toString());
    }
}
