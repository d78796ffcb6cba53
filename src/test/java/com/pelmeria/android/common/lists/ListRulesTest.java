/*
 * Robolectric tests for the list helpers' rules. They check that an adapter indexes rows into
 * sections by their text's first letter, and that a selection list runs its initial selection only
 * the first time its filtered list has entries. They also check that a multi-list adapter passes
 * on a child's change, and that a static grid lays out its adapter's cells in two columns. Each
 * test builds its objects directly on the application context and checks them only through public
 * calls.
 */
package com.pelmeria.android.common.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.text.TextExtractor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * List rules: rows are indexed into alphabetical sections, and an initial selection is made once,
 * when the list first has entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListRulesTest {

    @Test
    public void sectionsFollowFirstLetters() {
        Context context = RuntimeEnvironment.getApplication();
        // The extractor reads each row's text from this map, so the rows carry no text of their
        // own.
        final Map<ListItem, String> names = new HashMap<ListItem, String>();
        ArrayList<ListItem> items = new ArrayList<ListItem>();
        for (String name : new String[] { "Apple", "Avocado", "Banana", "Cherry" }) {
            ListItem item = new ListItem(context);
            names.put(item, name);
            items.add(item);
        }
        SectionListItemAdapter adapter = new SectionListItemAdapter(context, items, new TextExtractor<ListItem>() {
            @Override
            public String getText(ListItem item) {
                return names.get(item);
            }
        });

        // The section is looked up by its label, not assumed to be an index: Apple and Avocado
        // take positions 0 and 1, so Banana's section starts at 2.
        int sectionB = Arrays.asList(adapter.getSections()).indexOf("B");
        assertEquals(2, adapter.getPositionForSection(sectionB));
        // Position 3 is Cherry, whose section is expected right after B's.
        assertEquals(sectionB + 1, adapter.getSectionForPosition(3));
    }

    @Test
    public void initialSelectionIsMadeOnceWhenEntriesArrive() {
        EntityList<String> entities = new EntityList<String>(Arrays.asList("a", "b"));
        // A filter matching nothing leaves the list with no entries, so the strategy must not have
        // run yet (checked below).
        entities.setFilter(new Filter<String>() {
            @Override
            public boolean matches(String model) {
                return false;
            }
        });
        SelectionEntityList<String> selectionList = new SelectionEntityList<String>(entities, ChoiceMode.SINGLE);
        final List<Integer> calls = new ArrayList<Integer>();
        selectionList.setInitialSelectionStrategy(new InitialSelectionStrategy<String>() {
            @Override
            public void doInitialSelection(List<SelectionModel<String>> selectionModels) {
                calls.add(selectionModels.size());
                selectionModels.get(selectionModels.size() - 1).setSelected(true);
            }
        });
        assertTrue(calls.isEmpty());

        // Clearing the filter shows both entries: the strategy runs once, with two models.
        entities.setFilter(null);
        assertEquals(Arrays.asList(2), calls);
        assertEquals("b", selectionList.getSelectedModel().getObject());

        // With the selection cleared and the list filtered down to "a", the list has entries
        // again, but the strategy is not called a second time and "a" stays unselected.
        selectionList.getSelectedModel().setSelected(false);
        entities.setFilter(new Filter<String>() {
            @Override
            public boolean matches(String model) {
                return "a".equals(model);
            }
        });
        assertEquals(1, calls.size());
        assertFalse(selectionList.getSelectionModel("a").isSelected());
    }

    @Test
    public void multiListFollowsAChildsRebuiltRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The rows sit in an ArrayList because ArrayAdapter.add needs a list that can grow; one
        // from Arrays.asList alone has a fixed size.
        ArrayAdapter<String> first = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList("a", "b")));
        ArrayAdapter<String> second = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList("x")));
        MultiListAdapter adapter = new MultiListAdapter(context, new ArrayList<BaseAdapter>(Arrays.<BaseAdapter>asList(first, second)));
        final List<String> told = new ArrayList<String>();
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told.add("changed");
            }
        });

        // One row added to the first child gives a single change to the observer and a count of 3
        // + 1 = 4; the second child's "x" moves from position 2 to 3.
        first.add("c");
        assertEquals(Arrays.asList("changed"), told);
        assertEquals(4, adapter.getCount());
        assertEquals("x", adapter.getItem(3));
    }

    @Test
    public void staticGridShowsItsAdaptersCellsOnceInTwoColumnsSharingTheWidth() {
        final Context context = RuntimeEnvironment.getApplication();
        // Three cells, each 50 high, with their positions as ids.
        BaseAdapter cells = new BaseAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = new View(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return view;
            }
        };
        StaticGridView grid = new StaticGridView(context);
        grid.setAdapter(cells);
        // Setting the same adapter again must still leave three children, not six.
        grid.setAdapter(cells);
        assertEquals(3, grid.getChildCount());
        // The width is exactly 200 and the height unspecified, so the grid picks its own height:
        // two rows of 50 give 100.
        grid.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 200, grid.getMeasuredHeight());

        assertEquals(100, grid.getMeasuredHeight());
        // The two columns split the 200 evenly, so the second cell starts at 100 and the third
        // wraps to the second row at 50.
        assertEquals(100, grid.getChildAt(0).getWidth());
        assertEquals(100, grid.getChildAt(1).getLeft());
        assertEquals(50, grid.getChildAt(2).getTop());
    }
}
