/*
 * Opens the position dialogs (edit, add to basket and add-or-replace), each as a view controller
 * hosted by a modal navigation controller inside a ViewControllerDialog. Every entry point builds
 * its controller with PositionDialogArgs derived from the position, hands it the track info and
 * edited listener, and passes it to show. showAddToBasketDialog first creates a fresh position for
 * the article through the basket's position factory, then takes the copy-to-basket path. show
 * finds the hosting activity by unwrapping the given context.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.content.ContextWrapper;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Shows the position dialogs as view controller dialogs with their own navigation bar, which
 * carries the add or save action. The context must be the activity or wrap it.
 */
@Product(path = "commerce", productId = PositionDialogFactory.class)
public class DefaultPositionDialogFactory implements PositionDialogFactory {

    @Override
    public void showAddToBasketDialog(Context context, Article article, int quantity,
                                      TrackCategory trackCategory, TrackContext trackContext,
                                      PositionEditedListener listener) {
        // The position comes from the basket's position factory rather than from an existing list,
        // so the add dialog works on a new position holding the article and the given quantity.
        Position position = App.getInstance().getBasket().getPositionFactory().createArticlePosition(article, quantity);
        showCopyToBasketDialog(context, position, trackCategory, trackContext, listener);
    }

    @Override
    public void showPositionEditDialog(Context context, Position position,
                                       TrackCategory trackCategory, TrackContext trackContext,
                                       PositionEditedListener listener) {
        // Track info and listener are set before show, so they are in place by the time the
        // controller joins the navigation controller.
        PositionEditViewController controller = new PositionEditViewController(context, position, createArgs(position));
        controller.setTrackInfo(trackCategory, trackContext);
        controller.setPositionEditedListener(listener);
        show(context, controller);
    }

    @Override
    public void showCopyToBasketDialog(Context context, Position position,
                                       TrackCategory trackCategory, TrackContext trackContext,
                                       PositionEditedListener listener) {
        PositionAddViewController controller = new PositionAddViewController(context, position, createArgs(position));
        controller.setTrackInfo(trackCategory, trackContext);
        controller.setPositionEditedListener(listener);
        show(context, controller);
    }

    @Override
    public void showPositionAddOrReplaceDialog(Context context, Position position,
                                               TrackCategory trackCategory, TrackContext trackContext,
                                               PositionEditedListener listener) {
        PositionAddOrReplaceViewController controller = new PositionAddOrReplaceViewController(context, position, createArgs(position));
        controller.setTrackInfo(trackCategory, trackContext);
        controller.setPositionEditedListener(listener);
        show(context, controller);
    }

    /**
     * Article positions get their article, price and stock loading, configured positions the price
     * of their slots' articles and their stock; other positions none.
     */
    protected PositionDialogArgs createArgs(Position position) {
        // An article position whose article observable is null gets args with nothing set, the
        // same as any position type other than the two handled here.
        PositionDialogArgs args = new PositionDialogArgs();
        if (position instanceof StandardArticlePosition) {
            Article.Observable article = ((StandardArticlePosition) position).getArticleObservable();
            if (article != null) {
                args.setArticle(article);
                args.setPrice(article.loadPrice());
                args.setStock(article.loadStock());
            }
        }
        else if (position instanceof ConfigArticlePosition) {
            // A configured position has no single article: its price is loaded through its
            // reference and its stock through the position itself.
            args.setPrice(((ConfigArticlePosition) position).getReference().loadPrice());
            args.setStock(((ConfigArticlePosition) position).loadStock());
        }
        return args;
    }

    protected void show(Context context, ViewController controller) {
        // The modal navigation controller shows its back navigation icon as an X.
        NavigationController navController = new ModalNavigationController();
        navController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED_WITH_X);

        // Events the dialog's controllers leave unhandled end here
        EventHandler outerHandler = new EventHandler() {
            @Override
            public boolean handleEvent(Event event) {
                // Returning false reports every event that reaches this handler as unhandled.
                return false;
            }
        };
        // show is called before addViewController, so the controller is pushed into a navigation
        // controller whose dialog is already showing.
        ViewControllerDialog dialog = ViewControllerDialog.build(getActivity(context), outerHandler, navController);
        dialog.show();
        navController.addViewController(controller);
    }

    /**
     * Controllers inside dialogs get the dialog's themed context, which wraps the activity.
     */
    private static ActivityBase getActivity(Context context) {
        // Unwraps ContextWrapper layers until an ActivityBase is reached. For example, a themed
        // wrapper around the activity yields the activity after one step. If the chain ends in a
        // context that is neither, the cast below throws ClassCastException.
        while (!(context instanceof ActivityBase) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (ActivityBase) context;
    }
}
