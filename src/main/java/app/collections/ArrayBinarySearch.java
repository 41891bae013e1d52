package app.collections;

/**
 * ArrayBinarySearch is a collection of static methods for binary searching
 * in sorted arrays.
 */
public abstract class ArrayBinarySearch
{
	public static final Object[] EMPTY_OBJECTS = new Object[0];
	public static final int[] EMPTY_INTS = new int[0];

	/**
	 * Searches the specified array for the specified value using the binary
	 * search algorithm. The array must be sorted; otherwise the results are
	 * undefined.
	 * 
	 * @param array the sorted array of longs to be searched
	 * @param size the number of elements in array to be searched
	 * @param value the value to be searched for
	 * @return index of the search value, if it is contained in the array;
	 *         otherwise, (-(insertion point) - 1).  The insertion point is
	 *         defined as the point at which the value would be inserted into
	 *         the array: the index of the first element greater than the key,
	 *         or {@code size} if all elements in the array are less than the
	 *         specified key.  Note that this guarantees that the return value
	 *         will be &gt;= 0 if and only if the key is found.
	 */
	public final static int binarySearchLongs(long[] array, int size, long value)
	{
		int lower = 0;
		// Only the first size elements are searched. With size 0, upper is -1, the loop is skipped
		// and -1 is returned.
		int upper = size - 1;

		while (lower <= upper)
		{
			// The unsigned shift keeps mid correct even when lower + upper overflows int.
			int mid = (lower + upper) >>> 1;
			long midVal = array[mid];

			if (midVal < value)
				lower = mid + 1;
			else if (midVal > value)
				upper = mid - 1;
			else
				return mid; // value found
		}
		// ~lower equals -lower - 1. Searching 5 in {1, 3, 7} ends with lower 2 and returns -3.
		return ~lower; // value not present
	}

	/**
	 * Searches the specified array for the specified value using the binary
	 * search algorithm. The array must be sorted; otherwise the results are
	 * undefined.
	 * 
	 * @param array the sorted array of ints to be searched
	 * @param size the number of elements in array to be searched
	 * @param value the value to be searched for
	 * @return index of the search value, if it is contained in the array;
	 *         otherwise, (-(insertion point) - 1).  The insertion point is
	 *         defined as the point at which the value would be inserted into
	 *         the array: the index of the first element greater than the key,
	 *         or {@code size} if all elements in the array are less than the
	 *         specified key.  Note that this guarantees that the return value
	 *         will be &gt;= 0 if and only if the key is found.
	 */
	public final static int binarySearchInts(int size, int value, int[] array)
	{
		// Unlike binarySearchLongs, the array is the last parameter. With duplicate values, any
		// one matching index may be returned.
		int lower = 0;
		int upper = size - 1;

		while (lower <= upper)
		{
			int mid = (lower + upper) >>> 1;
			int midVal = array[mid];

			if (midVal < value)
				lower = mid + 1;
			else if (midVal > value)
				upper = mid - 1;
			else
				return mid; // value found
		}
		return ~lower; // value not present
	}
}
