/*
 * Alert dialog for naming a bookmark: a single-line text field prefilled with the current name,
 * plus Save and Cancel buttons. Save, or the keyboard's Done action, writes the field text into
 * the bookmark and passes it to the book's saveBookmark. Cancel leaves the bookmark untouched. The
 * soft keyboard is forced open while the dialog is built and hidden on every call to dismiss().
 */
package com.pelmeria.android.papercatalog.component.bookmark;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.ifxshop.R;

public class BookmarkDialog extends AlertDialog {
    /**
     * Kept so hideKeyboard can reach the field's window token; it is assigned at the end of init.
     */
    private EditText _editText;

    public BookmarkDialog(Context context, Book book, Bookmark bookmark, String title) {
        super(context);
        init(context, book, bookmark, title);
    }

    /**
     * Hides the keyboard first, while the field is still attached to the dialog window.
     */
    @Override
    public void dismiss() {
        hideKeyboard();
        super.dismiss();
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(_editText.getWindowToken(), 0);
    }

    protected void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    private void done(EditText editText, Book book, Bookmark bookmark) {
        CharSequence text = editText.getText();
        // Any non-null text is saved, including an empty string; BookmarkAdapter then labels such
        // a bookmark by its page number.
        if (text != null) {
            bookmark.setName(text.toString());
            book.saveBookmark(bookmark);
        }
    }

    private void init(Context context, final Book book, final Bookmark bookmark, String title) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View textEntryView = inflater.inflate(R.layout.edit_text_dialog, null);

        final EditText editText = (EditText)textEntryView.findViewById(R.id.edit_text);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // An editor action does not close the dialog by itself, so Done saves and
                // dismisses explicitly; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    done(editText, book, bookmark);
                    dismiss();
                    handled = true;
                }
                return handled;
            }
        });

        String text = bookmark.getName();
        editText.setText(text);
        editText.setSingleLine();
        // Selecting all on focus lets typing replace the prefilled name in one step.
        editText.setSelectAllOnFocus(true);

        setTitle(title);
        setView(textEntryView);
        setButton(BUTTON_NEUTRAL, context.getString(R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // An AlertDialog button closes the dialog after its listener runs, so only the
                // save is needed here.
                done(editText, book, bookmark);
            }
        });
        // The listener is empty, so this button only closes the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        _editText = editText;
        showKeyboard();
    }
}
