/*
 * Shows the current user's writable shopping lists, sorted by name, as a single-choice list and
 * copies the given positions into the one the user picks. The rows are added in the same order as
 * _lists, so the checked row position indexes straight into it. The positive button's handler is
 * set in onCreate and closes the dialog only once a row is chosen; isCancelled reports whether
 * that happened.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListNameComparator;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExtendListDialog extends ListDialog {
	private static final boolean LOG_DEBUG = false;

	private ArrayList<ShoppingList> _lists;
	private ListView _listView;
	/**
	 * Stays true unless the positive button is pressed with a row chosen, so closing through
	 * cancel leaves it true.
	 */
	private boolean _cancelled = true;

	public ExtendListDialog(Context context, List<Position> positions) {
		super(context, positions);

		App app = App.getInstance();

		setTitle(R.string.extend_list);

		_lists = new ArrayList<ShoppingList>();
		List<ShoppingList> shoppingLists = app.getCurrentUser().getShoppingListManager().getLists();

		for (ShoppingList list : shoppingLists) {
			if (!list.isReadOnly()) {
				_lists.add(list);
			}
		}

		Collections.sort(_lists, new ShoppingListNameComparator());

		_listView = new ListView(context);

		// 5dp of horizontal padding, converted to pixels for this screen.
		int px = DisplayUtil.dipToPixel(context, 5.0f);
		_listView.setPadding(px, 0, px, 0);
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_single_choice);
		for (ShoppingList shoppingList : _lists) {
			adapter.add(shoppingList.getName());
		}

		_listView.setAdapter(adapter);

		// Placeholder listeners make both buttons exist; the positive one's handling is replaced
		// in onCreate.
		DialogInterface.OnClickListener emptyListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
			}
		};

		setButton(BUTTON_POSITIVE, context.getString(R.string.save), emptyListener);
		setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), emptyListener);

		setInverseBackgroundForced(true);
		setView(_listView);
	}

	@Deprecated
	public ExtendListDialog(Context context, List<Position> positions, int sourceListType) {
		this(context, positions);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Button button = this.getButton(DialogInterface.BUTTON_POSITIVE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShoppingList selectedList = null;

				int selectedIndex = _listView.getCheckedItemPosition();
				// With no row checked, the click does nothing and the dialog stays open.
				if (selectedIndex != ListView.INVALID_POSITION) {
					selectedList = _lists.get(selectedIndex);
					_cancelled = false;
				}

				if (selectedList != null) {
					addPositionsToList(_positions, selectedList);
					dismiss();
				}
			}
		});
	}

	public boolean isCancelled() {
		return _cancelled;
	}

	private void addPositionsToList(List<Position> positions, ShoppingList list) {
		ListUtil.copyToShoppingList(positions, list);

		trackPositionEvent(positions, false);
	}
}
