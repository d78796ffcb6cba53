/*
 * Collects list items in order, putting a section title item before each non-empty group; build
 * hands back the accumulated list itself.
 */
package com.pelmeria.android.component.account;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;

import java.util.ArrayList;
import java.util.List;

public class ListItemListBuilder {
    
    private Context _context;
    private List<ListItem> _listItems;
    
    public ListItemListBuilder(Context context) {
        _context = context;
        _listItems =  new ArrayList<ListItem>();
    }
    
    public ListItemListBuilder addListItems(List<ListItem> sectionListItems) {
        _listItems.addAll(sectionListItems);
        return this;
    }
    
    public ListItemListBuilder addSection(List<ListItem> sectionListItems, int stringId) {
        // An empty group adds nothing, so no title is ever left without items.
        if (!sectionListItems.isEmpty()) {
            addSectionTitle(stringId)
            .addListItems(sectionListItems);
        }
        
        return this;
    }
    
    public ListItemListBuilder addSectionTitle(int stringId) {
        String label = _context.getString(stringId);
        SectionListItem sectionListItem = new SectionListItem(_context, label);
        _listItems.add(sectionListItem);
        return this;
    }
    
    public List<ListItem> build() {
        // Returns the builder's own list, not a copy, so later additions also show up in it.
        return _listItems;
    }
}
