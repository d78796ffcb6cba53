/*
 * Routes navigation events for the tablet app's root screen to view controllers, dialogs and
 * popups. handleEvent checks the event's type and calls the matching handler; if no handler
 * matches, or the handler returns false, the event goes to the parent handler. Handlers push
 * controllers onto the shared NavigationController, show screens fullscreen, or show dialog
 * actions that are cached by key in a map so that reopening one reuses it. The handler also tracks
 * the dialog shown most recently and the current search mode. Reconstruct events first rewind the
 * stack with goHome and then dispatch a new open event through handleEvent again.
 */
package com.pelmeria.wholesale.event.handler;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.NavigationControllerDialogAction;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.popup.ViewControllerPopup;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.account.AccountViewController;
import com.pelmeria.android.component.account.event.OpenOrderEvent;
import com.pelmeria.android.component.account.shoppinglist.ShoppingListViewController;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.catalog.articledetail.availability.AvailabilityViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenAvailabilityEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.catalog.event.ReconstructArticleEvent;
import com.pelmeria.android.component.catalog.event.ReconstructDepartmentEvent;
import com.pelmeria.android.component.order.OrdersViewController;
import com.pelmeria.android.component.order.orderdetail.OrderDetailViewController;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.attribute.DepartmentAttributeSearchTabletController;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CheckoutSuccessEvent;
import com.pelmeria.android.event.events.OpenAccountEvent;
import com.pelmeria.android.event.events.OpenAttributeSearchEvent;
import com.pelmeria.android.event.events.OpenBasketEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.papercatalog.component.PaperCatalogViewController;
import com.pelmeria.android.papercatalog.component.contents.TabletPaperCatalogContentsViewController;
import com.pelmeria.android.papercatalog.component.search.PaperCatalogSearchViewController;
import com.pelmeria.android.papercatalog.component.search.SearchMode;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogEvent;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.event.SearchModeChangeEvent;
import com.pelmeria.android.papercatalog.event.ShowAllCatalogsEvent;
import com.pelmeria.android.papercatalog.event.ShowPaperCatalogSelectionEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.component.catalog.CatalogSelectionViewController;
import com.pelmeria.wholesale.component.catalog.PaperCatalogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Root event handler for Wholesale tablet app.
 *
 * <p>This class handles some paper catalog navigation events and delegates remaining events to a parent event handler.
 */
public class WHTabletRootEventHandler implements EventHandler
{
    private static final String CLASS_NAME = WHTabletRootEventHandler.class.getSimpleName();
    private static final boolean LOG_DEBUG = false;

    /**
     * Keys for _dialogActions; each one names a dialog that is built once and reused when the same
     * key is shown again.
     */
    private static final String DIALOG_ACTION_ACCOUNT = "account";
    private static final String DIALOG_ACTION_LISTS = "lists";
    private static final String DIALOG_ACTION_BASKET = "basket";
    private static final String DIALOG_ACTION_SEARCH = "search";
    private static final String DIALOG_ACTION_ORDERS = "orders";
    /**
     * Reserved key that showDialogAction never stores in the map, so each show with it builds a
     * fresh dialog.
     */
    private static final String DIALOG_ACTION_DO_NOT_KEEP = "dialog_action_do_not_keep";

    private ActivityBase _activity;
    private Context _context;
    private NavigationController _navController;
    private EventHandler _parentEventHandler;
    /**
     * Dialog actions cached by key. showDialogAction fills it lazily, checkout success empties it,
     * and a search mode change removes the search entry.
     */
    private Map<String, NavigationControllerDialogAction> _dialogActions;
    /**
     * Dialog shown last. Showing a different key dismisses it, and checkout success sets it to
     * null.
     */
    private NavigationControllerDialogAction _currentDialogAction;
    /**
     * Built once in the constructor and reused by every text search made outside paper catalog
     * mode.
     */
    private SearchViewController _attributeSearchViewController;

