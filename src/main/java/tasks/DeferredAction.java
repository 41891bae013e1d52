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
                FallingBitmapView v = (FallingBitmapView) target;
                boolean gone;
                synchronized (v) {
                    v.posX += v.speedX;
                    v.posY += v.speedY;
                    gone = v.posX + v.bitmapWidth < 0 || v.posY + v.bitmapHeight < 0
                            || v.posX > v.activity.container.getWidth() || v.posY > v.activity.container.getHeight();
                }
                v.postInvalidate();
                if (gone) {
                    v.dismiss(false);
                }
                break;
            }
            case 21: {
                // Focus the text field and show the keyboard.
                EditTextDialogFragment f = (EditTextDialogFragment) target;
                f.editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) f.editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(f.editText, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            }
            default:
                break;
        }
    }
}
