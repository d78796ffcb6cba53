/*
 * Builds and handles the wholesale article action menu. Besides the inherited list and share
 * actions, it offers one entry that shows the article either back in the catalog assortment or in
 * a paged catalog, chosen by the flag set through setOpenedFromPdfCatalog. getListItems decides
 * which items appear and whether each is active, from the user's permissions, the configuration,
 * the article's lock state, loaded article detail and writable shopping lists. onClick maps the
 * tapped item's id to an action. The two catalog actions fire events through getEventHandler and
 * do not navigate themselves. The flag must be set before the items are built, or the wrong
 * catalog entry appears.
 */
package com.pelmeria.wholesale.component.catalog.export;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.catalog.event.ReconstructArticleEvent;
import com.pelmeria.android.component.catalog.export.DefaultArticleExportDialog;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.event.ShowPaperCatalogSelectionEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.model.authorization.WHPermission;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/wholesale", productId = WHArticleExportDialog.class)
public class DefaultWHArticleExportDialog extends DefaultArticleExportDialog implements WHArticleExportDialog {

    /**
     * Ids for the two catalog actions. onClick matches them in the same switch as the inherited
     * MENU_ ids, so they must stay distinct from those.
     */
    public static final int MENU_SHOW_IN_CATALOG = 1000;
    public static final int MENU_SHOW_IN_PDF_CATALOG = 1001;

    /**
     * False by default, so the menu offers the paged catalog entry unless a caller sets this.
     */
    private boolean _openedFromPdfCatalog;


    @Override
    public void setOpenedFromPdfCatalog(boolean isPagedCatalog) {
        _openedFromPdfCatalog = isPagedCatalog;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is a position in the shown menu, but the action is chosen by the item's id. The
        // order in which getListItems adds items therefore does not affect dispatch, and an id not
        // matched below does nothing.
        ListItem item = _menuItems.get(which);
        int id = (int)item.getId();
        switch (id) {
            case MENU_NEW_LIST:
                addToNewList();
                break;
            case MENU_EXTEND_LIST:
                extendList();
                break;
            case MENU_SHARE:
                shareArticle();
                break;
            case MENU_SHOW_IN_CATALOG:
                showInCatalog();
                break;
            case MENU_SHOW_IN_PDF_CATALOG:
                showInPdfCatalog();
                break;
            default:
                break;
        }
    }


    @Override
    protected List<ListItem> getListItems(Context context) {
        App application = App.getInstance();
        List<ListItem> list = new ArrayList<ListItem>();
        User user = application.getCurrentUser();
        // A missing article counts as unlocked. Sharing is enabled only once article detail is
        // loaded.
        boolean isLocked = _article != null && _article.isLocked();
        boolean isShareEnabled = (_articleDetail != null);

        // Check for each shopping list if it is writable
        boolean writableListExists = false;
        // One writable list is enough to make extending possible. For example, two lists that are
        // both read-only leave the flag false, and with no lists at all it also stays false.
        for (ShoppingList shoppingList : user.getShoppingListManager().getLists()) {
            if (!shoppingList.isReadOnly()) {
                writableListExists = true;
                break;
            }
        }

        // Add 'Add to shopping list' menu items
        if (application.getConfigBool(R.bool.canExportArticlesToList)) {
            // Each list item is added only with its permission. It is still listed when the
            // article is locked, but with its flag false.
            if (user.hasPermission(Permission.CREATE_SHOPPINGLIST)) {
                list.add(buildItem(context.getString(R.string.new_list), MENU_NEW_LIST, !isLocked));
            }
            if (user.hasPermission(Permission.UPDATE_SHOPPINGLIST)) {
                list.add(buildItem(context.getString(R.string.extend_list), MENU_EXTEND_LIST, !isLocked && writableListExists));
            }
        }

        if (!_hideShareOption) {
            list.add(buildItem(context.getString(R.string.share), MENU_SHARE, isShareEnabled));
        }

        // At most one catalog entry is added, and only with VIEW_CATALOG. From a paged catalog it
        // is the assortment entry with MENU_SHOW_IN_CATALOG and is always active. Otherwise it is
        // the catalog entry with MENU_SHOW_IN_PDF_CATALOG and is active only when article detail
        // is loaded.
        if (user.hasPermission(WHPermission.VIEW_CATALOG)) {
            if (_openedFromPdfCatalog) {
                list.add(buildItem(context.getString(R.string.show_article_in_sortiment), MENU_SHOW_IN_CATALOG, true));
            } else {
                boolean isShowInCatalogActive = (_articleDetail != null);
                list.add(buildItem(context.getString(R.string.show_article_in_catalog), MENU_SHOW_IN_PDF_CATALOG, isShowInCatalogActive));
            }
        }

        return list;
    }


    protected void showInCatalog() {
        // Hands the article to the event handler as a reconstruct event, and the handler decides
        // how it is shown in the assortment.
        ReconstructArticleEvent event = new ReconstructArticleEvent(_article);
        getEventHandler().handleEvent(event);
    }


    protected void showInPdfCatalog() {
        Context context = getContext();
        // Nothing happens without loaded article detail, which matches the inactive menu state set
        // in getListItems.
        if (_articleDetail != null) {
            PaperCatalogReference[] refs = _article.getPaperCatalogReferences();
            // With no paper catalog reference, a cancelable info alert with a single OK button is
            // shown, and the button only closes it.
            if (refs.length == 0) {
                AlertDialog.Builder ad = new AlertDialog.Builder(context);
                AlertDialog dialog = ad.create();
                dialog.setTitle(context.getString(R.string.show_article_in_catalog));
                dialog.setMessage(context.getString(R.string.article_pdf_not_found));
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), (DialogInterface.OnClickListener)null);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            } else {
                PaperCatalogReference ref = refs[0];
                int catalogId = ref.getPaperCatalogId();
                // The page opens directly only when there is exactly one reference and its catalog
                // exists. For example, one reference to a catalog that does not exist, or two
                // references, both lead to the selection event with all references and the article
                // name.
                if (refs.length == 1 && PaperCatalog.exists(catalogId)) {
                    // Both loads block the calling thread before the page event is fired at the
                    // reference's page index.
                    PaperCatalogInfo info = PaperCatalogInfo.loadSynchronously(catalogId);
                    PaperCatalog pc = PaperCatalog.loadSynchronously(catalogId);
                    OpenPaperCatalogPageEvent event = new OpenPaperCatalogPageEvent(info, pc, ref.getPageIndex());
                    getEventHandler().handleEvent(event);
                } else {
                    ShowPaperCatalogSelectionEvent event = new ShowPaperCatalogSelectionEvent(refs, _article.getName());
                    getEventHandler().handleEvent(event);
                }
            }
        }
    }
}
