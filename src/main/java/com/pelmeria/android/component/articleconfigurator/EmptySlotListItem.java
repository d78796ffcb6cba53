/*
 * Text row reading the please_choose string for a configuration slot. On a click it sends an
 * EditConfigArticleSlotEvent for that slot to the handler given in the constructor.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticleSlotEvent;
import com.pelmeria.android.component.common.tableviewcells.TableCellUtil;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.ifxshop.R;

/**
 * List row for a slot without an article; tapping it lets the user choose one, unless the position
 * is read-only.
 */
public class EmptySlotListItem extends ListItem {
	private ConfigArticlePositionSlot _slot;
	private EventHandler _eventHandler;

	public EmptySlotListItem(Context context, ConfigArticlePositionSlot slot, EventHandler eventHandler) {
		super(context);

		_slot = slot;
		_eventHandler = eventHandler;

		setView(TableCellUtil.buildTextCell(LayoutInflater.from(context), context.getString(R.string.please_choose)));
		// The enabled state is decided once, from the slot's position at construction. A later
		// change to read-only does not update this row.
		setEnabled(!slot.getPosition().isReadOnly());
	}

	@Override
	protected void onClick() {
		// The event carries the same slot object that was passed to the constructor.
		_eventHandler.handleEvent(new EditConfigArticleSlotEvent(_slot));
	}
}
