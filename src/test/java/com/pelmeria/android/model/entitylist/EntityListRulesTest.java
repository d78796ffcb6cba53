/*
 * Checks the list classes of this package on small String lists: EntityList with a filter and a
 * comparator, GroupedEntityList over such a list, JoinedEntityList that concatenates its sources
 * and follows their changes, and SelectionEntityList in single and multiple choice. Each test
 * builds its own lists, so none shares state.
 */
package com.pelmeria.android.model.entitylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ordering, filtering and selection rules of the entity lists that the lists and pickers show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntityListRulesTest {

    @Test
    public void filtersSortsAndGroupsByAscendingGroupId() {
        // The filter below drops x9; the rest are then sorted by the text after their first
        // letter.
        EntityList<String> source = new EntityList<String>("b2", "a1", "c3", "a3", "b1", "x9");
        source.setFilter(new Filter<String>() {
            @Override
            public boolean matches(String model) {
                return !model.startsWith("x");
            }
        });
        source.setComparator(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Only the text from the second character on is compared, so a1 and b1 tie, and so
                // do c3 and a3.
                return lhs.substring(1).compareTo(rhs.substring(1));
            }
        });
        // Tied entries keep their source order, a1 before b1 and c3 before a3, so the sort is
        // expected to be stable.
        assertEquals(Arrays.asList("a1", "b1", "b2", "c3", "a3"), source.getEntities());

        // Groups come in ascending order of their ids, each keeping the sorted order inside.
        GroupedEntityList<Character, String> grouped = new GroupedEntityList<Character, String>(source,
                new Grouper<Character, String>() {
                    @Override
                    public Character getGroupId(String element) {
                        // Grouping by first letter; the groups come out as a, b, c although the
                        // sorted list begins a, b, b, c, a.
                        return element.charAt(0);
                    }
                });
        // a3 moves up next to a1, while inside each group the sort by digit still holds.
        assertEquals(Arrays.asList("a1", "a3", "b1", "b2", "c3"), grouped.getEntities());
        assertEquals(Arrays.asList('a', 'b', 'c'), Arrays.asList(grouped.getGroups().get(0).getId(),
                grouped.getGroups().get(1).getId(), grouped.getGroups().get(2).getId()));
    }

    @Test
    public void joinedListFollowsItsSources() {
        // A fixed entry ahead of the contracts, as a "none" choice.
        EntityList<String> header = new EntityList<String>("none");
        SourceList contracts = new SourceList();
        contracts.set("c1");
        JoinedEntityList<String> joined = new JoinedEntityList<String>(header, contracts);
        // The joined list shows the sources' entities one after the other, header first.
        assertEquals(Arrays.asList("none", "c1"), joined.getEntities());

        // Replacing the source's entities shows up in the joined list without building it again.
        contracts.set("c1", "c2");
        assertEquals(Arrays.asList("none", "c1", "c2"), joined.getEntities());
    }

    @Test
    public void singleChoiceKeepsOneSelectedAndMultipleToggles() {
        SelectionEntityList<String> single = new SelectionEntityList<String>(Arrays.asList("s1", "s2"), ChoiceMode.SINGLE);
        SelectionModel<String> first = single.getSelectionModel("s1");
        SelectionModel<String> second = single.getSelectionModel("s2");
        first.toggleSelection();
        second.setSelected(true);
        // In single choice, selecting the second model deselects the first, which had just been
        // toggled on.
        assertFalse(first.isSelected());
        assertEquals(second, single.getSelectedModel());
        // A selected model is not toggled off in single choice.
        second.toggleSelection();
        assertTrue(second.isSelected());

        SelectionEntityList<String> multiple = new SelectionEntityList<String>(Arrays.asList("m1", "m2"), ChoiceMode.MULTIPLE);
        multiple.getSelectionModel("m1").toggleSelection();
        multiple.getSelectionModel("m2").toggleSelection();
        // In multiple choice each toggle adds or removes one model on its own: two are selected,
        // then one after m1 is toggled again.
        assertEquals(2, multiple.getSelectedModels().size());
        multiple.getSelectionModel("m1").toggleSelection();
        assertEquals(1, multiple.getSelectedModels().size());
    }

    /** A list whose entities change, as a contract list does when it is loaded. */
    private static class SourceList extends EntityList<String> {

        void set(String... entities) {
            // The varargs are copied into a new ArrayList, so the list handed to setEntities is
            // resizable and does not write through to the array.
            setEntities(new ArrayList<String>(Arrays.asList(entities)));
        }
    }
}
