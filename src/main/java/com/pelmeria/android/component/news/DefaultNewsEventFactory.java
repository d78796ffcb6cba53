/*
 * Translates a news action into the app event it should fire and marks trackable events as coming
 * from news. createEvent is the entry point. eventForAction holds the type switch and can be
 * overridden, and getContext exposes the context stored by init to such overrides. Unsupported
 * types, and URL actions without a URL, yield null.
 */
package com.pelmeria.android.component.news;

import android.content.Context;
import android.util.Log;

import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.ReconstructArticleEvent;
import com.pelmeria.android.component.catalog.event.ReconstructDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.events.OpenPhoneNumberEvent;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.ArticleAction;
import com.pelmeria.android.resources.action.ArticlesAction;
import com.pelmeria.android.resources.action.DepartmentAction;
import com.pelmeria.android.resources.action.TelephoneAction;
import com.pelmeria.android.resources.action.URLAction;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce",productId= NewsEventFactory.class)
public class DefaultNewsEventFactory implements NewsEventFactory {

    /**
     * Set by init; the mapping in this class does not read it.
     */
    private Context _context;

    @Override
    public void init(Context context) {
        _context = context;
    }

    protected Context getContext() {
        return _context;
    }

    @Override
    public Event createEvent(Action action) {
        // A null result is returned as is, because instanceof is false for null.
        Event event = eventForAction(action);
        if (event instanceof TrackableEvent) {
            ((TrackableEvent) event).setTrackContext(DefaultTrackContext.News);
        }
        return event;
    }

    protected Event eventForAction(Action action) {
        Event result = null;

        // The action types map to action subclasses. Each case casts to the matching
        // subclass, so a type that disagrees with the class throws ClassCastException.
        switch (action.getType()) {
            case Action.ARTICLE_ACTION:
                result = new ReconstructArticleEvent(((ArticleAction) action).getArticleId());
                break;
            case Action.ARTICLES_ACTION:
                ArticlesAction articlesAction = (ArticlesAction) action;
                result = new OpenArticleListEvent(articlesAction.getArticleIds(), articlesAction.getTitle());
                break;
            case Action.DEPARTMENT_ACTION:
                result = new ReconstructDepartmentEvent(((DepartmentAction)action).getDepartmentId());
                break;
            case Action.URL_ACTION:
                String urlString = ((URLAction) action).getUrl();
                // A null or empty URL leaves the result null instead of creating an event.
                if (null != urlString && urlString.length() > 0) {
                    result = new OpenUrlEvent(urlString);
                }
                break;
            case Action.TELEPHONE_ACTION:
                TelephoneAction telephoneAction = (TelephoneAction)action;
                String phoneNumber = telephoneAction.getNumber();
                // Unlike the URL case, the number is not checked for null or empty before the
                // event is built.
                result = new OpenPhoneNumberEvent(phoneNumber);
                break;
            default:
                // Logs the type value, and the method then returns null.
                Log.e("IFXShop", "Unsupported Action type: " + action.getType());
                break;
        }

        return result;
    }
}
