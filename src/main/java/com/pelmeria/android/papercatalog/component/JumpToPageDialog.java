/*
 * Asks the user for a page number and moves the paper catalog there. The book resolves the typed
 * text into a page index, which is clamped to the book's page range and sent as a
 * NavigateToPaperCatalogPageEvent through the event handler. Text that does not resolve to a page
 * shows a centered toast and clears the input, leaving the dialog open. The keyboard's done action
 * and the OK button both call jump and dismiss only when it succeeds. dismiss also hides the soft
 * keyboard that the constructor forces open.
 */
package com.pelmeria.android.papercatalog.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.ifxshop.R;

public class JumpToPageDialog extends AlertDialog
{
    private static final boolean LOG_DEBUG = false;

    private Book   _book;
    private EventHandler _eventHandler;
    private EditText _editText;

    public JumpToPageDialog(Context context, Book book, EventHandler eventHandler)
    {
        super(context);

        setTitle(R.string.go_to);

        _book = book;
        _eventHandler = eventHandler;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.jump_to_page_dialog, null);

        _editText = (EditText) dialogView.findViewById(R.id.edit_text);
        // Without extract UI the input stays inside the dialog in landscape, and the done action
        // gives the keyboard the key that the listener below handles.
        _editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        _editText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean result = false;

                // The done action is always consumed, even when jump fails, so the keyboard does
                // not apply its default handling; other actions return false and keep it.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    if (jump())
                    {
                        dismiss();
                    }

                    result = true;
                }

                return result;
            }
        });

        // With null listeners, Cancel keeps the default behavior of dismissing through the
        // overridden dismiss, which also hides the keyboard.
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
        setInverseBackgroundForced(true);
        setView(dialogView);

        // The keyboard is forced open before the dialog is shown; dismiss is the matching place
        // where it is hidden.
        showKeyboard();
    }

    @Override
    public void dismiss()
    {
        hideKeyboard();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // getButton only returns the button once the base class has built its content, so
        // super.onCreate must come first.
        super.onCreate(savedInstanceState);

        // replace the default listener so the dialog stays open on an invalid page
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (jump())
                {
                    dismiss();
                }
            }
        });
    }

    protected void hideKeyboard()
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit text's window token, so the keyboard opened for this dialog is the one
        // hidden.
        inputMethodManager.hideSoftInputFromWindow(_editText.getWindowToken(), 0);
    }

    protected void showKeyboard()
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private boolean jump()
    {
        boolean result = false;

        String pageNumber = _editText.getText().toString();

        // A null index means the book could not map the typed text to any page.
        Integer pageIndex = _book.getIndexForPageNumber(pageNumber);
        if (pageIndex != null)
        {
            // Clamps out-of-range indexes instead of rejecting them. Example: with 20 pages, an
            // index of 25 becomes 19 and an index of -3 becomes 0.
            if (pageIndex > (_book.getPageCount() - 1))
                pageIndex = _book.getPageCount() - 1;
            else if (pageIndex < 0)
                pageIndex = 0;

            NavigateToPaperCatalogPageEvent event = new NavigateToPaperCatalogPageEvent(pageIndex);
            _eventHandler.handleEvent(event);

            result = true;
        }
        else
        {
            Toast toast = Toast.makeText(getContext(), R.string.please_select_valid_page, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // Clearing the text lets the user type a new number without deleting the rejected one
            // first.
            _editText.getText().clear();
        }

        return result;
    }
}
