/*
 * Drives TextActivity_ under Robolectric. The main test opens it on one SpecialSymbol and works
 * through the colour, font, alpha and shadow tabs, checking the preview TextView after each pick.
 * It then presses done and reads the edited symbol back from the result intent. The other test
 * expects the activity to finish at once when it has no symbol. The tap and slide helpers both act
 * on the shared activity field.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.SpecialSymbol;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private TextActivity_ activity;

    @Test
    public void tabsEditTheSymbolAndDoneReturnsIt() throws Exception {
        SpecialSymbol symbol = new SpecialSymbol();
        symbol.setValue("★");
        activity = Robolectric.buildActivity(TextActivity_.class, TextActivity_
                .createBuilder(RuntimeEnvironment.getApplication()).withSymbol(symbol).get()).setup().get();
        TextView content = activity.findViewById(R.id.mTvContent);
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        assertEquals("★", content.getText().toString());

        tap(R.id.mTvColor);
        String[] colors = activity.getResources().getStringArray(R.array.array_color);
        // Row 2 must carry the third array_color entry, the one the preview colour is checked
        // against.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.view).performClick();
        assertEquals(Color.parseColor(colors[2]), content.getCurrentTextColor());

        tap(R.id.mTvFont);
        String[] fonts = activity.getAssets().list("fonts");
        // Row 0 is the "No font" row, so the asset fonts start at row 1.
        assertEquals(1 + fonts.length, list.getAdapter().getItemCount());
        Typeface before = content.getTypeface();
        // Row 1, the first asset font, is what the done result below reports.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvFont).performClick();
        assertNotSame(before, content.getTypeface());
        // A row that showed a font shows the plain one again when it is reused for "No font".
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        TextView sample = row.itemView.findViewById(R.id.tvFont);
        list.getAdapter().bindViewHolder(row, 1);
        list.getAdapter().bindViewHolder(row, 0);
        assertSame(Typeface.DEFAULT, sample.getTypeface());

        tap(R.id.mTvAlpha);
        // The alpha tab hides the list and the shadow slider.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mSeekBarShadow).getVisibility());
        slide(R.id.mSeekAlpha, 0.2f);
        assertEquals(0.2f, content.getAlpha(), 0.01f);

        tap(R.id.mTvShadow);
        assertEquals(View.GONE, activity.findViewById(R.id.mSeekAlpha).getVisibility());
        slide(R.id.mSeekBarShadow, 0.5f);
        assertEquals(10f, content.getShadowRadius(), 0.01f);

        tap(R.id.mImgDone);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the symbol as a Parcelable under ARG_EDIT_SYMBOLS, with the colour as
        // its array_color string and the font as an asset path.
        SpecialSymbol edited = shadowOf(activity).getResultIntent().getParcelableExtra("ARG_EDIT_SYMBOLS");
        assertEquals("★", edited.getValue());
        assertEquals(colors[2], edited.getColor());
        assertEquals("fonts/" + fonts[0], edited.getFont());
    }

    @Test
    public void withoutSymbolItCloses() {
        assertTrue(Robolectric.buildActivity(TextActivity_.class).setup().get().isFinishing());
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted, so the tab change is in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the slider at a fraction of its track, as a finger would. */
    private void slide(int id, float fraction) {
        View bar = activity.findViewById(id);
        // The thumb margin is taken as the left padding plus 8 dp at the screen density.
        float inset = bar.getPaddingLeft() + 8 * bar.getResources().getDisplayMetrics().density;
        // For example, a 400 px bar with a 20 px inset and fraction 0.2 gives x = 20 + 0.2 * 360 =
        // 92.
        float x = inset + fraction * (bar.getWidth() - 2 * inset);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot make a tap, not a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }
}
