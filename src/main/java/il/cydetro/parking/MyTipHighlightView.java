/*
 * Darkens the whole view except a circle or rectangle around a tip target. setTip builds that
 * shape as a path with inverse fill and requests a redraw. onDraw clips to the path, so the dark
 * color lands only outside the shape. Nothing is drawn until setTip is called.
 */
package il.cydetro.parking;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.dialog.ViewPosition;

public class MyTipHighlightView extends View {

    private final Path highlightPath = new Path();
    private Paint paint;
    private ViewPosition tip;

    public MyTipHighlightView(Context context) {
        super(context);
        initPaint();
    }

    public MyTipHighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyTipHighlightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        // Transparent, so drawPath shows nothing; the visible overlay comes from the clip plus
        // drawColor.
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(10f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tip == null)
            return;
        canvas.drawPath(highlightPath, paint);
        canvas.clipPath(highlightPath);
        // Black at alpha 0xE0, about 88% opaque.
        canvas.drawColor(Color.parseColor("#E0000000"));
    }

    public void setTip(ViewPosition tip) {
        this.tip = tip;
        highlightPath.reset();
        // Circle radius is half the larger side plus 10: width 80, height 40 gives centre
        // (left+40, top+20) and radius 50.
        if (this.tip.position == 0) {
            highlightPath.addCircle(this.tip.left + this.tip.width / 2f, this.tip.top + this.tip.height / 2f,
                    Math.max(this.tip.width, this.tip.height) / 2 + 10, Path.Direction.CW);
        } else if (this.tip.position == 1) {
            // Rectangle padded by 10 on every side; any other position value leaves the path
            // empty, and its inverse fill darkens the whole view.
            highlightPath.addRect(this.tip.left - 10, this.tip.top - 10, this.tip.left + this.tip.width + 10, this.tip.top + this.tip.height + 10, Path.Direction.CW);
        }
        // Inverse fill so everything outside the highlighted shape gets darkened
        highlightPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        invalidate();
    }
}
