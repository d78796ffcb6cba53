/*
 * Checks that exporting the basket to a new shopping list takes only the positions still checked
 * in the basket's edit mode. The test puts two articles in the basket through ListUtil, opens the
 * basket tab, selects its options item, unchecks the second article, and exports through the
 * export button and the "New list" choice, naming the list in a dialog. It then finds the list by
 * name among the current user's shopping lists and checks its positions.
 */
package com.pelmeria.android.component.common.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.basket.BasketJobTest;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.sync.SyncJobTest;
import com.pelmeria.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The basket's positions, chosen in its edit mode, are exported through the export button
 * to a new shopping list; a position whose check box is tapped is left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ExportJobTest {

    @Test
    public void basketPositionsExportToANewList() throws Exception {
        Activity main = AppHost.launch();
        Article article = null;
        Article other = null;
        // Scanning ids from 0, the first article found is kept as article and the next as other;
        // the loop ends when both are found or the ids run out.
        for (int id = 0; other == null && id < 100000; id++) {
            Article found = (Article) App.getInstance().getResourceModelManager().getModelSynchronously(ResourceId.ARTICLE, new Ident32(id));
            if (article == null) {
                article = found;
            } else {
                other = found;
            }
        }
        // Two of the first and one of the other go straight into the basket without the screens.
        ListUtil.addToBasket(article, 2);
        ListUtil.addToBasket(other, 1);
        BasketJobTest.tapTab(main, "Basket");
        NavigationController basket = SyncJobTest.navController(main, "basket");
        // The options item is handed to the view controller directly as a fake menu item, not
        // through a menu tap.
        basket.getCurrentViewController().onOptionsItemSelected(new RoboMenuItem(101));
        AppHost.settle();
        // a tap on the other position's check box leaves it out
        View otherRow = BasketJobTest.row(BasketJobTest.find(main.getWindow().getDecorView(), other.getName()));
        // The check box is found within the other article's row, so only that position is left
        // out.
        BasketJobTest.touch(otherRow.findViewById(com.pelmeria.ifxshop.R.id.checkbox));

        BasketJobTest.touch(main.getWindow().getDecorView().findViewById(com.pelmeria.ifxshop.R.id.export_button));
        BasketJobTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "New list");
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(com.pelmeria.ifxshop.R.id.list_name)).setText("Export 1");
        // The positive button of the name dialog creates the list with the typed name.
        BasketJobTest.touch(nameDialog.getButton(DialogInterface.BUTTON_POSITIVE));

        ShoppingList exported = null;
        // Keeps the last list named "Export 1", or null when there is none.
        for (ShoppingList list : App.getInstance().getCurrentUser().getShoppingListManager().getLists()) {
            exported = "Export 1".equals(list.getName()) ? list : exported;
        }
        assertNotNull(exported);
        // One position only: the unchecked article is left out.
        assertEquals(1, exported.getPositions().size());
        // The exported quantity of the first article must be at least the two put into the basket.
        assertTrue(exported.getTotalQuantity(article.getArticleId()) >= 2);
    }
}
