/*
 * Compares two drawn components by the int each returns from a(), giving ascending order; compare
 * throws ClassCastException for any other type.
 */
package watchface.render;

import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;

import java.util.Comparator;

// sorts drawn components by their draw order
public class DrawOrderComparator implements Comparator
{
	@Override
	public int compare(Object o1, Object o2)
	{
		WatchFaceDecomposition.DrawnComponent drawn_component1 = (WatchFaceDecomposition.DrawnComponent) o1;
		WatchFaceDecomposition.DrawnComponent drawn_component2 = (WatchFaceDecomposition.DrawnComponent) o2;
		return drawn_component1.a() - drawn_component2.a();
	}
}
