/*
 * Decides whether a paper catalog is offered. Catalogs not flagged as e-partner are always
 * available; e-partner ones are available only when the current user's role carries the e-partner
 * permission. init must run first: it keeps the context, starts loading the home model and
 * subscribes to role updates. Both results come back through the observer callbacks, so until they
 * do the permission reads false and the home is null. The home model supplies the registration URL
 * that is opened when the user taps an unavailable catalog.
 */
package com.pelmeria.sonepar.de.component.catalog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.home.Home;
import com.pelmeria.android.model.shop.home.HomeObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogAvailabilityStrategy;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.sonepar.de.model.authorization.SoneparDEPermission;
import com.pelmeria.sonepar.de.resources.SoneparDEHomeFields;
import com.pelmeria.sonepar.de.resources.SoneparDEPaperCatalogInfoFields;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/de", productId = PaperCatalogAvailabilityStrategy.class)
public class SoneparDEPaperCatalogAvailabilityStrategy  implements PaperCatalogAvailabilityStrategy, RoleObserver, HomeObserver {

    /**
     * False until the first onRoleUpdated, so e-partner catalogs start out unavailable.
     */
    private boolean _hasEPartnerPermission;
    private Context _context;
    private Home _home;

    @Override
    public void init(Context context) {
        _context = context;
        Home.load(this);
        App app = App.getInstance();
        User user = app.getCurrentUser();
        user.addRoleObserver(this, true);
    }

    @Override
    public boolean isPaperCatalogAvailable(PaperCatalogInfo paperCatalogInfo) {
        SoneparDEPaperCatalogInfoFields paperCatalogInfoFields = (SoneparDEPaperCatalogInfoFields) paperCatalogInfo.getPaperCatalogInfoFields();
        // Equivalent to "not e-partner, or permitted". An e-partner catalog without the permission
        // gives false; any other catalog gives true regardless of the permission.
        return !paperCatalogInfoFields.isEPartnerCatalog() || (paperCatalogInfoFields.isEPartnerCatalog() && _hasEPartnerPermission);
    }

    @Override
    public void onHomeUnavailable(int homeId, int state, int error) {
        // Only logged. _home keeps its previous value, which is null if no home was ever
        // delivered.
        Log.w("IFXShop", "Could not load home model, error=" + error);
    }

    @Override
    public void onHomeUpdated(Home pModel) {
        _home = pModel;
    }

    @Override
    public void onRoleUpdated(Role pRole) {
        _hasEPartnerPermission = pRole.hasPermission(SoneparDEPermission.E_PARTNER_PERMISSION);
    }

    @Override
    public void unavailablePaperCatalogClicked() {
        // Relies on onHomeUpdated having already run; if the home load failed or has not finished,
        // _home is still null here and the click is ignored.
        if (_home == null) {
            Log.w("IFXShop", "Home model not loaded, cannot open registration page");
            return;
        }
        SoneparDEHomeFields homeFields = (SoneparDEHomeFields)_home.getFields();
        String url = homeFields.getEPartnerRegistrationURL();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If no activity can be started for the view intent, a short toast is shown instead of
        // calling startActivity.
        if (IntentUtil.isIntentStartable(_context, i))
        {
            _context.startActivity(i);
        }
        else
        {
            Toast.makeText(_context, "No application found to open this URL", Toast.LENGTH_SHORT).show();
        }
    }
}
