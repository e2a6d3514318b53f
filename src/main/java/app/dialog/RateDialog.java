/*
 * Builds a rating prompt entirely in code, with no layout resource: the app name as title, a fixed
 * message, then no and yes buttons. Each button first dismisses the dialog, the yes button then
 * starts the store activity, and only after that is the Callback told, so the callback runs with
 * the dialog already gone.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ScreenUtil;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

/**
 * Asks the user to rate the app. Yes opens this app's store page, no just closes; both close the
 * dialog and then report to the callback.
 */
public class RateDialog extends Dialog {
    /**
     * Both buttons call it without a null check, so it must not be null.
     */
    private final Callback callback;

    public RateDialog(Context context, int theme, Callback callback) {
        super(context, theme);
        this.callback = callback;
        // Must come before setContentView below, since a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(context));
    }

    /**
     * Title, message and a row with the no and yes buttons, built in code.
     */
    private View buildContent(Context context) {
        // 16 dp in this screen's pixels, used as the outer padding and as the space above and
        // below the message.
        int padding = ScreenUtil.dpToPx(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(R.string.app_name);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);

        TextView message = new TextView(context);
        message.setText("Enjoying the app? Please take a moment to rate it.");
        message.setTextColor(Color.DKGRAY);
        message.setPadding(0, padding, 0, padding);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // END puts the row's buttons at its trailing edge, no before yes in the order they are
        // added.
        buttons.setGravity(Gravity.END);

        Button noButton = new Button(context);
        noButton.setText(android.R.string.no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onNegative();
            }
        });
        buttons.addView(noButton);

        Button yesButton = new Button(context);
        yesButton.setText(android.R.string.yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                openStore();
                callback.onPositive();
            }
        });
        buttons.addView(yesButton);

        root.addView(buttons);
        return root;
    }

    private void openStore() {
        // The running app's own package, so the store shows this app's listing whatever package it
        // is built under.
        String packageName = getContext().getPackageName();
        try {
            // The market scheme needs a store app; without one the web page opens instead.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no activity takes the market scheme; the same details page over
            // https, which a browser can open.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Only the two buttons call it; closing the dialog by back or an outside touch calls neither
     * method.
     */
    public interface Callback {
        void onPositive();

        void onNegative();
    }
}
