/*
 * Static helpers shared by view code: mapping between view visibility and numeric state values,
 * building exceptions and messages, logging, and filling maps and bundles. applyVisibility acts on
 * the index that h.b returns for a state, while convertVisibility and getViewState produce state
 * values in which 2, 3 and 4 stand for visible, gone and invisible.
 */
package app.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.C6;
import com.google.android.gms.internal.ads.CB;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import x.h;

/** Shared helper methods for views and messages. */
public abstract class ViewUtils
{
	/**
	 * Applies the given state to the view: removes it from its parent, or
	 * makes it visible, gone or invisible.
	 */
	public static void applyVisibility(View view, int state)
	{
		int index = h.b(state);
		// Index 0 detaches the view from its parent if it has one; 1, 2 and 3 set visible, gone
		// and invisible; any other index leaves the view unchanged.
		if (index == 0)
		{
			ViewGroup parent = (ViewGroup) view.getParent();

			if (parent != null)
			{
				if (FragmentManager.isLoggingEnabled(2))
				{
					view.toString();
					parent.toString();
				}
				parent.removeView(view);
			}
			return;
		}

		if (index == 1)
		{
			if (FragmentManager.isLoggingEnabled(2))
				Objects.toString(view);

			view.setVisibility(View.VISIBLE);
			return;
		}

		if (index == 2)
		{
			if (FragmentManager.isLoggingEnabled(2))
				Objects.toString(view);

			view.setVisibility(View.GONE);
			return;
		}

		if (index == 3)
		{
			if (FragmentManager.isLoggingEnabled(2))
				Objects.toString(view);

			view.setVisibility(View.INVISIBLE);
			return;
		}
	}

	/** Converts a view visibility to the matching state value. */
	public static int convertVisibility(int visibility)
	{
		if (visibility == View.VISIBLE)
			return 2;

		if (visibility == View.GONE)
			return 3;

		if (visibility == View.INVISIBLE)
    		return 4;

		// Any value other than the three visibility constants throws, with the value included in
		// the message.
		throw new IllegalArgumentException(C6.l("Unknown visibility ", visibility));
	}

	/** Gets the STATE equivalent of the current visibility of the view. */
	public static int getViewState(View view)
	{
		// A fully transparent view that is VISIBLE counts as state 4, the same as INVISIBLE, since
		// it cannot be seen.
		return (view.getAlpha() == 0f && view.getVisibility() == View.VISIBLE)
			? 4
			: convertVisibility(view.getVisibility());
	}

	public static boolean isFinalState(int state)
	{
		return (state == 3 || state == 4 || state == 6);
	}

	public static ClassCastException newClassCastException(Object value)
	{
		// getClass throws NullPointerException for a null value; otherwise a new
		// ClassCastException is returned, not thrown, so the caller must throw it.
		value.getClass();
		return new ClassCastException();
	}

	public static ClassCastException newIteratorCastException(Iterator<? extends Object> it)
	{
		// next consumes one element from the iterator and throws if none is left; a null element
		// raises NullPointerException.
		it.next().getClass();
		return new ClassCastException();
	}

	// ############################################################## MISC. UTILITIES ##############################################################

	public static String concatTwo(String a, String b)
	{
		return new StringBuilder(a).append(b).toString();
	}

	public static String concatThree(String a, String b, String c)
	{
		return new StringBuilder(a).append(b).append(c).toString();
	}

	public static String concatFour(String a, String b, String c, String d)
	{
		return new StringBuilder(a).append(b).append(c).append(d).toString();
	}

	public static String concatFive(String a, String b, String c, String d, String e)
	{
		return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
	}

	/**
	 * The number goes between the two strings, e.g. (5, "x=", "!") gives "x=5!".
	 */
	public static String buildMessageInt(int num1, String str1, String str2)
	{
		return new StringBuilder(str1).append(num1).append(str2).toString();
	}

	public static String buildMessageIntInt(int num1, int num2, String str1, String str2)
	{
		return new StringBuilder(str1).append(num1).append(str2).append(num2).toString();
	}

	public static String buildMessageFragment(String str1, Fragment frag, String str2)
	{
		return new StringBuilder(str1).append(frag).append(str2).toString();
	}

	/**
	 * sb is changed in place as well as returned as a string.
	 */
	public static String appendRecyclerState(RecyclerView rv, StringBuilder sb)
	{
		sb.append(rv.B());
		return sb.toString();
	}

	public static StringBuilder builderWithInts(String str1, int num1, String str2, int num2, String str3)
	{
		return new StringBuilder(str1).append(num1).append(str2).append(num2).append(str3);
	}

	public static StringBuilder builderWithStrings(String a, String b, String c, String d, String e)
	{
		return new StringBuilder(a).append(b).append(c).append(d).append(e);
	}

	public static void requireNonZero(int i)
	{
		// Zero is reported as a null reference; any other value passes.
		if (i == 0)
			throw new NullPointerException("null reference");
	}

	public static void logInt(String str, int num)
	{
		CB.l(new StringBuilder(str).append(num).toString());
	}

	public static void logString(String val, String str)
	{
		// str comes first and val last; a null val is written as "null".
		CB.l(str.concat(String.valueOf(val)));
	}

	public static void putTwoEntries(int val1, HashMap<String,Integer> hashMap, String key1, int val2, String key2)
	{
		// If both keys are equal, the second value replaces the first.
		hashMap.put(key1, val1);
		hashMap.put(key2, val2);
	}

	public static void throwIfNotNull(Object value)
	{
		if (value != null)
			throw new ClassCastException();
	}

	public static void putCurrentTime(Z1.a_2 service, Bundle bundle, String key)
	{
		// getClass makes a null service throw before the bundle is touched; the key is then
		// overwritten with the current wall-clock time in milliseconds.
		service.getClass();
		bundle.putLong(key, System.currentTimeMillis());
	}

	public static boolean isNotNull(Object value)
	{
		return (value != null);
	}
}
