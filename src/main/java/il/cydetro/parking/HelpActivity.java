/*
 * Walks the user through a list of screen positions passed in the TIP_LIST extra, showing one
 * tip's highlight and text at a time. onCreate measures the screen width, sets up the text paint,
 * a layout listener on the tip text and a click listener on the next button. It then posts the
 * first display to the button's queue; with no tips the activity closes.
 */
package il.cydetro.parking;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.TextView;

import listeners.ClickListener;

import g.l_2;

import java.util.ArrayList;

import app.parking.helpers.HelpBubbleLayoutListener;

import app.dialog.UiUtils;
import app.dialog.ViewPosition;

public class HelpActivity extends l_2 {
    public int tipIndex;
    public ArrayList<ViewPosition> tips;
    public MyTipHighlightView tipView;
    public TextView tipText;
    public Button nextButton;
    public int screenWidth;
    public Paint textPaint;

    /**
     * Needs tips non-null and tipIndex between 0 and size minus one; the highlight view and the
     * text read the same entry.
     */
    public final void showTip() {
        tipView.setTip(tips.get(tipIndex));
        tipText.setText(tips.get(tipIndex).text);
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(UiUtils.createLocalizedContext(base,
                base.getString(R.string.language_key)));
    }

    /**
     * Any configuration change that reaches this activity closes it instead of laying the tips out
     * again.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        UiUtils.applyLayoutDirection(this, getString(R.string.language_key));

        // Get the screen width
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        } else {
            screenWidth = getWindowManager().getCurrentWindowMetrics()
                    .getBounds().width();
        }

        textPaint = new Paint();
        textPaint.setTextSize(getResources().getDimension(R.dimen.help_text_size));

        tipView = findViewById(R.id.tipView);
        tipText = findViewById(R.id.tipText);
        tipText.getViewTreeObserver().addOnGlobalLayoutListener(new HelpBubbleLayoutListener(this));

        nextButton = findViewById(R.id.tipNextButton);
        nextButton.setOnClickListener(new ClickListener(this, 4));

        // A missing or empty list finishes at once. Otherwise the index starts at 0 and a task is
        // posted to nextButton, so it runs later on the main thread rather than inside onCreate.
        if (getIntent() != null) {
            tips = (ArrayList<ViewPosition>)getIntent().getSerializableExtra("TIP_LIST");
            if (tips == null || tips.isEmpty()) {
                finish();
            } else {
                tipIndex = 0;
                nextButton.post(new runnables.PostedTask(this, 20));
            }
        }
    }
}
