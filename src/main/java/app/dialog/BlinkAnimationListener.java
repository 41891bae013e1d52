/*
 * Swaps a TextView between two text-and-colour pairs each time an alpha animation repeats, and
 * puts back the first pair when the animation starts or ends. On every repeat it also sets a start
 * offset on the animation it holds.
 */
package app.dialog;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public final class BlinkAnimationListener implements Animation.AnimationListener {

    public final AlphaAnimation animation;
    public final int color;
    public final int altColor;
    public final String text;
    public final String altText;
    public final TextView textView;

    public BlinkAnimationListener(TextView textView, int color, String text, int altColor, String altText, AlphaAnimation animation) {
        this.textView = textView;
        this.color = color;
        this.text = text;
        this.altColor = altColor;
        this.altText = altText;
        this.animation = animation;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        textView.setTextColor(color);
        textView.setText(text);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // The current colour decides which pair comes next. If color and altColor are equal, the
        // view keeps showing altText from the first repeat on.
        if (textView.getCurrentTextColor() == color) {
            textView.setTextColor(altColor);
            textView.setText(altText);
        } else {
            textView.setTextColor(color);
            textView.setText(text);
        }

        this.animation.setStartOffset(2000);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        textView.setTextColor(color);
        textView.setText(text);
    }
}