    /**
     * Decides which screen handleOpenTextSearchEvent opens; it changes only through setSearchMode.
     */
    private SearchMode _searchMode = SearchMode.DEFAULT; // the default search mode

    public WHTabletRootEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler)
    {
        super();

        // The same activity object serves as both the context and the activity.
        _context = activity;
        _activity = activity;
        _navController = navController;
        _parentEventHandler = parentEventHandler;

        _dialogActions = new HashMap<String, NavigationControllerDialogAction>();
        // Runs after _context is assigned, because createAttributeSearch builds the controller
        // with _context and registers this handler on it.
        _attributeSearchViewController = createAttributeSearch();
    }


    ////////////////////////////////////
    //  PUBLIC METHODS
    ////////////////////////////////////

    public ActivityBase getActivity()
    {
        return _activity;
    }

    public App getApp()
    {
        return App.getInstance();
    }

    public Context getContext()
    {
        return _context;
    }

    public NavigationController getNavController()
    {
        return _navController;
    }

    public void goHome(boolean showPaperCatalogs)
    {

        // navideal counts how many controllers to pop; goHome pops them only after the loop has
        // finished.
        NavigationController navigationController = getNavController();
        int navideal = 0;

        // pop till we get to 'world', but first check if we need to switch from  pdf catalog viewing to app viewing
        Stack<ViewController> vcs = navigationController.getViewControllers();
        // Walks the stack from the top down to the first CatalogSelectionViewController and counts
        // every controller above it that is not the factory's world class. The count becomes the
        // number of back steps. The catalog selection controller is not counted, so it stays on the
        // stack, and it is switched to PDF or app catalogs before popping.
        for (int i = vcs.size()-1; i>=0; --i)
        {
            ViewController vc = vcs.get(i);
            // The factory may return a subclass for WorldViewController, so the exact runtime
            // class is compared. For example, with the stack [world, catalog selection,
            // department, article], the walk counts article and department, stops at catalog
            // selection and calls back(2). If there is no catalog selection controller, every
            // non-world controller in the stack is counted.
            Class<WorldViewController> worldClazz = Factory.instance.getClass(WorldViewController.class);


            if (vc instanceof CatalogSelectionViewController)
            {
                CatalogSelectionViewController csvc = (CatalogSelectionViewController)vc;
                if (showPaperCatalogs)
                {
                    csvc.showPdfCatalogs();
                }
                else
                {
                    csvc.showAppCatalogs();
                }
                break;
            }

            else if (!vc.getClass().equals(worldClazz))
            {
                navideal++;
            }
        }

        // Skips back() when the top of the stack is already the catalog selection or world
        // controller.
        if(navideal>0){
            navigationController.back(navideal);
        }
    }



    //////////////////////////////////////////////////////
    //  EVENT HANDLER INTERFACE IMPLEMENTATION
    //////////////////////////////////////////////////////

    public boolean handleEvent(Event event)
    {
        // Branches are checked in order and the first matching type wins, so a subclass event is
        // handled by whichever branch comes first.
        boolean result = false;
        if (event instanceof OpenPaperCatalogEvent)
        {
            result = handleOpenPaperCatalogEvent((OpenPaperCatalogEvent)event);
        }
        else if (event instanceof OpenPaperCatalogPageEvent)
        {
            result = handleOpenPaperCatalogPageEvent((OpenPaperCatalogPageEvent)event);
        }
        else if (event instanceof NavigateToPaperCatalogPageEvent)
        {
            result = handleNavigateToPaperCatalogPageEvent((NavigateToPaperCatalogPageEvent)event);
        }
        else if (event instanceof ReconstructArticleEvent)
        {
            result = handleReconstructArticleEvent((ReconstructArticleEvent)event);
        }
        else if (event instanceof ReconstructDepartmentEvent)
        {
            result = handleReconstructDepartmentEvent((ReconstructDepartmentEvent)event);
        }
        else if (event instanceof OpenOrderEvent)
        {
            result = handleOpenOrderEvent((OpenOrderEvent) event);
        }
        else if (event instanceof ShowPaperCatalogSelectionEvent)
        {
            result = handleShowPaperCatalogSelectionEvent((ShowPaperCatalogSelectionEvent) event);
        }
        else if (event instanceof OpenTextSearchEvent)
        {
            result = handleOpenTextSearchEvent((OpenTextSearchEvent) event);
        }
        else if(event instanceof ShowAllCatalogsEvent)
        {
            result = handleShowAllCatalogsEvent((ShowAllCatalogsEvent) event);
        }
        else if (event instanceof OpenAvailabilityEvent)
        {
            result = handleOpenAvailabilityEvent((OpenAvailabilityEvent) event);
        }
        else if (event instanceof OpenShoppingListsEvent)
        {
            result = handleOpenShoppingListsEvent((OpenShoppingListsEvent) event);
        }
        else if (event instanceof OpenOrdersEvent)
        {
            result = handleOpenOrdersEvent((OpenOrdersEvent) event);
        }
        else if (event instanceof SearchModeChangeEvent)
        {
            result = handleSearchModeChangeEvent((SearchModeChangeEvent) event);
        }
        else if (event instanceof OpenAccountEvent)
        {
            result = handleOpenAccountEvent((OpenAccountEvent) event);
        }
        else if (event instanceof OpenBasketEvent)
        {
            result = handleOpenBasketEvent((OpenBasketEvent) event);
        }
        else if (event instanceof CheckoutSuccessEvent)
        {
            result = handleCheckoutSuccessEvent((CheckoutSuccessEvent) event);
        }
        else if (event instanceof OpenAttributeSearchEvent)
        {
            result = handleOpenAttributeSearchEvent((OpenAttributeSearchEvent) event);
        }

        // Also runs when a matched handler returns false; a reconstruct handler returns false only
        // when its re-dispatched open event was not handled.
        if (!result && _parentEventHandler != null)
        {
            result = _parentEventHandler.handleEvent(event);
        }

        return result;
    }



    ////////////////////////////////////
    //  EVENT HANDLING METHODS
    ////////////////////////////////////

    protected boolean handleCheckoutSuccessEvent(CheckoutSuccessEvent event)
    {
        // Dismisses every cached dialog before the map is emptied, so the next show of any key
        // builds a new dialog.
        for (NavigationControllerDialogAction dialogAction : _dialogActions.values())
        {
            dialogAction.dismiss();
        }

        _dialogActions.clear();
        _currentDialogAction = null;

        return true;
    }

    protected boolean handleNavigateToPaperCatalogPageEvent(NavigateToPaperCatalogPageEvent event)
    {
        NavigationController navController = getNavController();
        // FLAG_CLEAR_TOP is set on the intent so that an existing catalog viewer in the stack
        // takes the new page instead of a second copy being pushed.
        Intent intent = new Intent(navController.getContext(), PaperCatalogViewController.class);
        intent.setFlags(NavigationController.FLAG_CLEAR_TOP);
        navController.addViewController(intent);
        // The page index is set after adding, on the controller then read from the top of the
        // navigation controller.
        PaperCatalogViewController paperCatalogViewController = (PaperCatalogViewController)navController.getCurrentViewController();
        paperCatalogViewController.setDisplayedPageIndex(event.getPageIndex());
        return true;
    }

    protected boolean handleOpenAccountEvent(OpenAccountEvent event)
    {
        // Account, basket, orders and lists all go through showDialogAction with their own key, so
        // each keeps one dialog between opens.
        Intent intent = new Intent(_activity, AccountViewController.class);
        showDialogAction(intent, DIALOG_ACTION_ACCOUNT);
        return true;
    }

    /**
     * handle OpenAvailabilityEvent
     *
     * @param event OpenAvailabilityEvent
     * @return true
     */
    protected boolean handleOpenAvailabilityEvent(OpenAvailabilityEvent event)
    {
        ActivityBase activity = _activity;
        // The stock id and track context go to the popup controller as intent extras under the
        // names "stockId" and "trackContext".
        final int stockId = event.getStockId();
        View anchorView = event.getSourceView();
        Intent intent = new Intent();
        intent.putExtra("stockId", stockId);
        intent.putExtra("trackContext", event.getTrackContext());
        try
        {
            // The controller is created through the factory, so an app-specific subclass may be
            // used. It gets the prepared intent before the popup is anchored under the source
            // view.
            AvailabilityViewController controller =
                    Factory.instance.create(AvailabilityViewController.class, _context);
            controller.setIntent(intent);
            ViewControllerPopup popup = new ViewControllerPopup(activity, getNavController(), controller);
            popup.showAsDropDown(anchorView);
        }
        catch (Exception e)
        {
            // A failure to create or show the popup is printed and swallowed. The method still
            // returns true, so the event does not reach the parent.
            e.printStackTrace();
        }

        return true;
    }

    protected boolean handleOpenBasketEvent(OpenBasketEvent event)
    {
        Intent intent = new Intent(_activity, BasketViewController.class);
        showDialogAction(intent, DIALOG_ACTION_BASKET);
        return true;
    }

    protected boolean handleOpenOrdersEvent(OpenOrdersEvent event)
    {
        Intent intent = new Intent(_activity, OrdersViewController.class);
        showDialogAction(intent, DIALOG_ACTION_ORDERS);
        return true;
    }

    protected boolean handleOpenPaperCatalogEvent(OpenPaperCatalogEvent event)
    {
        PaperCatalogInfo paperCatalogInfo = event.getPaperCatalogInfo();
        PaperCatalog paperCatalog = event.getPaperCatalog();
        // If either the info or the catalog is null, nothing is opened, but the event is still
        // consumed.
        if(paperCatalogInfo != null && paperCatalog != null) {

            setActivityTitle(event.getPaperCatalogInfo().getName());
            // The title is set first. If openPaperCatalog returns false, the contents view is not
            // pushed, though the event still counts as handled.
            if (!PaperCatalogUtil.openPaperCatalog(getContext(), event.getPaperCatalogInfo(), event.getPaperCatalog()))
            {
                return true;
            }
            Intent intent = new Intent(getContext(), TabletPaperCatalogContentsViewController.class);
            getNavController().addViewController(intent);
        }
        return true;
    }

    protected boolean handleOpenPaperCatalogPageEvent(OpenPaperCatalogPageEvent event)
    {
        PaperCatalogInfo paperCatalogInfo = event.getPaperCatalogInfo();
        PaperCatalog paperCatalog = event.getPaperCatalog();
        if(paperCatalogInfo != null && paperCatalog != null)
        {
            setActivityTitle(event.getPaperCatalogInfo().getName());

            // Rewinds to catalog selection in PDF mode before the viewer is pushed, so the page
            // view sits directly above the selection screen.
            goHome(true);//we want pdf view
            if (!PaperCatalogUtil.openPaperCatalog(getContext(), event.getPaperCatalogInfo(), event.getPaperCatalog()))
            {
                return true;
            }
            NavigationController navController = getNavController();
            Intent intent = new Intent(getContext(), PaperCatalogViewController.class);
            navController.addViewController(intent);
            // The page index is applied to the viewer read from the top of the stack right after
            // it is added.
            PaperCatalogViewController paperCatalogViewController = (PaperCatalogViewController)navController.getCurrentViewController();
            paperCatalogViewController.setDisplayedPageIndex(event.getPageIndex());
        }
        return true;
    }

    protected boolean handleOpenShoppingListsEvent(OpenShoppingListsEvent event)
    {
        Intent intent = new Intent(_activity, ShoppingListViewController.class);
        showDialogAction(intent, DIALOG_ACTION_LISTS);
        return true;
    }

    /**
     * handles event
     * @param event event
     * @return true
     */
    protected boolean handleOpenTextSearchEvent(OpenTextSearchEvent event)
    {
        // Only PAPER_CATALOG mode opens the catalog search dialog; every other mode shows the
        // shared attribute search fullscreen.
        if (_searchMode == SearchMode.PAPER_CATALOG)
        {
            Intent intent = new Intent(_activity, PaperCatalogSearchViewController.class);
            showDialogAction(intent, DIALOG_ACTION_SEARCH);
        }
        else
        {
            showDefaultAttributeSearch();
        }
        return true;
    }

    /**
     * handles event. navigate to show all catalogs
     * @param event ShowAllCatalogsEvent
     * @return true
     */
    protected boolean handleShowAllCatalogsEvent(ShowAllCatalogsEvent event)
    {
        // Pushes a new catalog selection screen on top of the current stack, with no flags set.
        Intent intent = new Intent(getContext(), CatalogSelectionViewController.class);
        getNavController().addViewController(intent);
        return true;
    }

    protected boolean handleShowPaperCatalogSelectionEvent(ShowPaperCatalogSelectionEvent event)
    {
        PaperCatalogReference[] paperCatalogReferences = event.getPaperCatalogReferences();
        String articleName = event.getArticleName();
        // Parallel arrays in which index i holds the catalog id and page of reference i. For
        // example, references (id 7, page 3) and (id 9, page 0) give ids [7, 9] and pages [3, 0].
        int[] catalogIds = new int[paperCatalogReferences.length];
        int[] catalogPages = new int[paperCatalogReferences.length];
        for(int idx = 0; idx < paperCatalogReferences.length; ++idx)
        {
            catalogIds[idx] = paperCatalogReferences[idx].getPaperCatalogId();
            catalogPages[idx] = paperCatalogReferences[idx].getPageIndex();
        }
        PaperCatalogUtil.showPaperCatalogSelection(getContext(), _navController, catalogIds, catalogPages, articleName);

        return true;
    }

    /**
     * 	Shows a dialog that is not kept for reuse.
     *
     * @param intent
     */
    protected void showDialogAction(Intent intent)
    {
        showDialogAction(intent, DIALOG_ACTION_DO_NOT_KEEP);
    }

    /**
     * 	Shows a dialog.
     *  Dialogs for keys other than DIALOG_ACTION_DO_NOT_KEEP are kept and reused
     *  when the same key is shown again.
     *
     * @param intent
     */
    protected void showDialogAction(Intent intent, @NonNull String action)
    {
        //dismiss current dialog action when a new action will be displayed
        if (_currentDialogAction != null && !_currentDialogAction.equals(_dialogActions.get(action)))
        {
            _currentDialogAction.dismiss();
        }

        NavigationControllerDialogAction dialogAction = _dialogActions.get(action);
        if (dialogAction == null)
        {
            // The intent is used only when a new dialog is built. A cached dialog keeps the intent
            // it was first built with.
            dialogAction = createDialogAction(intent);
            if (!action.equals(DIALOG_ACTION_DO_NOT_KEEP))
            {
                _dialogActions.put(action, dialogAction);
            }
        }

        // _currentDialogAction is updated after show, so handleOpenOrderEvent can read the dialog
        // just shown.
        dialogAction.show();
        _currentDialogAction = dialogAction;
    }

    private SearchViewController createAttributeSearch()
    {
        SearchViewController controller = Factory.instance.create(SearchViewController.class, _context);
        // The search controller sends its events back through this handler, so they follow the
        // same dispatch and parent fallback.
        controller.setEventHandler(this);

        return controller;
    }

    private NavigationControllerDialogAction createDialogAction(Intent intent)
    {
        return new NavigationControllerDialogAction(_activity, this, intent);
    }

    /**
     * handles OpenAttributeSearchEvent
     *
     * @param event
     * @return return true
     */
    private boolean handleOpenAttributeSearchEvent(OpenAttributeSearchEvent event)
    {
        Intent intent = new Intent(_activity, DepartmentAttributeSearchTabletController.class);
        intent.putExtra("trackContext", event.getTrackContext());
        Department department = event.getDepartment();
        if (department != null)
        {
            // Departments with an IdentTemp id pass their article and child department ids. Others
            // pass only their department id, and the title is added in both cases.
            if(department.getId() instanceof IdentTemp) {
                //temporary departments pass their article and child department ids
                intent.putExtra("articleIds", department.getArticleIds());
                intent.putExtra("departmentIds", department.getChildrenIds());
            } else{
                intent.putExtra("departmentId", department.getDepartmentId());
            }
            intent.putExtra("extraDepartmentTitle", department.getName());
        }
        String text = event.getSearchText();
        if (text != null)
        {
            // The search text goes under the standard Intent.EXTRA_TEXT key and is left out when
            // null.
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Unlike the text search, a new attribute search screen is created from the intent each
        // time.
        getNavController().showFullscreen(intent);
        return true;
    }

    private boolean handleOpenOrderEvent(OpenOrderEvent event)
    {
        Intent intent = new Intent(_activity, OrdersViewController.class);
        // Reuses or creates the orders dialog, which sets _currentDialogAction to it before the
        // dialog is read on the next line.
        showDialogAction(intent, DIALOG_ACTION_ORDERS);
        ViewControllerDialog dialog = (ViewControllerDialog) _currentDialogAction.getDialog();
        NavigationController navController = (NavigationController) dialog.getViewController();
        // The dialog's inner navigation stack is reset so that the order detail opens alone, not
        // on top of a list or a detail left from an earlier open.
        navController.reset();
        Intent orderDetailIntent = new Intent(getContext(), OrderDetailViewController.class);
        orderDetailIntent.putExtra("orderId", event.getOrderId());
        // Pushes order detail with the orderId extra; the false argument is passed as given to
        // addViewController.
        navController.addViewController(orderDetailIntent, false);
        return true;
    }

    /**
     * Returns to the catalog home and then opens the article.
     * @param event
     * @return
     */
    private boolean handleReconstructArticleEvent(ReconstructArticleEvent event)
    {
        // Passing false switches the catalog selection screen to app catalogs and pops everything
        // above it before the article opens.
        goHome(false); //clear up all view after the pdf catalog selection
        OpenArticleEvent openArticleEvent = new OpenArticleEvent(event.getArticle());
        openArticleEvent.setTrackContext(event.getTrackContext());

        // The new event carries the original track context and goes through full dispatch, so the
        // parent handler receives it if no branch here claims it.
        return handleEvent(openArticleEvent);
    }

    /**
     * Returns to the catalog home and then opens the department.
     * @param event
     * @return
     */
    private boolean handleReconstructDepartmentEvent(ReconstructDepartmentEvent event)
    {
        goHome(false);//clear up all view after the pdf catalog  selection
        OpenDepartmentEvent openDepartmentEvent = new OpenDepartmentEvent(event.getDepartment());
        openDepartmentEvent.setTrackContext(event.getTrackContext());

        // Returns the result of the re-dispatched department event, which decides whether
        // handleEvent tries the parent again.
        return handleEvent(openDepartmentEvent);
    }

    private boolean handleSearchModeChangeEvent(SearchModeChangeEvent event)
    {
        // Always returns true, so a mode change is never passed to the parent handler.
        setSearchMode(event.getSearchMode());
        return true;
    }

    private void setActivityTitle(String title)
    {
        ActivityBase activity = _activity;
        // Sets the title on the activity held by the handler, not on a view controller.
        activity.setTitle(title);
    }
    private void setSearchMode(SearchMode searchMode)
    {
        // Dropping the cached search dialog makes the next search in paper catalog mode build a
        // new dialog; the dialog already shown is not dismissed here.
        _dialogActions.remove(DIALOG_ACTION_SEARCH);
        _searchMode = searchMode;
    }

    private void showDefaultAttributeSearch()
    {
        // Shows the same controller instance built in the constructor, so its state carries over
        // between searches.
        getNavController().showFullscreen(_attributeSearchViewController);
    }
}
