/*
 * Builds the ordered list of fast-access cells shown for a user role. getFastAccessCells decides
 * which cells to add from an app config flag, the scanner status and two role permissions. Each
 * added cell comes from createCell, which asks the injected ComponentFactory for a fresh
 * FastAccessCellUI and gives it a model holding the click event, a resolved icon and a resolved
 * title. The create methods are protected, so a subclass can replace single cells or the shared
 * createCell step.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import android.content.Context;
import android.content.res.Resources;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.ScanHelper;
import com.pelmeria.android.component.search.ScannerStatus;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenQuickSearchEvent;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/wholesale", productId = FastAccessCellFactory.class)
public class DefaultFastAccessCellFactory implements FastAccessCellFactory {

    @Inject
    private Context _context;
    @Inject
    private ComponentFactory _factory;


    @Override
    public List<FastAccessCellUI> getFastAccessCells(Role role) {
        // A new list is returned on every call, always in this order: text search, quick search,
        // scanner, shopping lists, orders. A role with neither permission, on a device with no
        // usable scanner and with the flag off, still gets the single text-search cell.
        List<FastAccessCellUI> fastAccessCells = new ArrayList<>();
        App app = App.getInstance();

        fastAccessCells.add(createTextSearchCell());
        if (app.getConfigBool(R.bool.hasQuickAddSearch)) {
            fastAccessCells.add(createQuickSearchCell());
        }
        if (isScannerEnabled()) {
            fastAccessCells.add(createScannerCell());
        }
        if (role.hasPermission(Permission.READ_SHOPPINGLIST)) {
            FastAccessCellUI shoppingListsCell = createShoppingListsCell();
            fastAccessCells.add(shoppingListsCell);
        }
        if (role.hasPermission(Permission.READ_ORDER)) {
            fastAccessCells.add(createOrderCell());
        }

        return fastAccessCells;
    }

    protected FastAccessCellUI createOrderCell() {
        return createCell(new OpenOrdersEvent(), R.drawable.fast_access_order, R.string.fast_access_orders);
    }

    protected FastAccessCellUI createQuickSearchCell() {
        return createCell(new OpenQuickSearchEvent(), R.drawable.fast_access_e_number, R.string.fast_access_quick_add);
    }

    protected FastAccessCellUI createScannerCell() {
        return createCell(new OpenScannerEvent(), R.drawable.fast_access_scanner, R.string.fast_access_scanner);
    }

    protected FastAccessCellUI createShoppingListsCell() {
        return createCell(new OpenShoppingListsEvent(),
                R.drawable.fast_access_shoppinglist,
                R.string.fast_access_shoppinglists);
    }

    protected FastAccessCellUI createTextSearchCell() {
        return createCell(new OpenTextSearchEvent(),
                R.drawable.fast_access_search,
                R.string.fast_access_search);
    }

    /**
     * The drawable and string are looked up here through the injected Context. The model therefore
     * holds ready-to-show values, not resource ids, despite its setter names.
     */
    protected FastAccessCellUI createCell(TrackableEvent event, int imageResId, int titleResId) {
        final Resources resources = _context.getResources();
        FastAccessCellUI cell = _factory.create(FastAccessCellUI.class);
        FastAccessCellModel model = new FastAccessCellModel();
        model.setEvent(event);
        model.setIconResId(resources.getDrawable(imageResId));
        model.setTitleResId(resources.getString(titleResId));
        cell.setModel(model);
        return cell;
    }

    /**
     * Both OK and AUTOFOCUS_UNAVAILABLE count as usable, so a camera that cannot autofocus still
     * gets the scanner cell; any other status hides it. A new ScanHelper is created on each check.
     */
    protected boolean isScannerEnabled() {
        ScanHelper scanHelper = _factory.create(ScanHelper.class);
        ScannerStatus scannerEnabled = scanHelper.getScannerStatus(_context);
        return scannerEnabled == ScannerStatus.OK ||
                scannerEnabled == ScannerStatus.AUTOFOCUS_UNAVAILABLE;
    }
}
