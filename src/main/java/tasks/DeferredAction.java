/*
 * Runs a job picked by kind on its target: one frame of a floating About image, or focusing a
 * dialog's text field and raising the keyboard. Each kind casts the target to its own type.
 */
package tasks;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.dialog.EditTextDialogFragment;
import app.parking.helpers.FallingBitmapView;

/** Deferred app tasks; kind selects the job. */
public final class DeferredAction implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18: {
                // One animation step of a floating About image; it goes away once off screen.
                FallingBitmapView view = (FallingBitmapView) target;
                boolean gone;
                // The move and the edge check run under the view's lock, so other code that locks
                // the view never sees a half-updated position.
                synchronized (view) {
                    view.posX += view.speedX;
                    view.posY += view.speedY;
                    // The image is gone once it is fully past the left or top edge, or its corner
                    // is past the right or bottom edge; e.g. bitmapWidth 50 and posX -60 give -10
                    // < 0.
                    gone = view.posX + view.bitmapWidth < 0 || view.posY + view.bitmapHeight < 0
                            || view.posX > view.activity.container.getWidth() || view.posY > view.activity.container.getHeight();
                }
                // postInvalidate may be called off the UI thread, so the redraw is queued rather
                // than drawn here.
                view.postInvalidate();
                if (gone) {
                    view.dismiss(false);
                }
                break;
            }
            case 21: {
                // Focus the text field and show the keyboard.
                EditTextDialogFragment fragment = (EditTextDialogFragment) target;
                // Focus comes first because showSoftInput acts on the focused view.
                fragment.editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) fragment.editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // If no input method service is returned, the field is focused without a keyboard.
                if (imm != null) {
                    imm.showSoftInput(fragment.editText, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            }
            default:
                break;
        }
    }
}
