/*
 * Renders a watch face decomposition onto a canvas for the instant held in timeMillis. The caller
 * fills decomposition, drawnComponents and the drawable maps; the load listeners add icon and font
 * entries later and call invalidateSelf. Until an entry arrives, draw skips that image or number
 * component. Each pass maps component coordinates through the shared CoordinateMapper into the
 * current bounds, and reuses the single drawBounds rect for every component. In ambient mode
 * complications are held back from the main pass and drawn last, above a dark scrim.
 */
package watchface.render;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.RotateDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.rendering.ComplicationDrawable;
import android.support.wearable.watchface.decomposition.ComplicationComponent;
import android.support.wearable.watchface.decomposition.ImageComponent;
import android.support.wearable.watchface.decomposition.NumberComponent;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;
import android.util.SparseArray;

import geometry.CoordinateMapper;

import il.cydetro.parking.premium.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Drawable that renders a watch face decomposition and its complications
 * for the time in timeMillis.
 */
@TargetApi(Build.VERSION_CODES.M)
public class WatchFaceDrawable extends Drawable {
	public WatchFaceDecomposition decomposition;
	public ArrayList<WatchFaceDecomposition.DrawnComponent> drawnComponents;
	public Map<Icon, RotateDrawable> iconDrawables;
	public SparseArray<ComplicationDrawable> complicationDrawables;
	public final Handler handler = new Handler(Looper.getMainLooper());

    public final CoordinateMapper paint;
	public final Rect drawBounds = new Rect();
	public final Drawable.Callback callback = new Drawable.Callback() {
		@Override
		public void invalidateDrawable(Drawable who) {
			invalidateSelf();
		}

		@Override
		public void scheduleDrawable(Drawable who, Runnable what, long when) {
		}

		@Override
		public void unscheduleDrawable(Drawable who, Runnable what) {
		}
	};
	public SparseArray<DigitDrawable> fontDrawables;

    public ComplicationData complicationData;
    public boolean ambient;
    public final Context context;

	public WatchFaceDrawable(final Context context) {
	    super();
		paint = new CoordinateMapper(1);

		this.context = context;
	}

