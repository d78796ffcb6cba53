/*
 * Shows a pop-up list of actions for one article: put it on a new shopping list, add it to an
 * existing list, or share it by email. Callers fill the article, its detail and the share flag
 * through the setters, then call show, which builds the menu from configuration, the current
 * user's permissions and the article's state. The list built by show is kept in _menuItems so that
 * onClick can map the tapped row back to its action id, so show must run before any click arrives.
 */
package com.pelmeria.android.component.catalog.export;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SimpleTextListItem;
import com.pelmeria.android.component.common.positionlists.ExtendListDialog;
import com.pelmeria.android.component.common.positionlists.NewListDialog;
import com.pelmeria.android.component.common.socialmedia.Email;
import com.pelmeria.android.component.common.socialmedia.MessageComposer;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.util.CommunicationUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path="commerce", productId= ArticleExportDialog.class)
public class DefaultArticleExportDialog implements DialogInterface.OnClickListener, ArticleExportDialog {

    /**
     * Action ids stored in each menu item and read back in onClick; they only need to differ from
     * one another.
     */
    public static final int MENU_NEW_LIST =             201;
    public static final int MENU_EXTEND_LIST =          202;
    public static final int MENU_SHARE =                203;

    /**
     * Row layout and text view id from the platform's select-dialog item, passed to every
     * SimpleTextListItem that buildItem creates.
     */
    protected static int _resId = android.R.layout.select_dialog_item;
    protected static int _textViewResId = android.R.id.text1;

    /**
     * Filled by the component factory; show, the list dialogs and the share toast all use it, so
     * it must be set before show.
     */
    @Inject
    protected Context _context;
    protected EventHandler _eventHandler;

    protected Article _article;
    protected ArticleDetail _articleDetail;
    protected List<ListItem> _menuItems;
    protected boolean _hideShareOption;

    @Override
    public void setEventHandler(@Nullable EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void setArticle(@Nullable Article article) {
        _article = article;
    }

    @Override
    public void setArticleDetail(@Nullable ArticleDetail articleDetail) {
        _articleDetail = articleDetail;
    }

    @Override
    public void setHideShareOption(boolean hideShareOption) {
        _hideShareOption = hideShareOption;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        ListItem listItem = _menuItems.get(position);
        // getId returns a long; the stored ids are 201 to 203, so the int cast keeps them
        // unchanged, and an id outside the three cases does nothing.
        int id = (int) listItem.getId();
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
        }
    }

    @Override
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        // Rebuilt on each show, so permission, lock or list changes since the last display are
        // picked up.
        _menuItems = getListItems(_context);
        ListItemAdapter adapter = new ListItemAdapter(_context, _menuItems);
        builder.setAdapter(adapter, this);
        AlertDialog alert = builder.create();
        // Tapping outside the list dismisses the dialog without running an action.
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    /**
     * Wraps the article in a single-position list and opens the new-list dialog; does nothing when
     * no article has been set.
     */
    protected void addToNewList() {
        ArrayList<Position> positions = new ArrayList<Position>();
        Position position = getPosition();
        if (position != null) {
            positions.add(position);
            NewListDialog dialog = new NewListDialog(getContext(), positions);
            dialog.show();
        }
    }

    /**
     * The id is stored as the item id that onClick switches on; enabled is passed straight through
     * to the item.
     */
    protected ListItem buildItem(String title, int id, boolean enabled) {
        return new SimpleTextListItem(_context,
                _resId,
                _textViewResId,
                title,
                enabled,
                id);
    }

    /**
     * Same as addToNewList, but opens the dialog that adds the position to an existing list.
     */
    protected void extendList() {
        ArrayList<Position> positions = new ArrayList<Position>();
        Position position = getPosition();
        if (position != null) {
            positions.add(position);
            ExtendListDialog dialog = new ExtendListDialog(getContext(), positions);
            dialog.show();
        }
    }

    protected Article getArticle() {
        return _article;
    }

    protected ArticleDetail getArticleDetail() {
        return _articleDetail;
    }

    protected Context getContext() {
        return _context;
    }

    protected EventHandler getEventHandler() {
        return _eventHandler;
    }

    /**
     * Needs a current user, whose shopping lists and permissions are read. Example: with
     * canExportArticlesToList on, both permissions granted and a locked article, both list rows
     * are added but disabled, and the share row is enabled only if an ArticleDetail was set.
     */
    protected List<ListItem> getListItems(Context context) {
        App app = App.getInstance();
        List<ListItem> items = new ArrayList<ListItem>();

        User user = app.getCurrentUser();

        boolean articleLocked = _article != null && _article.isLocked();
        boolean descriptionAvailable = _articleDetail != null;
        // Becomes true at the first list that is not read-only; with no lists it stays false,
        // which disables the extend-list row.
        boolean anyListEditable = false;
        for(ShoppingList list : user.getShoppingListManager().getLists() ) {
            if (!list.isReadOnly()) {
                anyListEditable = true;
                break;
            }
        }

        // With this configuration flag off, both list actions are left out entirely rather than
        // disabled.
        if (app.getConfigBool(R.bool.canExportArticlesToList)) {
            if (user.hasPermission(Permission.CREATE_SHOPPINGLIST))
                items.add(buildItem(context.getString(R.string.new_list), MENU_NEW_LIST, !articleLocked));

            if (user.hasPermission(Permission.UPDATE_SHOPPINGLIST))
                items.add(buildItem(context.getString(R.string.extend_list), MENU_EXTEND_LIST, !articleLocked && anyListEditable));
        }

        // Sharing needs the detail, so without an ArticleDetail the row is still added but
        // disabled.
        if (!_hideShareOption)
            items.add(buildItem(context.getString(R.string.share), MENU_SHARE, descriptionAvailable));
        return items;
    }

    /**
     * Returns null when no article is set; otherwise builds a position for the article, passing
     * its quantity step.
     */
    protected Position getPosition() {
        Position position = null;
        if (null != _article) {
            PositionFactory factory = new DefaultPositionFactory();
            position = factory.createArticlePosition(_article, _article.getQuantityStep());
        }
        return position;
    }

    /**
     * Composes a recommendation email from article and detail through a factory-created
     * MessageComposer, which is initialised with the context before composing.
     */
    protected void shareArticle() {
        Context context = getContext();
        if (_articleDetail != null && _article != null) {
            MessageComposer messageComposer = Factory.instance.create(MessageComposer.class);
            messageComposer.init(getContext());
            Email email = messageComposer.composeArticleRecommendationEmail(_article, _articleDetail);
            CommunicationUtil.sendEmail(context, null, email.getSubject(), email.getBody());
        } else {
            // If either the article or its detail is missing, a short toast with the
            // no_network_connection string is shown instead of sending.
            Toast.makeText(context, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
