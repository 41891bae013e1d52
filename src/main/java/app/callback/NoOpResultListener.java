/*
 * A ResultListener whose onResult ignores whatever result it receives.
 */
package app.callback;

import results.Result;

public final class NoOpResultListener implements ResultListener {
    @Override
    public final void onResult(Result result) {
    }
}
