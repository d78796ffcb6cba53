package com.pelmeria.android.component.checkout.util;

import android.app.AlertDialog;
import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the checkout steps.
 */
public class CheckoutUtil
{
    /**
     * Validates every validatable item of a form. When one fails, their messages are shown in one
     * dialog.
     * @return true if all items are valid
     */
    public static boolean validateInput(List<ListItem> formItems, Context context)
    {
        List<String> messages = new ArrayList<String>();
        boolean valid = true;
        // Every item is validated, not only those up to the first failure, so all messages appear
        // in one dialog.
        for (ListItem item : formItems)
        {
            if (item instanceof Validatable)
            {
                ValidationResult result = ((Validatable)item).validate();
                if (!result.isOk())
                {
                    valid = false;
                    messages.addAll(result.getMessages());
                }
            }
        }

        // An item may fail without giving a message; then no dialog is shown, but false is still
        // returned.
        if (!valid && !messages.isEmpty())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.error);
            builder.setMessage(StringUtil.join(messages, "\n"));
            // With a null listener the button only closes the dialog.
            builder.setPositiveButton(R.string.ok, null);
            builder.create().show();
        }
        return valid;
    }

    /**
     * @return the positions in the form that the order requests send
     */
    public static List<com.pelmeria.xml.types.Position> buildSoapPositions(List<Position> positions)
    {
        // One request position for each position, in the same order; an empty list gives an empty
        // list.
        List<com.pelmeria.xml.types.Position> soapPositions = new ArrayList<com.pelmeria.xml.types.Position>();
        for (Position position : positions)
        {
            soapPositions.add(position.toSoapPosition());
        }
        return soapPositions;
    }
}
