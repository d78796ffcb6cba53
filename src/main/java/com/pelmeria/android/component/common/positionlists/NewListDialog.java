/*
 * Asks for the name of a new shopping list and creates it holding the given positions. onCreate
 * disables the positive button, and onTextChanged enables it only while the trimmed name is
 * non-empty. If the name matches any existing list, this dialog closes and either an error or a
 * confirmation to copy into that list is shown instead. The soft keyboard is forced open on
 * construction and hidden on every dismiss. isCancelled reports whether a new list was created.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class NewListDialog extends ListDialog implements TextWatcher {
	private EditText _editText;
	/**
	 * Becomes false only when a new list is created; closing the dialog, hitting an existing name
	 * or taking the add-to-existing path all leave it true.
	 */
	private boolean _cancelled = true;

	public NewListDialog(final Context context, List<Position> positions) {
		super(context, positions);

		setTitle(R.string.create_new_list);

		LayoutInflater factory = LayoutInflater.from(context);
		View dialogView = factory.inflate(R.layout.new_list_dialog, null);

		_editText = (EditText) dialogView.findViewById(R.id.list_name);

		// Null listeners still make both buttons exist; the positive one gets its handler in
		// onCreate.
		setButton(BUTTON_POSITIVE, context.getString(R.string.save), (DialogInterface.OnClickListener) null);
		setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);

		_editText.addTextChangedListener(this);

		setInverseBackgroundForced(true);

		setView(dialogView);

		showKeyboard();
	}

	@Deprecated
	public NewListDialog(Context context, List<Position> positions, int sourceListType) {
		this(context, positions);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void dismiss() {
		// Overridden so that the keyboard forced open in the constructor is hidden on every close
		// path.
		hideKeyboard();
		super.dismiss();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Whitespace-only names count as empty; for example, "  " keeps Save disabled while " a"
		// enables it.
		boolean isEmpty = s.toString().trim().isEmpty();
		Button button = getButton(DialogInterface.BUTTON_POSITIVE);
		button.setEnabled(!isEmpty);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Button button = getButton(DialogInterface.BUTTON_POSITIVE);
		// Stays disabled until the first non-blank text arrives.
		button.setEnabled(false);

		button.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String listName = _editText.getText().toString();

				if (listName.length() > 0) {

					final ShoppingList existingList = getList(listName);
					if (existingList != null) {
						// This dialog is dismissed before the follow-up dialog is shown, so only
						// one of them is on screen.
						dismiss();
						showListAlreadyExistsDialog(existingList);
					}
					else {
						_cancelled = false;

						App app = App.getInstance();

						app.getCurrentUser().getShoppingListManager().createShoppingList(listName, _positions);

						trackPositionEvent(_positions, true);

						dismiss();
					}
				}
				else {
					// An empty name closes this dialog and shows the invalid-input error.
					dismiss();
					showErrorDialog(getContext().getString(R.string.invalid_input));
				}
			}
		});
	}

	public boolean isCancelled() {
		return _cancelled;
	}

	protected void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(_editText.getWindowToken(), 0);
	}

	protected void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggled with SHOW_FORCED; dismiss hides it again through hideKeyboard.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	protected void showListAlreadyExistsDialog(final ShoppingList list) {
		// Without positions, or for a read-only list, there is nothing to add to, so only the
		// list-already-exists error appears; otherwise "yes" copies the positions into that list.
		if (_positions == null || list.isReadOnly()) {
			String message = String.format(getContext().getString(R.string.list_already_exists), list.getName());
			showErrorDialog(message);
		}
		else {
			final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

			alert.setTitle(R.string.list_selection);
			String message = String.format(getContext().getString(R.string.add_to_existing_list_confirm), list.getName());
			alert.setMessage(message);

			alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					ListUtil.copyToShoppingList(_positions, list);
					trackPositionEvent(_positions, true);
				}
			});

			alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});

			alert.create().show();
		}
	}

	/**
	 * Exact, case-sensitive name match across all of the user's lists, read-only ones included;
	 * null is returned when none matches.
	 */
	private ShoppingList getList(String listName) {
		App app = App.getInstance();

		List<ShoppingList> lists = app.getCurrentUser().getShoppingListManager().getLists();
		for (int i = 0; i < lists.size(); i++) {
			ShoppingList list = lists.get(i);
			if (list.getName().equals(listName)) {
				return list;
			}
		}

		return null;
	}

	/**
	 * Plain error box whose OK button only closes it.
	 */
	private void showErrorDialog(String message) {
		final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

		alert.setTitle(R.string.error);
		alert.setMessage(message);

		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
			}
		});

		alert.create().show();
	}
}
