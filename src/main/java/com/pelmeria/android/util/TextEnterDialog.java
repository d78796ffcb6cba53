/*
 * Alert dialog that asks for one line of text. It inflates an edit text layout as its body; its OK
 * button passes the trimmed input to the listener, while Cancel cancels the dialog.
 */
package com.pelmeria.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelmeria.ifxshop.R;

public class TextEnterDialog extends AlertDialog {
  /**
   * Inflated body; the setters below look up R.id.edittext inside it.
   */
  private View _view;

  public TextEnterDialog(Context context, final OnTextEnteredListener listener, String title, String message) {
    super(context);

    setTitle(title);
    // A null message leaves the dialog without one.
    if (message != null) {
      setMessage(message);
    }

    LayoutInflater inflater = LayoutInflater.from(context);
    _view = inflater.inflate(R.layout.edittext_with_margins, null);
    setView(_view);

    setButton(BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // pass the entered text on without surrounding whitespace
        EditText editText = (EditText) _view.findViewById(R.id.edittext);
        String value =
            editText.getText().toString().trim();
        // listener must be non-null, and it may receive an empty string.
        listener.onTextEntered(value);
      }
    });

    setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        cancel();
      }
    });
  }

  public void setEditTextText(String text) {
    EditText editText = (EditText) _view.findViewById(R.id.edittext);
    // Both setters do nothing if the layout has no view with that id.
    if (editText != null) {
      editText.setText(text);
      // Moves the cursor to the end of the preset text.
      editText.setSelection(editText.getText().length());
    }
  }

  public void setSelectAllonFocus(boolean selectAllonFocus) {
    EditText editText = (EditText) _view.findViewById(R.id.edittext);
    if (editText != null) {
      editText.setSelectAllOnFocus(selectAllonFocus);
    }
  }

  /**
   * Called from the OK button with the trimmed input.
   */
  public interface OnTextEnteredListener {
    public void onTextEntered(String text);
  }
}
