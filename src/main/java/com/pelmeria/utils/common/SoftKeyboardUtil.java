package com.pelmeria.utils.common;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

public class SoftKeyboardUtil
{
    private static final String LOG_TAG = "SoftKeyboardUtil";

    private static final boolean LOG_DEBUG = false;

    /**
     * Shows the soft keyboard for the given view.
     * {@link #hideKeyboard(android.content.Context, android.view.View)}
     *
     * @param context
     *      Context in which to show the keyboard
     * @param view
     *      View on which the keyboard should be opened
     */
    public static void showKeyboard(Context context, View view) {
        // A null view throws IllegalArgumentException before the keyboard service is looked up.
        // hideKeyboard does the same.
        ValidationUtil.validateNotNull(view, "view");

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        showSoftInputUnchecked(imm, view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static Method showSoftInputUncheckedMethod;

    /*
     * Looks up the hidden showSoftInputUnchecked method by reflection; it stays null
     * where the method is not available.
     */
    static
    {
        try
        {
            // getMethod finds only public methods. When the method is not present, the field stays
            // null and every call goes through showSoftInput.
            showSoftInputUncheckedMethod = InputMethodManager.class.getMethod("showSoftInputUnchecked",
                    int.class, ResultReceiver.class);
            showSoftInputUncheckedMethod.setAccessible(true);
        }
        catch (NoSuchMethodException e)
        {
            /* Ignore */
        }
    }


    public static void showSoftInputUnchecked(InputMethodManager imm, View view, int flags)
    {
        if (showSoftInputUncheckedMethod != null)
        {
            try
            {
                // The reflective call does not use the view, so the keyboard is requested for
                // whichever view has input focus.
                showSoftInputUncheckedMethod.invoke(imm, flags, null);
                return;
            }
            catch (Exception e)
            {
                /* Fall back to showSoftInput */
            }
        }
        imm.showSoftInput(view, flags);
    }

    /**
     * Hides the keyboard on the device.
     *
     * @param context
     *      Context in which is used to hide the keyboard
     * @param view
     *      View for which to hide the keyboard
     */
    public static void hideKeyboard(Context context, View view) {
        ValidationUtil.validateNotNull(view, "view");

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Flag 0 hides the keyboard whether it was opened explicitly or implicitly. A view without
        // a window token has nothing to hide.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
