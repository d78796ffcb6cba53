/*
 * Drives shop setup and shop switching as a chain of asynchronous steps that ends in a listener
 * callback through finish. setupShop asks ShopSelectionService to set up the shop. Depending on
 * which callback it gets, it picks a shop automatically (when only one exists or only one matches
 * the locale), shows a selection dialog, shows a retry dialog, or goes on to login and sync.
 * selectShop may log out first, then opens a shop-change transaction. syncIfNeeded and startSync
 * later commit or roll back that transaction depending on whether a sync was needed and how it
 * ended.
 */
package com.pelmeria.android.service.shopselection;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.StorageError;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.service.login.LoginManager;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.login.LogoutResponseHandler;
import com.pelmeria.android.service.sync.DefaultSyncErrorHandler;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.service.sync.SyncViewController;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Product(path = "commerce", productId = ShopSelectionManager.class)
public class ShopSelectionManagerImpl implements ShopSelectionManager {

    private static final boolean LOG_DEBUG = false;

    /**
     * Guards setupShop against overlapping runs; cleared by finish, by setInProgress and by the
     * retry button.
     */
    private boolean _inProgress;

    public ShopSelectionManagerImpl() {
    }

    @Override
    public void selectShop(final ActivityBase activity, final int shopId, final ShopSelectionListener listener) {
        App app = activity.getApp();
        User user = app.getCurrentUser();
        // Logout happens only when the user is logged in, the logoutOnShopChange flag is set and
        // the target differs from the currently selected shop. Cancelling the logout aborts with
        // false, while both a completed and a failed logout still go on with the switch.
        if (user.isLoggedIn() && app.getConfigBool(R.bool.logoutOnShopChange) && shopId != user.getSelectedShopId()) {
            LoginManager loginManager = app.getLoginManager();
            loginManager.logout(activity, new LogoutResponseHandler() {
                @Override
                public void logoutRequestCancelled() {
                    finish(false, listener);
                }

                @Override
                public void logoutRequestCompleted() {
                    doSelectShop(activity, shopId, listener);
                }

                @Override
                public void logoutRequestFailed(Exception exception) {
                    doSelectShop(activity, shopId, listener);
                }
            });
        } else {
            doSelectShop(activity, shopId, listener);
        }
    }

    @Override
    public void setupShop(final ActivityBase activity, final ShopSelectionListener listener) {
        // A call made while a run is active is ignored, and its listener is never called.
        if (!_inProgress) {
            _inProgress = true;
            App app = activity.getApp();
            ShopSelectionService shopSelectionService = app.getShopSelectionService();

            // Passes true so the service shows its loading indicator while configurations are
            // loaded.
            shopSelectionService.setupShop(activity, true, new ShopSelectionService.Callback() {
                @Override
                public void onShopSelectionNeeded(List<ShopConfiguration> shopConfigurations) {
                    chooseShop(activity, shopConfigurations, listener);
                }

                @Override
                public void onShopSelectionCompleted(ShopConfiguration shopConfiguration) {
                    loginAndSyncIfNeeded(activity, listener);
                }


                @Override
                public void onShopSelectionError(CoreError coreError) {
                    showRetryDialog(activity, coreError, listener);
                }

                @Override
                public void onShopsChanged(List<ShopConfiguration> shopConfigurations) {
                    handleChangedShops(activity, shopConfigurations, listener);
                }
            });
        }
    }

    /**
     * Clears the guard before notifying, so the listener may start a new setupShop from inside
     * onShopSelected.
     */
    protected void finish(boolean ok, ShopSelectionListener listener) {
        _inProgress = false;
        listener.onShopSelected(ok);
    }

