package com.pelmeria.android.ifxcore.search.attribute.ranges;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ranges of raw int values, each [from, to] inclusive and standing for count entries, sorted by
 * their start. Numeric range attributes report their values this way.
 */
public class IntRanges
{
	private final int[] _from;
	private final int[] _to;
	private final int[] _counts;

	/** One range per entry. */
	public IntRanges(int[] from, int[] to)
	{
		this(from, to, null);
	}

	/** A null counts array counts each range once. */
	public IntRanges(int[] from, int[] to, int[] counts)
	{
		// Sorts an index array rather than the values, so each from stays paired with its to and
		// count.
		int n = from.length;
		Integer[] order = new Integer[n];
		for (int i = 0; i < n; i++)
			order[i] = i;
		final int[] f = from;
		// Object sort is stable, so ranges with equal starts keep their input order.
		Arrays.sort(order, new java.util.Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b)
			{
				return Integer.compare(f[a], f[b]);
			}
		});
		_from = new int[n];
		_to = new int[n];
		_counts = new int[n];
		for (int i = 0; i < n; i++)
		{
			_from[i] = from[order[i]];
			_to[i] = to[order[i]];
			// The input arrays are left as they are; to and counts must be at least as long as
			// from.
			_counts[i] = counts != null ? counts[order[i]] : 1;
		}
	}

	public int getRangeCount()
	{
		return _from.length;
	}

	/**
	 * Overlapping or touching ranges joined into one, whose count is the sum of theirs.
	 */
	public IntRanges merge()
	{
		List<int[]> merged = new ArrayList<int[]>();
		for (int i = 0; i < _from.length; i++)
		{
			int[] last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
			// Compared in long so that a range ending at Integer.MAX_VALUE does not wrap to
			// MIN_VALUE. Example: 1..3 x1, 4..6 x2, 9..9 x1 merge to 1..6 x3, 9..9 x1.
			if (last != null && (long) _from[i] <= (long) last[1] + 1)
			{
				// Max, since a range may lie wholly inside the one before.
				last[1] = Math.max(last[1], _to[i]);
				last[2] += _counts[i];
			}
			else
				merged.add(new int[] { _from[i], _to[i], _counts[i] });
		}
		int[] from = new int[merged.size()];
		int[] to = new int[merged.size()];
		int[] counts = new int[merged.size()];
		for (int i = 0; i < merged.size(); i++)
		{
			from[i] = merged.get(i)[0];
			to[i] = merged.get(i)[1];
			counts[i] = merged.get(i)[2];
		}
		return new IntRanges(from, to, counts);
	}

	/** The number of entries whose range contains the value. */
	public int getOverlapCount(int value)
	{
		int count = 0;
		// Ranges are sorted by start, so once a start passes the value no later range can hold it.
		for (int i = 0; i < _from.length && _from[i] <= value; i++)
		{
			if (value <= _to[i])
				count += _counts[i];
		}
		return count;
	}

	public int[] getOverlapCounts(int[] values)
	{
		int[] result = new int[values.length];
		for (int i = 0; i < values.length; i++)
			result[i] = getOverlapCount(values[i]);
		return result;
	}

	/** The count of each range, in range order. */
	public int[] getOverlapCounts()
	{
		// A copy, so callers cannot change the counts.
		return _counts.clone();
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder("IntRanges [");
		for (int i = 0; i < _from.length; i++)
			sb.append(i > 0 ? ", " : "").append(_from[i]).append("..").append(_to[i]).append("x").append(_counts[i]);
		return sb.append("]").toString();
	}
}
