/*
 * Builds a dialog that lets the user put the given positions either into a new shopping list named
 * in a text field or into one of the current user's writable lists, which are shown as radio
 * buttons sorted by a comparator made by the factory. The new-list radio button stands outside the
 * radio group of existing lists, and their two listeners, together with the _clearing flag, keep
 * the two choices mutually exclusive. The positive button's real handler is attached in onCreate,
 * once the buttons exist. That handler creates the list, asks before adding to a list with the
 * same name, or copies into the chosen list, and then dismisses.
 */
package com.pelmeria.android.component.common.positionlists;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListComparator;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddToListDialog extends ListDialog {
	private static final boolean LOG_DEBUG = false;

	/**
	 * Set just before the group is cleared for the new-list choice, so the group listener does not
	 * treat that clear as a user pick; the group listener resets it.
	 */
	private boolean _clearing = false;
	private App _app = App.getInstance();
	private RadioButton _radioButton;
	private RadioGroup _radioGroup;
	private EditText _editText;
	/**
	 * Writable lists in sorted order; each index is also the id of its radio button, so a checked
	 * id reads straight back into this list.
	 */
	private ArrayList<ShoppingList> _lists;

	public AddToListDialog(final Context context, List<Position> positions) {
		super(context, positions);

		setTitle(R.string.list_selection);

		LayoutInflater factory = LayoutInflater.from(context);
		View dialogView = factory.inflate(R.layout.add_to_list_dialog, null);

		_radioButton = (RadioButton) dialogView.findViewById(R.id.radio);
		_radioGroup = (RadioGroup) dialogView.findViewById(R.id.list_selection);
		_editText = (EditText) dialogView.findViewById(R.id.list_name);

		_radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Picking the new-list choice unchecks every existing list.
				if (isChecked) {
					_clearing = true;
					_radioGroup.clearCheck();
				}
			}
		});

		_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A real pick in the group unchecks the new-list radio, but a change caused by the
				// clearCheck above does not.
				if (checkedId != -1 && !_clearing) {
					_radioButton.setChecked(false);
				}
				if (_clearing) {
					_clearing = false;
				}
			}
		});

		_editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit to the name switches the selection to the new-list choice.
				_radioGroup.clearCheck();
				_radioButton.setChecked(true);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		_lists = new ArrayList<ShoppingList>();

		List<ShoppingList> shoppingLists = _app.getCurrentUser().getShoppingListManager().getLists();

		for (ShoppingList list : shoppingLists) {
			if (!list.isReadOnly()) {
				_lists.add(list);
			}
		}

		// With no writable lists, the text2 view is hidden.
		if (_lists.size() == 0) {
			dialogView.findViewById(R.id.text2).setVisibility(View.GONE);
		}

		ShoppingListComparator comparator = Factory.instance.create(ShoppingListComparator.class, context);

		Collections.sort(_lists, comparator);

		for (int i = 0; i < _lists.size(); i++) {
			final ShoppingList list = _lists.get(i);

			RadioButton radio = new RadioButton(context);

			radio.setText(list.getName());
			// The id is the index into the already sorted _lists; for example, the third sorted
			// list gets id 2, which the click handler in onCreate reads back as _lists.get(2).
			radio.setId(i);

			_radioGroup.addView(radio);
		}

		// Placeholder listeners make AlertDialog create both buttons; the negative one just closes
		// the dialog, and the positive one's handling is replaced in onCreate.
		DialogInterface.OnClickListener emptyListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
			}
		};

		setButton(BUTTON_POSITIVE, context.getString(R.string.save), emptyListener);
		setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), emptyListener);

		setInverseBackgroundForced(true);
		setView(dialogView);
	}

	@Deprecated
	public AddToListDialog(Context context, List<Position> positions, int sourceListType) {
		this(context, positions);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The buttons exist only after super.onCreate has run, and setting a View.OnClickListener
		// here replaces AlertDialog's own click handling for that button.
		Button button = this.getButton(DialogInterface.BUTTON_POSITIVE);
		button.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String listName = _editText.getText().toString();

				int id = _radioGroup.getCheckedRadioButtonId();

				// The new-list choice is used only with a non-empty name; for example, typing
				// "Weekly" while a writable list "Weekly" exists opens the add-to-existing
				// confirmation instead of creating a second list.
				if (_radioButton.isChecked() && listName.length() > 0) {

					ShoppingList existingList = getList(listName);
					if (existingList != null) {
						showListAlreadyExistsDialog(listName);
					}
					else {
						_app.getCurrentUser().getShoppingListManager().createShoppingList(listName, _positions);

						trackPositionEvent(_positions, true);
					}
				}
				else if (id != -1) {
					ShoppingList existingList = _lists.get(id);

					addPositionsToList(_positions, existingList);
				}
				// Runs on every path, so the confirmation dialog stays up after this one closes.
				dismiss();
			}
		});
	}

	/**
	 * Confirms adding to the writable list with the same name; "yes" looks the list up again by
	 * name and copies the positions into it, while "no" does nothing.
	 */
	protected void showListAlreadyExistsDialog(final String listName) {
		final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

		alert.setTitle(R.string.list_selection);
		String message = String.format(getContext().getString(R.string.add_to_existing_list_confirm), listName);
		alert.setMessage(message);

		alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				ShoppingList existingList = getList(listName);
				addPositionsToList(_positions, existingList);
			}
		});

		alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		alert.create().show();
	}

	/**
	 * Copies into an existing list and reports false for isNewList.
	 */
	private void addPositionsToList(List<Position> positions, ShoppingList list) {
		ListUtil.copyToShoppingList(positions, list);
		trackPositionEvent(positions, false);
	}

	/**
	 * Exact, case-sensitive match against writable lists only; the first match wins, and null is
	 * returned when none matches.
	 */
	private ShoppingList getList(String listName) {
		for (int i = 0; i < _lists.size(); i++) {
			ShoppingList list = _lists.get(i);
			if (list.getName().equals(listName)) {
				return list;
			}
		}

		return null;
	}

}