    protected void showShopSelectionDialog(final ActivityBase activity, final List<ShopConfiguration> shopConfigurations, final ShopSelectionListener listener) {
        final String[] choices = new String[shopConfigurations.size()];
        for (int i = 0; i < shopConfigurations.size(); i++) {
            choices[i] = shopConfigurations.get(i).getName();
        }
        // Index 0 is preselected, so the checked position read on OK points at a real entry unless
        // the list is empty.
        int selectedShopIndex = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.shop_selection);
        // A null item listener means tapping a name only moves the check mark; the choice takes
        // effect only when OK is pressed.
        builder.setSingleChoiceItems(choices, selectedShopIndex, null);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                int selectedShopIndex = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                final ShopConfiguration shopConfiguration = shopConfigurations.get(selectedShopIndex);
                // Goes through selectShop rather than doSelectShop, so the logout-on-change rule
                // also applies to a manually chosen shop.
                selectShop(activity, shopConfiguration.getDomainId(), listener);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish(false, listener);
            }
        });

        Dialog aDialog = builder.create();
        // With outside touches disabled, the dialog closes only through OK or back, and back
        // reaches the cancel listener and finish(false).
        aDialog.setCanceledOnTouchOutside(false);
        activity.showDialog(aDialog);
    }

    protected void setInProgress(boolean inProgress) {
        _inProgress = inProgress;
    }

    /**
     * A single configuration is taken directly. Otherwise locale matching must leave exactly one
     * shop, and zero or several matches fall back to the dialog listing all configurations.
     * Example: shops en_GB, en_US, fr_FR and device locale en_US give one match, en_US, which is
     * selected without a dialog.
     */
    private void chooseShop(ActivityBase activity, List<ShopConfiguration> shopConfigurations, final ShopSelectionListener listener) {
        ShopConfiguration selectedShopConfiguration = null;

        if (shopConfigurations.size() == 1) {
            selectedShopConfiguration = shopConfigurations.get(0);
        } else {
            List<ShopConfiguration> matchingShops = getMatchingShopConfigurations(shopConfigurations);
            if (matchingShops.size() == 1) {
                selectedShopConfiguration = matchingShops.get(0);
            }
        }

        if (selectedShopConfiguration != null) {
            selectShop(activity, selectedShopConfiguration.getDomainId(), listener);
        } else {
            showShopSelectionDialog(activity, shopConfigurations, listener);
        }
    }

    /**
     * startShopChange opens the transaction that syncIfNeeded or startSync later commits, or that
     * startSync rolls back on sync failure.
     */
    private void doSelectShop(ActivityBase activity, final int shopId, final ShopSelectionListener listener) {
        App app = activity.getApp();

        // When logoutOnShopChange is set, the current user is marked non-anonymous before the
        // change starts.
        if (app.getConfigBool(R.bool.logoutOnShopChange)) {
            app.getCurrentUser().setAnonymous(false);
        }

        final ShopSelectionService shopConfigService = app.getShopSelectionService();
        shopConfigService.startShopChange(shopId);
        loginAndSyncIfNeeded(activity, listener);
    }

    /**
     * Only the four remote StorageError codes get specific texts; any other code, including
     * non-storage errors, shows the generic unknown_error text.
     */
    private String getErrorMessage(Context context, int errorCode) {
        int msg;

        switch (errorCode) {
            case StorageError.REMOTE_TRANSPORT:
                msg = R.string.no_network_connection;
                break;
            case StorageError.REMOTE_TEMPORARY:
                msg = R.string.maintenance_mode;
                break;
            case StorageError.REMOTE_PERMANENT:
                msg = R.string.update_application_due_to_sync_error;
                break;
            case StorageError.REMOTE_OTHER:
                msg = R.string.unknown_server_error;
                break;
            default:
                msg = R.string.unknown_error;
                break;
        }
        return context.getString(msg);
    }

    /**
     * Filters by language first and uses the country only to narrow several language matches. One
     * language match is returned even if its country differs. Several language matches with no
     * matching country give an empty list. TextUtils.equals treats two nulls as equal and null
     * versus a value as different.
     */
    private List<ShopConfiguration> getMatchingShopConfigurations(List<ShopConfiguration> shopConfigurations) {
        Locale currentLocale = Locale.getDefault();
        String currentLanguage = currentLocale.getLanguage();
        String currentCountry = currentLocale.getCountry();

        List<ShopConfiguration> matchingShopConfigs = new ArrayList<ShopConfiguration>();
        List<ShopConfiguration> matchingLangShopConfigs = new ArrayList<ShopConfiguration>();

        for (ShopConfiguration shopConfig : shopConfigurations) {
            if (TextUtils.equals(shopConfig.getLanguage(), currentLanguage)) {
                matchingLangShopConfigs.add(shopConfig);
            }
        }

        if (matchingLangShopConfigs.size() > 1) {
            // several shops match the language => also check country
            for (ShopConfiguration shopConfig : matchingLangShopConfigs) {
                if (TextUtils.equals(shopConfig.getCountry(), currentCountry)) {
                    matchingShopConfigs.add(shopConfig);
                }
            }
        } else {
            matchingShopConfigs.addAll(matchingLangShopConfigs);
        }

        return matchingShopConfigs;
    }

    /**
     * Handle the case that the list of configured shops has changed. Select
     * the shop if only one is left, otherwise launch the shop selection
     * dialog to select a shop.
     */
    private void handleChangedShops(ActivityBase activity, List<ShopConfiguration> shopConfigurations, final ShopSelectionListener listener) {
        ShopConfiguration selectedShopConfig = null;
        // Unlike chooseShop, no locale matching is done: anything other than exactly one remaining
        // shop opens the dialog.
        if (shopConfigurations.size() == 1) {
            selectedShopConfig = shopConfigurations.get(0);
        }
        if (selectedShopConfig != null) {
            selectShop(activity, selectedShopConfig.getDomainId(), listener);
        } else {
            showShopSelectionDialog(activity, shopConfigurations, listener);
        }
    }

    /**
     * A failed login does not stop the flow; sync is attempted whether login completes or fails.
     */
    private void loginAndSyncIfNeeded(final ActivityBase activity, final ShopSelectionListener listener) {
        App app = activity.getApp();
        LoginService loginService = app.getLoginService();

        if (loginService.isLoginNeeded()) {
            LoginManager lm = app.getLoginManager();

            lm.reauthenticateOrShowLoginScreen(activity, new LoginManager.LoginCallback() {
                @Override
                public void onLoginCompleted() {
                    syncIfNeeded(activity, listener);
                }

                @Override
                public void onLoginFailed() {
                    syncIfNeeded(activity, listener);
                }
            });
        } else {
            syncIfNeeded(activity, listener);
        }
    }

    /**
     * Back is mapped to the negative button, so pressing back counts as Cancel and ends the run
     * with false.
     */
    private void showRetryDialog(final ActivityBase activity, final CoreError coreError, final ShopSelectionListener listener) {
        Context context = activity;
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setBackKeyAsButtonClick(DialogInterface.BUTTON_NEGATIVE);
        builder.setTitle(context.getString(R.string.error));
        String msg = getErrorMessage(context, coreError.getCode());
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // setupShop ignores calls while the flag is set, so it must be cleared before the
                // retry can start a new run.
                _inProgress = false;
                setupShop(activity, listener);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish(false, listener);
            }
        });
        Dialog aDialog = builder.create();
        aDialog.setCanceledOnTouchOutside(false);
        activity.showDialog(aDialog);
    }

    /**
     * On failure inside a shop-change transaction, the change is rolled back, credentials are
     * cleared when logoutOnShopChange is set, the selected domain id is refreshed, and false is
     * reported. On success, an open transaction is committed before true is reported.
     */
    private void startSync(final ActivityBase activity, final ShopSelectionListener listener) {
        final App app = activity.getApp();
        final ShopSelectionService shopSelectionService = app.getShopSelectionService();

        SyncService.SyncCompletionListener listener2 = new SyncService.SyncCompletionListener() {

            @Override
            public void onSyncFailed(SyncHandle syncHandle) {
                if (shopSelectionService.isInShopChangeTransaction()) {
                    shopSelectionService.rollbackShopChange();
                    if (app.getConfigBool(R.bool.logoutOnShopChange)) {
                        User user = app.getCurrentUser();
                        user.clearCredentials();
                    }
                    shopSelectionService.updateSelectedDomainId();
                    finish(false, listener);
                } else {
                    finish(false, listener);
                }
            }

            @Override
            public void onSyncFinished(SyncHandle syncHandle) {
                if (shopSelectionService.isInShopChangeTransaction()) {
                    shopSelectionService.commitShopChange();
                }
                finish(true, listener);
            }
        };

        SyncService service = app.getSyncService();
        service.startSync(listener2, new SyncViewController(activity), new DefaultSyncErrorHandler(activity));
    }

    private void syncIfNeeded(final ActivityBase activity, final ShopSelectionListener listener) {
        App app = activity.getApp();

        ShopSelectionService service = app.getShopSelectionService();
        service.getSelectedShopId();

        final ShopSelectionService shopSelectionService = app.getShopSelectionService();
        // The selected domain id is refreshed before deciding whether a sync is needed.
        shopSelectionService.updateSelectedDomainId();

        SyncService syncService = app.getSyncService();

        if (syncService.isSyncNeeded()) {
            startSync(activity, listener);
        } else {
            // No sync is needed, so an open shop change is committed at once and the run counts as
            // successful.
            if (shopSelectionService.isInShopChangeTransaction()) {
                shopSelectionService.commitShopChange();
            }
            finish(true, listener);
        }
    }
}
