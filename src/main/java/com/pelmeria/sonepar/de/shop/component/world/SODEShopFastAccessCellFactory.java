/*
 * Builds the shop's list of fast-access cells for a user role. A builder appends cells in a fixed
 * order: text search, quick search, quotes, scanner, shopping lists, orders. Each step except text
 * search adds its cell only when a config flag, the scanner setting or a role permission allows
 * it. The quotes cell is built here from an event, an icon and a label, while the other cells come
 * from the parent factory.
 */
package com.pelmeria.sonepar.de.shop.component.world;

import com.pelmeria.android.App;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.sonepar.de.shop.event.quotes.OpenQuoteListEvent;
import com.pelmeria.sonepar.de.shop.model.authorization.SODEShopPermission;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.world.fastaccess.DefaultFastAccessCellFactory;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessCellFactory;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessCellUI;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/wholesale/de/shop", productId = FastAccessCellFactory.class)
public class SODEShopFastAccessCellFactory extends DefaultFastAccessCellFactory {

    /**
     * Inner class, so it can call the outer factory's create methods; each instance owns the list
     * it fills and serves one call of getFastAccessCells.
     */
    private class Builder {
        private List<FastAccessCellUI> list = new ArrayList<>();
        private Role role;

        Builder(Role role) {
            this.role = role;
        }

        /**
         * The text search cell is added for every role, with no permission check.
         */
        Builder search() {
            list.add(createTextSearchCell());
            return this;
        }

        Builder quickSearch() {
            // Depends only on the app config flag, not on the role.
            if (App.getInstance().getConfigBool(R.bool.hasQuickAddSearch)) {
                list.add(createQuickSearchCell());
            }
            return this;
        }

        Builder quotes() {
            // The role needs the shop-specific quote permission before the quotes cell is added.
            if (role.hasPermission(SODEShopPermission.READ_QUOTES)) {
                list.add(createQuotesCell());
            }

            return this;
        }

        Builder scanner() {
            if (isScannerEnabled()) {
                list.add(createScannerCell());
            }
            return this;
        }

        Builder shoppingLists() {
            if (role.hasPermission(Permission.READ_SHOPPINGLIST)) {
                list.add(createShoppingListsCell());
            }
            return this;
        }

        Builder orders() {
            if (role.hasPermission(Permission.READ_ORDER)) {
                list.add(createOrderCell());
            }
            return this;
        }

        List<FastAccessCellUI> getFastAccessCells() {
            return list;
        }
    }

    @Override
    public List<FastAccessCellUI> getFastAccessCells(Role role) {
        Builder builder = new Builder(role);
        // The call order sets the display order of the cells, and skipped steps leave no gap.
        builder.search().quickSearch().quotes().scanner().shoppingLists().orders();

        return builder.getFastAccessCells();
    }

    /**
     * Tapping the cell fires an OpenQuoteListEvent, which the shop's root and tablet handlers turn
     * into the quote list screen.
     */
    protected FastAccessCellUI createQuotesCell() {
        return createCell(new OpenQuoteListEvent(),
                R.drawable.fast_access_quotes,
                R.string.world_quotes);
    }
}