    @Override
    public void setAlpha(final int alpha) {
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

	public boolean clipToOval;
	public final Path clipPath = new Path();
	public long timeMillis;


	@Override
	public void onBoundsChange(Rect bounds) {
		clipPath.reset();
		// Rebuilt on each bounds change so that clipToOval clips to the ellipse inscribed in the
		// current bounds.
		clipPath.addOval(bounds.left, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW);
	}

	@Override
	public void draw(final Canvas canvas) {
		if (decomposition == null) {
			return;
		}

		final Rect rectangle = getBounds();
		final boolean needsClip = clipToOval;
		if (needsClip) {
			// Paired with the restore at the end of draw.
			canvas.save();
			canvas.clipPath(clipPath);
		}

		((Rect) paint.bounds).set(rectangle);

		for (final WatchFaceDecomposition.DrawnComponent drawnComponent : drawnComponents) {
			if (!drawnComponent.b()) {
				continue;
			}

			if (drawnComponent instanceof ImageComponent) {
				final ImageComponent component = (ImageComponent) drawnComponent;

				final CoordinateMapper paint = this.paint;
				final RotateDrawable drawable = iconDrawables.get(component.f());
				if (drawable == null) {
					// drawable has not been loaded yet. Do not draw.
					continue;
				}

				paint.mapRect(component.c(), this.drawBounds);
				drawable.setBounds(drawBounds);

				float startAngle = component.i();
				float rotationsPerDay = component.d();
				// Adding the zone offset makes the angle follow local wall-clock time rather than
				// UTC.
				final long localTimeMillis = timeMillis + TimeZone.getDefault().getOffset(timeMillis);
				// Example: i() of 0 and d() of 720 at 06:00 local time gives 720 × 21,600,000 /
				// 86,400,000 = 180 degrees.
				float deg = startAngle
						+ (rotationsPerDay * (localTimeMillis % TimeUnit.DAYS.toMillis(1))) / TimeUnit.DAYS.toMillis(1);

				// wrap the angle to a single turn
				deg %= 360;

				final float step = component.e();
				if (step > 0f) {
					// Snaps down to a multiple of the step, so 187 degrees with a step of 6
					// becomes 186.
					deg = ((int) (deg / step)) * step;
				}
				drawable.setFromDegrees(deg);
				drawable.setToDegrees(deg);

				if (deg > 0) {
					// the pivot is set relative to the drawable's bounds at draw time
					PointF point = component.l();
					// Example: a point mapped to (200, 150) inside bounds whose top-left is (180,
					// 100) gives a pivot of (20, 50).
					drawable.setPivotX(paint.mapX(point.x) - drawBounds.left);
					drawable.setPivotY(paint.mapY(point.y) - drawBounds.top);
				}

				// change the level so the new rotation is applied
				drawable.setLevel(drawable.getLevel() + 1);
				drawable.draw(canvas);

			} else if (drawnComponent instanceof NumberComponent) {
				final NumberComponent component = (NumberComponent) drawnComponent;

				final CoordinateMapper paint = this.paint;
				final DigitDrawable drawable = fontDrawables.get(component.d());
				if (drawable == null) {
					continue;
				}

				final String text = component.c(timeMillis);
				// Digit count of e(): 59 gives log10 of about 1.77, truncated to 1, plus 1, which
				// is 2.
				int digits = (int)Math.log10(component.e())+1;

				PointF point = component.f();
				int width = drawable.getIntrinsicWidth();
				int height = drawable.getIntrinsicHeight();
				// Starts at the rightmost digit slot because the loop draws the text from its last
				// character leftward. With 2 digits, width 30 and a mapped x of 100, the first
				// character drawn goes at 130 and the next at 100; a shorter text leaves the
				// leading slots empty.
				int left = paint.mapX(point.x)+(digits-1)*width;
				int top = paint.mapY(point.y);
				drawBounds.set(left, top, left + width, top + height);
				for (int  i = text.length()-1; i>=0; --i) {
					drawable.setBounds(drawBounds);
					drawable.digit = Character.digit(text.charAt(i), 10);
					drawable.draw(canvas);
					drawBounds.offset(-width, 0);
				}

            } else if (!ambient && (drawnComponent instanceof ComplicationComponent)) {
				drawComplication((ComplicationComponent) drawnComponent, canvas, paint);
			}
		}

		if (ambient) {
            // Draw a dark overlay
            canvas.drawColor(context.getColor(R.color.config_scrim_color));

			// draw all complications on top of the overlay
			for (final WatchFaceDecomposition.DrawnComponent component : drawnComponents) {
				// Unlike the main pass, this loop does not check b(), so every complication in
				// drawnComponents is drawn.
				if (component instanceof ComplicationComponent) {
					final ComplicationComponent ambientComponent = (ComplicationComponent) component;
					drawComplication(ambientComponent, canvas, paint);
				}
			}
		}
		if (needsClip) {
			canvas.restore();
		}
	}

	public final void drawComplication(
			final ComplicationComponent component,
			final Canvas canvas,
			final CoordinateMapper paint) {
		// There is no null check here, so every complication drawn needs an entry in
		// complicationDrawables keyed by its f().
		final ComplicationDrawable drawable = complicationDrawables.get(component.f());
		drawable.setCurrentTimeMillis(timeMillis);
		// All three ambient flags are forced off, even in ambient mode, so complications keep
		// their interactive style over the scrim.
		drawable.setInAmbientMode(false);
		drawable.setBurnInProtection(false);
		drawable.setLowBitAmbient(false);
		// drawBounds is overwritten here, which is safe only because each component sets its
		// bounds just before drawing.
		paint.mapRect(component.c(), drawBounds);
		drawable.setBounds(drawBounds);
		drawable.draw(canvas);
	}
}
