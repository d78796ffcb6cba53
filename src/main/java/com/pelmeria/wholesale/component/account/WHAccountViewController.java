/*
 * Account screen for the wholesale product. It adds an entry for deleting PDF catalogs to the
 * inherited settings list, shown only to users who hold the catalog-view permission.
 */
package com.pelmeria.wholesale.component.account;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.account.AccountViewController;
import com.pelmeria.android.component.account.DefaultAccountViewController;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.model.authorization.WHPermission;

import java.util.List;

@Product( path = "commerce/wholesale",
        productId = AccountViewController.class )
public class WHAccountViewController extends DefaultAccountViewController
{

    @Override
    protected List<ListItem> getSettingsListItems()
    {
        Context context = getContext();

        List<ListItem> listItems = super.getSettingsListItems();

        if ( getApp().getCurrentUser().hasPermission( WHPermission.VIEW_CATALOG ) )
        {
            // Appended after every inherited setting; this relies on the list from super being
            // mutable.
            listItems.add( new DeletePdfCatalogsListItem( context, this ) );
        }

        return listItems;
    }

}
