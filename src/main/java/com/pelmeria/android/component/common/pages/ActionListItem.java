/*
 * Turns a page cell's Action into a clickable list row: a click asks getEvent to map the action's
 * type to an Event, and that event goes to the shared EventHandler. A null action disables the row
 * and hides its arrow, so rows with and without a target look different. Subclasses build their
 * own views but reuse onClick, getEvent and updateArrow. The track context set after construction
 * is attached only to the article, article-list and department events.
 */
package com.pelmeria.android.component.common.pages;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.events.OpenEMailEvent;
import com.pelmeria.android.event.events.OpenMapEvent;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.event.events.OpenPhoneNumberEvent;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.ArticleAction;
import com.pelmeria.android.resources.action.ArticlesAction;
import com.pelmeria.android.resources.action.DepartmentAction;
import com.pelmeria.android.resources.action.EMailAction;
import com.pelmeria.android.resources.action.MapAction;
import com.pelmeria.android.resources.action.PageAction;
import com.pelmeria.android.resources.action.TelephoneAction;
import com.pelmeria.android.resources.action.URLAction;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;

public class ActionListItem extends ListItem {

    public static final boolean LOG_DEBUG = false;

    /**
     * Target of a click; may be null, which disables the row and hides the arrow.
     */
    protected Action _action;
    protected EventHandler _eventHandler;
    /**
     * Null until setTrackContext runs; it is copied into each trackable event when the click
     * happens, so a later call affects later clicks.
     */
    protected TrackContext _trackContext;

    public ActionListItem(Context context, EventHandler eventHandler, Action action)
    {
        super(context);

        _action = action;
        _eventHandler = eventHandler;
        // Without an action there is nothing to open, so the row is disabled up front.
        if (action == null)
            setEnabled(false);
    }

    @Override
    public View getView() {
        View view = super.getView();
        // updateArrow reads _view, so it runs after the superclass has produced the view.
        updateArrow();
        return view;
    }

    /**
     * The list item click handler.
     */
    @Override
    protected void onClick() {
        // Rows without an action do nothing. For the others, getEvent may still return null, for
        // example for an empty e-mail address or an empty id list, and that value goes to the
        // handler unchanged.
        if (_action != null) {
            Event event = getEvent(_action);
            _eventHandler.handleEvent(event);
        }
    }

    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    /**
     * Builds the event for one action by switching on its type and casting to the matching
     * subclass, so the cast relies on getType agreeing with the concrete class. Returns null when
     * a target is empty or the type is unknown; an unknown type is also logged.
     */
    protected Event getEvent(Action action)
    {
        Event event = null;
        switch (action.getType()) {
            case Action.ARTICLE_ACTION: {
                ArticleAction articleAction = (ArticleAction) action;
                int articleId = articleAction.getArticleId();
                // The article is fetched by id before the event can be built, because its concrete
                // class decides the event: a StandardArticle gives OpenArticleEvent, a
                // ConfigArticle gives OpenConfigArticleEvent.
                Article article = Article.loadSynchronously(articleId);

                if (article instanceof StandardArticle) {
                    TrackableEvent articleEvent = new OpenArticleEvent(article);
                    articleEvent.setTrackContext(_trackContext);
                    event = articleEvent;
                } else if (article instanceof ConfigArticle) {
                    TrackableEvent articleEvent = new OpenConfigArticleEvent((ConfigArticle)article);
                    articleEvent.setTrackContext(_trackContext);
                    event = articleEvent;
                } else {
                    // Any other article class is reported through IfxAssert and leaves event null.
                    IfxAssert.fail("Unsupported article class: " + article.getClass().getName());
                }
                break;

            }

            case Action.ARTICLES_ACTION: {
                ArticlesAction articlesAction = (ArticlesAction) action;
                int[] ids = articlesAction.getArticleIds();
                // An empty id array yields no event rather than an empty list screen.
                if (ids.length > 0) {
                    TrackableEvent articleListEvent = new OpenArticleListEvent(ids, articlesAction.getTitle());
                    articleListEvent.setTrackContext(_trackContext);
                    event = articleListEvent;
                }

                break;
            }

            case Action.EMAIL_ACTION: {
                String emailAddr = ((EMailAction)action).getEmailAddress();
                // Null and empty addresses are skipped, as are null or empty phone numbers and
                // URLs below.
                if (emailAddr != null && emailAddr.length() > 0) {
                    Event eMailEvent = new OpenEMailEvent(emailAddr);
                    event = eMailEvent;
                }
                break;
            }

            // All three carry a page and open it the same way.
            case Action.CELL_PAGE_ACTION:
            case Action.HTML_PAGE_ACTION:
            case Action.TEXT_PAGE_ACTION: {
                Page page = ((PageAction)action).getPage();
                Event pageEvent = new OpenPageEvent(page);
                event = pageEvent;
                break;
            }

            case Action.MAP_ACTION: {
                MapAction mapAction = (MapAction)action;
                GeoLocation geoLocation = mapAction.getGeoLocation();
                String desc = mapAction.getAddress();
                // The address text goes along with the coordinates as the map's description.
                Event openMapEvent = new OpenMapEvent(geoLocation, desc);
                event = openMapEvent;
                break;
            }

            case Action.TELEPHONE_ACTION: {
                String telephoneNumber = ((TelephoneAction)action).getNumber();
                if (telephoneNumber != null && telephoneNumber.length() > 0) {
                    Event phoneNumberCall = new OpenPhoneNumberEvent(telephoneNumber);
                    event = phoneNumberCall;
                }
                break;
            }

            case Action.URL_ACTION: {
                String url = ((URLAction)action).getUrl();
                if (url != null && url.length() > 0) {
                    Event webPageEvent = new OpenUrlEvent(url);
                    event = webPageEvent;
                }
                break;
            }
            case Action.DEPARTMENT_ACTION: {
                int departmentId = ((DepartmentAction)action).getDepartmentId();
                // Department events carry the track context like the article events do; e-mail,
                // page, map, phone and URL events do not.
                TrackableEvent departmentEvent = new OpenDepartmentEvent(departmentId);
                departmentEvent.setTrackContext(_trackContext);
                event = departmentEvent;
                break;
            }

            default:
                Log.e("IFXShop", "CellItem.onClick(): unsupported action: " + action.getType());
        }
        return event;
    }

    protected void updateArrow()
    {
        // Layouts without an R.id.arrow view are left alone; otherwise the arrow is shown only for
        // rows that have an action, and GONE also frees its space.
        View arrow = _view.findViewById(R.id.arrow);
        if (arrow != null)
            arrow.setVisibility(_action != null? View.VISIBLE : View.GONE);
    }

}
