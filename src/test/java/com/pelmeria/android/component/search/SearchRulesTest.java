package com.pelmeria.android.component.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Typed search text is cleaned before it is searched, and the resource types of a catalog search
 * decide what it finds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchRulesTest {

    @Test
    public void typedTextIsCleanedBeforeItIsSearched() {
        // Leading spaces are dropped and runs of spaces collapse to one: "  red   cable" becomes
        // "red cable".
        assertEquals("red cable", SearchViewInputFilter.filter("  red   cable"));
        // A single trailing space is kept.
        assertEquals("red ", SearchViewInputFilter.filter("red "));

        Application context = RuntimeEnvironment.getApplication();
        // The appcompat SearchView needs an AppCompat theme to be created.
        context.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
        SearchView searchView = new SearchView(context);
        SearchViewInputFilter inputFilter = new SearchViewInputFilter(context, searchView);
        // reset returns false when the text is already clean. When it changes the text, it returns
        // true and the view then holds the cleaned query.
        assertFalse(inputFilter.reset("cable"));
        assertTrue(inputFilter.reset(" cable"));
        assertEquals("cable", searchView.getQuery().toString());
    }

    @Test
    public void resourceTypesDecideWhatIsFound() {
        // Resource type 5 alone yields departments, type 2 alone yields articles, and both
        // together yield both.
        assertEquals(TextSearchResultContent.ARTICLE_AND_DEPARTMENT, CatalogSearchEngine.getTextSearchResultContent(new int[] {5, 2}));
        assertEquals(TextSearchResultContent.DEPARTMENT, CatalogSearchEngine.getTextSearchResultContent(new int[] {5}));
        assertEquals(TextSearchResultContent.ARTICLE, CatalogSearchEngine.getTextSearchResultContent(new int[] {2}));
    }
}
