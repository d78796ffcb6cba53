/*
 * Shows a multi-line text row with a radio button bound to a SelectionModel. Tapping the row
 * toggles the model's selection, and the RadioButtonController created in createView listens to
 * that model and updates the button, so this item never sets the button's state directly. The
 * constructor must store the text and the model before calling createView, which reads both.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.ifxshop.R;

public class SimpleSelectableListItem<T extends SelectionModel> extends ListItem implements SelectableListItem<T> {

    protected RadioButtonController _radioButtonController;
    protected T _selectionModel;
    protected TextView _textView;
    protected CharSequence _text;

    public SimpleSelectableListItem(Context context, CharSequence text, T selectionModel) {
        super(context, null);
        _text = text;
        _selectionModel = selectionModel;
        View view = createView();

        setView(view);
    }

    @Override
    public T getSelectionModel() {
        return _selectionModel;
    }

    @Override
    protected void onClick() {
        _selectionModel.toggleSelection();
    }

    public View createView() {
	LayoutInflater inflater = LayoutInflater.from(_context);
	View view = inflater.inflate(R.layout.list_item_checkable_text_multiline, null);

	_textView = (TextView) view.findViewById(R.id.text);
        _textView.setText(_text);

	ViewGroup frame = (ViewGroup) view.findViewById(R.id.widget_frame);
	// The controller inflates the radio button into the layout's widget frame.
	_radioButtonController = new RadioButtonController(_context, frame);
	_radioButtonController.setSelectionModel(_selectionModel);
	
	return view;
    }

    public void setText(CharSequence text) {
        _text = text;
    }
}
