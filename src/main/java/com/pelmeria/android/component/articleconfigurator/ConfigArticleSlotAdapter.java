/*
 * List adapter for a configuration article position that shows each slot as a section header
 * followed by one row. The row is an empty-slot item or a filled-slot item, depending on whether
 * the slot holds an article. It observes the position and rebuilds the whole item list on each
 * update. Row items get the event handler, so their actions go to the handler given to the
 * constructor.
 */
package com.pelmeria.android.component.articleconfigurator;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.ConfigArticleSlot;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;

import java.util.ArrayList;
import java.util.List;

public class ConfigArticleSlotAdapter extends ListItemAdapter implements PositionObserver
{
	private ConfigArticlePosition _position;
	/**
	 * Kept apart from the context because filled-slot rows take the activity itself.
	 */
	private ActivityBase _activity;
	private EventHandler _eventHandler;

	public ConfigArticleSlotAdapter(ActivityBase activity, EventHandler eventHandler)
	{
		super(activity);
		_activity = activity;
		_eventHandler = eventHandler;
	}

	/**
	 * An unavailable position leaves the current rows as they are.
	 */
	@Override
	public void onPositionUnavailable(Ident id, int state, int error)
	{
	}

	@Override
	public void onPositionUpdated(Position position)
	{
		update();
	}

	public void setConfigArticlePosition(ConfigArticlePosition position)
	{
		_position = position;
		// Subscribes with true as the second argument, so rebuilds follow every update of the
		// position.
		position.addObserver(this, true);
	}

	private void update()
	{
		// Builds a new list each time. Two slots, the first empty and the second filled, give four
		// items: header, empty row, header, filled row.
		List<ListItem> listItems = new ArrayList<ListItem>();
		for (ConfigArticlePositionSlot positionSlot : _position.getSlots())
		{
			ConfigArticleSlot slot = positionSlot.getConfigArticleSlot();
			listItems.add(new SectionListItem(getContext(), slot.getName()));
			if (positionSlot.isEmpty())
			{
				listItems.add(new EmptySlotListItem(getContext(), positionSlot, _eventHandler));
			}
			else
			{
				listItems.add(new FullSlotListItem(_activity, positionSlot, _eventHandler));
			}
		}
		setListItems(listItems);
		// Swapping the items alone does not refresh the list view, so the change is announced as
		// well.
		notifyDataSetChanged();
	}
}
