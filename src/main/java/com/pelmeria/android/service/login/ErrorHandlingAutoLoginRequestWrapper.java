package com.pelmeria.android.service.login;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.WebserviceErrorHandler;
import com.pelmeria.ifxshop.R;

/**
 * An auto-login request that shows a failure to the user: the error dialog comes first, and the
 * response handler hears of the failure once the dialog is closed.
 */
public abstract class ErrorHandlingAutoLoginRequestWrapper<Response> extends AutoLoginRequestWrapper<Response>
{
    private boolean _cancelable;

    /**
     * @param canCancel whether the error dialog may be closed with the back key
     */
    public ErrorHandlingAutoLoginRequestWrapper(ActivityBase activity, boolean canCancel)
    {
        super(activity);
        _cancelable = canCancel;
    }

    @Override
    protected void requestFailed(final Exception e)
    {
        AlertDialog dialog = createErrorDialog(e);
        // The handler is told on dismiss, not here, so the failure callback comes only after the
        // user has closed the dialog. Both the OK button and, when cancelable, the back key fire
        // it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                getResponseHandler().onRequestFailed(e);
            }
        });
        getActivity().showDialog(dialog);
    }

    /**
     * Shows the error only; the response handler is not told.
     */
    protected void showErrorDialog(Exception e)
    {
        getActivity().showDialog(createErrorDialog(e));
    }

    private AlertDialog createErrorDialog(Exception e)
    {
        WebserviceErrorHandler errorHandler = App.getInstance().getWebserviceErrorHandler();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.error);
        builder.setMessage(errorHandler.getAlertMessage(getContext(), e));
        // No listener: OK only dismisses the dialog. Dismissing is what triggers the handler set
        // in requestFailed.
        builder.setPositiveButton(R.string.ok, null);
        builder.setCancelable(_cancelable);
        return builder.create();
    }
}
