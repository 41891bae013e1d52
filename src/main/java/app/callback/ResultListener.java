/*
 * Callback through which a single Result is handed to its receiver.
 */
package app.callback;

import results.Result;

public interface ResultListener {

    void onResult(Result result);
}
