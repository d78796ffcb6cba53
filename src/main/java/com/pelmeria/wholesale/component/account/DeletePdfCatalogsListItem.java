package com.pelmeria.wholesale.component.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.wholesale.R;

/**
 * Settings entry that deletes every paper catalog stored on the device, after a confirmation.
 */
public class DeletePdfCatalogsListItem extends MenuListItem
{

    public DeletePdfCatalogsListItem( Context context, EventHandler eventHandler )
    {
        super( context, eventHandler, R.drawable.ic_menu_delete, context.getString( R.string.delete_pdf_catalogs ), null, null );

        // Without an intent the item starts disabled; its click is handled here.
        setEnabled( true );
    }

    @Override
    protected void onClick()
    {
        // Nothing is deleted until the user confirms.
        AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
        builder.setTitle( R.string.delete );
        builder.setMessage( R.string.delete_pdf_catalogs_confirm );

        builder.setPositiveButton( R.string.yes, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                // Runs in the click handler, on the thread that delivers dialog clicks.
                PaperCatalog.deleteAll();
                // The cached cell models describe catalogs that are gone now.
                PaperCatalogManager.getInstance().clearCache();
            }
        } );
        // A null listener just closes the dialog.
        builder.setNegativeButton( R.string.no, null );

        AlertDialog dialog = builder.create();
        // A tap outside cancels, like the negative button, and deletes nothing.
        dialog.setCanceledOnTouchOutside( true );
        dialog.show();
    }

}
