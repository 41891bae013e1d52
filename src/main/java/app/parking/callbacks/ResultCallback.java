/*
 * Single-method callback that hands a string key and a Bundle of results to its implementer.
 */
package app.parking.callbacks;

import android.os.Bundle;

public interface ResultCallback {
	public void deliverResult(String key, Bundle result);
}
