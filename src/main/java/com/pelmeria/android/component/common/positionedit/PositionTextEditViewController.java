/*
 * Screen for editing a position's free text in one multi-line field inside a form list.
 * onCreateView seeds a string model from the position's text and builds the list item. onAppear
 * focuses the field and opens the soft keyboard, and onDisappear hides it. The edited text is
 * written back to the position only when back is pressed, so leaving the screen any other way
 * keeps the old text.
 */
package com.pelmeria.android.component.common.positionedit;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextModel;
import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.checkout.viewcontrollers.FormListView;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class PositionTextEditViewController extends ViewControllerBase {
	private Position _position;
    private EditTextModel _editTextModel;
    private EditTextListItem _editTextListItem;

    public PositionTextEditViewController(Position position) {
        _position = position;
    }

    @Override
    public void onAppear() {
        super.onAppear();

        View view = _editTextListItem.getView();
        // This relies on onCreateView having built the item. The field takes focus first so the
        // keyboard opens for it.
        view.requestFocus();
        SoftKeyboardUtil.showKeyboard(getContext(), view);
    }

    @Override
    public boolean onBackPressed() {
        String text = _editTextModel.getValue();
        // The position is updated before the base back handling runs, so leaving by back stores
        // the current text.
        _position.setText(text);
        
        return super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {

        // The view is inflated without a parent; the returned view becomes the screen's content.
        View view = inflater.inflate(R.layout.position_edit_text, null);
        FormListView listView = (FormListView)view.findViewById(R.id.list);


        _editTextModel = new StringEditTextModel();
        _editTextModel.setValue(_position.getText());

        EditTextListItem.Builder itemBuilder = new EditTextListItem.Builder(getContext());
        itemBuilder.setHint(getContext().getString(R.string.position_text));
        // The field shows four lines and accepts multi-line text of at most 255 characters.
        // Select-all on focus is turned off, so focusing does not select the existing text.
        itemBuilder.setLines(4);
        itemBuilder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        itemBuilder.setMaxLength(255);
        itemBuilder.setSelectAllOnFocus(false);
        itemBuilder.setModel(_editTextModel);

        _editTextListItem = itemBuilder.build();

        List<ListItem> items = new ArrayList<>();
        items.add(_editTextListItem);
        listView.setItems(items);

        return view;
    }

    @Override
    public void onDisappear() {
        View view = _editTextListItem.getView();
        // The keyboard is hidden before the base class handles the disappearance.
        SoftKeyboardUtil.hideKeyboard(getContext(), view);
        super.onDisappear();
    }
}
