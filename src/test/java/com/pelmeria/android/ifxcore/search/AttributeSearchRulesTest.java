/*
 * Exercises the attribute search's static criterion builders, the counting and merging of
 * IntRanges, and FloatingIntUtil's packing of longs into ints. Each test stands alone and shares
 * no state.
 */
package com.pelmeria.android.ifxcore.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmeria.android.ifxcore.search.attribute.criteria.MatchType;
import com.pelmeria.android.ifxcore.search.attribute.criteria.MultiValueSearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.RangeValueSearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SetMatchType;
import com.pelmeria.android.ifxcore.search.attribute.criteria.StringMatchType;
import com.pelmeria.android.ifxcore.search.attribute.ranges.IntRanges;
import com.pelmeria.android.ifxcore.search.attribute.values.ArrayValues;
import com.pelmeria.android.ifxcore.util.FloatingIntUtil;

import org.junit.Test;

/**
 * The criteria that the attribute search builds, and the raw values and ranges its numeric
 * attributes are counted with.
 */
public class AttributeSearchRulesTest {

    @Test
    public void eachBuilderMakesItsKindOfCriterion() {
        // The overload is picked by argument types: an int value with a MatchType gives a single
        // value criterion, ArrayValues with a SetMatchType a multi value one, two ints plus a flag
        // a range, and a String with a StringMatchType a string criterion.
        assertEquals(SearchCriterion.TYPE_SINGLE_VALUE, SearchCriterion.buildSearchCriterion(0, MatchType.CONTAINS, 5).getType());
        SearchCriterion multi = SearchCriterion.buildSearchCriterion(1, SetMatchType.INTERSECTION, new ArrayValues(new int[] { 1, 2 }));
        assertTrue(multi instanceof MultiValueSearchCriterion);
        // After the attribute index 7 come from, to and the including flag, which are read back
        // unchanged.
        RangeValueSearchCriterion range = (RangeValueSearchCriterion) SearchCriterion.buildSearchCriterion(7, 10, 20, true);
        assertEquals(10, range.getFromValue());
        assertEquals(20, range.getToValue());
        assertTrue(range.isIncluding());
        assertEquals(SearchCriterion.TYPE_STRING_VALUE, SearchCriterion.buildSearchCriterion(3, "kabel", StringMatchType.QUERY).getType());
    }

    @Test
    public void mergedRangesCountTheEntriesTheyJoin() {
        // Ranges pair by index as [30,40], [10,20] and [15,25]; they need not be sorted.
        IntRanges ranges = new IntRanges(new int[] { 30, 10, 15 }, new int[] { 40, 20, 25 });
        // Each point counts every range that holds it: 12 lies only in [10,20], 18 in both [10,20]
        // and [15,25], and 28 in none.
        assertArrayEquals(new int[] { 1, 2, 0 }, ranges.getOverlapCounts(new int[] { 12, 18, 28 }));
        // [10,20] and [15,25] overlap and join into [10,25], while [30,40] stays alone, so two
        // ranges remain; the counts without arguments tell how many original ranges each merged
        // one joined, 2 and then 1.
        IntRanges merged = ranges.merge();
        assertEquals(2, merged.getRangeCount());
        assertArrayEquals(new int[] { 2, 1 }, merged.getOverlapCounts());
    }

    @Test
    public void floatingIntsKeepOrderAndAreExactBelowTwoToThe27() {
        // 123456 is below 2^27, so the round trip returns exactly the same value.
        assertEquals(123456L, FloatingIntUtil.fromFloatingInt(FloatingIntUtil.toFloatingInt(123456L)));
        long big = 5000000000L;
        long back = FloatingIntUtil.fromFloatingInt(FloatingIntUtil.toFloatingInt(big));
        // 5000000000 is above 2^27, so precision is lost: the value read back is not larger, and
        // it falls short by less than big / 2^26, which is 74 in integer division.
        assertTrue(back <= big && big - back < big / (1 << 26));
        // Order must hold across the boundary where exactness ends, comparing the packed ints
        // directly.
        assertTrue(FloatingIntUtil.toFloatingInt((1L << 27) - 1) < FloatingIntUtil.toFloatingInt(1L << 27));
    }
}
