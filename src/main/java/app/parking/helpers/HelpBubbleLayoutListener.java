/*
 * Positions the current help tip each time the activity's layout settles. When the tip index has
 * run past the tip list, the activity finishes. Otherwise the listener measures the tip's text and
 * places the text view and the next button around the tip's target rectangle. The activity holds
 * all shared state (tips, index, paint, views, screen width); this listener only reads that state
 * and sets view coordinates.
 */
package app.parking.helpers;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import il.cydetro.parking.HelpActivity;

import app.dialog.ViewPosition;

/**
 * Layout listener that positions the text and button of the current help tip;
 * finishes the activity once all tips are shown.
 */
public final class HelpBubbleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final HelpActivity activity;

    public HelpBubbleLayoutListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        HelpActivity helpAct = this.activity;
        // Any index at or past the list size, including an empty tip list, ends the help screen.
        if (helpAct.tipIndex >= helpAct.tips.size()) {
            helpAct.finish();
            return;
        }
        Rect rect = new Rect();
        ViewPosition pos = helpAct.tips.get(helpAct.tipIndex);
        
        // Measure multi-line text content
        int totalHeight = 0;
        int maxWidth = 0;
        String[] lines = pos.text.split("\n");
        for (String line : lines) {
            helpAct.textPaint.getTextBounds(line, 0, line.length(), rect);
            maxWidth = Math.max(maxWidth, rect.width());
            totalHeight += rect.height();
        }
        
        totalHeight += (lines.length - 1) * 20;
        int finalBubbleWidth = Math.max(maxWidth, helpAct.nextButton.getWidth());
        int finalBubbleHeight = totalHeight + helpAct.nextButton.getHeight() + 30;
        
        int xPos, yPos;
        if (pos.above) {
            xPos = helpAct.screenWidth / 2;
        } else {
            int targetCenterX = pos.left + (pos.width / 2);
            // marginStart multiplies the offset. With left 100, width 200 and a bubble 300 wide,
            // the target centre is 200: marginStart 1 gives 200 + (250 + 20) = 470, -1 gives -70,
            // and 0 centres the bubble on the target.
            xPos = targetCenterX + ((pos.width + finalBubbleWidth) / 2 + 20) * pos.marginStart;
        }
        
        int targetCenterY = pos.top + (pos.height / 2);
        // Vertical placement always uses marginEnd, whether or not the tip is marked above; the
        // above flag only centres x on the screen.
        yPos = targetCenterY + ((pos.height + finalBubbleHeight) / 2 + 20) * pos.marginEnd;
        
        helpAct.tipText.setX(xPos - (maxWidth / 2.0f));
        helpAct.tipText.setY(yPos - (finalBubbleHeight / 2.0f));
        
        helpAct.nextButton.setX(xPos - (helpAct.nextButton.getWidth() / 2.0f));
        helpAct.nextButton.setY(yPos + (finalBubbleHeight / 2.0f) - helpAct.nextButton.getHeight());
    }
}
