/*
 * Shows short toasts through one static instance that holds one Toast. A new message updates and
 * reshows the existing toast rather than adding another. The context from the first call supplies
 * the application context for every later toast.
 */
package com.pelmeria.utils.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasting utility. Reuses a single toast, so a new message replaces
 * the one currently shown.
 */
public class StaticToast
{
    private static StaticToast _instance;

    private Context _context;
    private Toast _toast;


    public StaticToast(Context context)
    {
        // Keeps the application context, not the caller's context, because the static instance
        // lives on.
        _context = context.getApplicationContext();
    }


    public static void showToast(Context context, int resId)
    {
        showToast(context, context.getString(resId));
    }


    public static void showToast(Context context, String message)
    {
        if (_instance == null)
            _instance = new StaticToast(context);
        _instance.toast(message);
    }


    private void toast(String message)
    {
        if (_toast == null)
            _toast = Toast.makeText(_context, message, Toast.LENGTH_SHORT);
        else
        {
            // Reusing the toast lets this message replace the one currently on screen.
            _toast.setText(message);
            _toast.setDuration(Toast.LENGTH_SHORT);
        }
        _toast.show();
    }
}
