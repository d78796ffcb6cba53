/*
 * Tests search rules that need no running app. They cover how typed text is cleaned by
 * SearchViewInputFilter, which content a catalog text search gives for a set of resource types,
 * and how a NumericAttribute reports its selected range. The attribute tests build
 * DefaultCountedValues from values and their counts and read the range back after selecting.
 */
package com.pelmeria.android.component.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.SearchView;

import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.ifxcore.search.attribute.values.result.DefaultCountedValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Typed search text is cleaned before it is searched, the resource types of a catalog search
 * decide what it finds, and a numeric filter attribute keeps its whole range and its picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchRulesTest {

    @Test
    public void typedTextIsCleanedBeforeItIsSearched() {
        // Leading spaces are dropped and a run of spaces inside the text becomes one.
        assertEquals("red cable", SearchViewInputFilter.filter("  red   cable"));
        // A single trailing space stays, so a space typed after a word is not undone.
        assertEquals("red ", SearchViewInputFilter.filter("red "));

        Application context = RuntimeEnvironment.getApplication();
        // The support library's SearchView needs an AppCompat theme on its context before it can
        // be built.
        context.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
        SearchView searchView = new SearchView(context);
        SearchViewInputFilter inputFilter = new SearchViewInputFilter(context, searchView);
        // reset returns false when the text is already clean, so nothing is written back.
        assertFalse(inputFilter.reset("cable"));
        // When cleaning changes the text, reset returns true and writes the cleaned text into the
        // SearchView.
        assertTrue(inputFilter.reset(" cable"));
        assertEquals("cable", searchView.getQuery().toString());
    }

    @Test
    public void resourceTypesDecideWhatIsFound() {
        // Results combine to ARTICLE_AND_DEPARTMENT only when both of these types are asked for.
        assertEquals(TextSearchResultContent.ARTICLE_AND_DEPARTMENT, CatalogSearchEngine.getTextSearchResultContent(new int[] {5, 2}));
        assertEquals(TextSearchResultContent.DEPARTMENT, CatalogSearchEngine.getTextSearchResultContent(new int[] {5}));
        assertEquals(TextSearchResultContent.ARTICLE, CatalogSearchEngine.getTextSearchResultContent(new int[] {2}));
    }

    @Test
    public void aNumericAttributeSelectedWholeSpansItsValues() {
        NumericAttribute length = new NumericAttribute(1, "Length", new DefaultCountedValues(
                new int[] {10, 20, 30, 40, 50, 60}, new int[] {1, 2, 1, 3, 1, 1}, 0), null);
        // Selecting all spans the smallest to the largest value; the counts play no part.
        length.selectAll();
        assertEquals(10, length.getSelectedRange().getFrom());
        assertEquals(60, length.getSelectedRange().getTo());
    }

    @Test
    public void aValuePickedInANumericListStaysPickedWhenTheValuesAreReloaded() {
        DefaultCountedValues values = new DefaultCountedValues(new int[] {10, 20, 30}, new int[] {1, 2, 1}, 0);
        NumericAttribute length = new NumericAttribute(1, "Length", values, null);
        length.setListMode(true);
        // In list mode a single value is picked; index 1 is 20.
        length.getValuesAttribute().getValues().get(1).setSelected(true, true);

        // each search update hands the attribute its values again
        length.setRawValues(values);
        assertTrue(length.hasSelectedValues());
        // The range starts at the picked 20, so the pick survived the reload.
        assertEquals(20, length.getSelectedRange().getFrom());
    }
}
