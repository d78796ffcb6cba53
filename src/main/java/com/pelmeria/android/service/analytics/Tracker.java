package com.pelmeria.android.service.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.component.scanner.Barcode;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.engine.TrackerEngine;
import com.pelmeria.android.service.analytics.model.AppView;
import com.pelmeria.android.service.analytics.model.Event;
import com.pelmeria.android.service.analytics.model.LoginErrorCode;
import com.pelmeria.android.service.analytics.model.Transaction;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds at most one pending search event; every other tracking call sends that pending event
 * first, so queued searches keep their order relative to later hits.
 */
public class Tracker {

	private TrackerEngine _engine;
	private float _priceDivisor;
	private ShopSelectionService _shopSelectionService;
	private Event _pendingEvent;

	/**
	 * Prices are divided by the configured priceDivisor before they are sent; the int config value
	 * is stored as a float.
	 */
	public Tracker(App app, Context context, TrackerEngine engine) {
		_engine = engine;
		_shopSelectionService = app.getShopSelectionService();
		_priceDivisor = app.getConfigInt(R.integer.priceDivisor);
	}

	/**
	 * Commits a pending event to be sent
	 */
	public void commitPendingEvent() {
		// Cleared after sending, so a second call sends nothing.
		if (_pendingEvent != null) {
			sendEvent(_pendingEvent);
			_pendingEvent = null;
		}
	}

	/**
	 * Commits the current transaction of the tracker engine.
	 */
	public void commitTransaction() {
		_engine.commitTransaction();
	}

	/**
	 * @return true if the tracker supports transactions
	 */
	public boolean hasTransactionSupport() {
		return _engine.hasTransactionSupport();
	}

	/**
	 * Aborts the current transaction of the tracker engine.
	 */
	public void rollbackTransaction() {
		_engine.rollbackTransaction();
	}

	/**
	 * Starts a transaction, so several tracking messages are stored together
	 * at once.
	 */
	public void startTransaction() {
		_engine.startTransaction();
	}

	/**
	 * Tracks a view
	 */
	public void trackAppView(TrackCategory category, TrackContext context) {
		commitPendingEvent();
		AppView appView = new AppView(category, context);
		sendAppView(appView);
	}

	/**
	 * Tracks a view
	 * 
	 * @param language
	 *            the name to be set on the view
	 */
	public void trackAppView(TrackCategory category, TrackContext context,
			String language) {
		commitPendingEvent();
		AppView appView = new AppView(category, context);
		appView.setName(language);
		sendAppView(appView);
	}

	/**
	 * Tracks a view for an article
	 */
	public void trackAppViewForArticle(TrackCategory category,
			TrackContext context, int articleId) {
		commitPendingEvent();
		AppView appView = new AppView(category, context);
		appView.setArticleId(articleId);
		sendAppView(appView);
	}

	/**
	 * Tracks a view for an article
	 */
	public void trackAppViewForArticle(TrackCategory category,
			TrackContext context, int articleId, String pageType) {
		commitPendingEvent();
		AppView appView = new AppView(category, context);
		appView.setArticleId(articleId);
		appView.setPageId(pageType);
		sendAppView(appView);
	}

	/**
	 * Tracks a view for a department
	 */
	public void trackAppViewForDepartment(TrackCategory category,
			TrackContext context, int departmentId) {
		commitPendingEvent();
		AppView appView = new AppView(category, context);
		appView.setDepartmentId(departmentId);
		sendAppView(appView);
	}

	/**
	 * Tracks an article detail view
	 */
	public void trackArticleDetailView(TrackContext context, int articleId) {
		commitPendingEvent();
		TrackCategory category = DefaultTrackCategory.ArticleDetail;
		AppView appView = new AppView(category, context);
		appView.setArticleId(articleId);
		sendAppView(appView);
	}

	/**
	 * Tracks an event if the search criteria has changed, otherwise replaces
	 * the pending search event with a new one
	 * 
	 * @param category
	 *            the action's category
	 * @param context
	 *            the attribute search event's context
	 * @param action
	 *            the action
	 * @param attributeId
	 *            the attribute ID to restrict the search query to
	 * @param results
	 *            the resulting list of articles counts
	 * @param sendNow
	 *            if true, search event will be sent to analytics right away. If
	 *            false, event will be sent during next event processing
	 */
	public void trackAttributeSearchEvent(TrackCategory category,
			TrackContext context, TrackAction action, Integer attributeId,
			int results, boolean sendNow) {
		// A pending event is sent only when context, category or attribute ID differ; otherwise it
		// is overwritten below, so repeated refinements of one search yield a single hit.
		// Attribute IDs are compared with EqualsUtil because either may be null.
		if (_pendingEvent != null
				&& (_pendingEvent.getTrackContext() != context
						|| _pendingEvent.getCategory() != category || !EqualsUtil
							.equals(_pendingEvent.getAttributeId(), attributeId))) {
			commitPendingEvent();
		}

		Event event = new Event(category, context, action);
		event.setAttributeId(attributeId);
		event.setShopId(_shopSelectionService.getSelectedShopId());
		event.setQuantity(results);

		if (sendNow) {
			sendEvent(event);
		} else {
			// Replaces any pending event; if the criteria matched, the earlier event is discarded
			// unsent.
			_pendingEvent = event;
		}
	}

	/**
	 * Tracks a department view
	 */
	public void trackDepartmentView(TrackContext context, int departmentId) {
		commitPendingEvent();
		TrackCategory category = DefaultTrackCategory.Department;
		AppView appView = new AppView(category, context);
		appView.setDepartmentId(departmentId);
		sendAppView(appView);
	}

	/**
	 * Tracks a generic event
	 * 
	 * @param category
	 *            the event's category
	 * @param action
	 *            the event's action
	 * @param context
	 *            the context in which the event occurred
	 */
	public void trackEvent(TrackCategory category, TrackContext context,
			TrackAction action) {
		commitPendingEvent();
		Event event = new Event(category, context, action);
		sendEvent(event);
	}

	/**
	 * Tracks a generic event
	 * 
	 * @param category
	 *            the event's category
	 * @param action
	 *            the event's action
	 * @param loginErrorCode
	 *            the error code of an login event
	 * @param context
	 *            the context in which the event occurred
	 */
	public void trackEvent(TrackCategory category, TrackContext context,
			TrackAction action, @NonNull LoginErrorCode loginErrorCode) {
		commitPendingEvent();
		Event event = new Event(category, context, action);
		// The error is sent as the enum ordinal, so reordering LoginErrorCode constants changes
		// the reported codes.
		event.setError(loginErrorCode.ordinal());
		sendEvent(event);
	}

	/**
	 * Tracks a generic event
	 * 
	 * @param category
	 *            the event's category
	 * @param action
	 *            the event's action
	 * @param name
	 *            A name for the event
	 * @param context
	 *            the context in which the event occurred
	 */
	public void trackEvent(TrackCategory category, TrackContext context,
			TrackAction action, @Nullable String name) {
		commitPendingEvent();
		Event event = new Event(category, context, action);
		event.setName(name);
		sendEvent(event);
	}

	/**
	 * Tracks a generic event with an optional position and quantity value
	 * 
	 * @param category
	 *            the event's category
	 * @param action
	 *            the event's action
	 * @param context
	 *            the context in which the event occurred
	 * @param articleId
	 *            the articleId of the position
	 * @param quantity
	 *            the quantity
	 */
	public void trackEvent(TrackCategory category, TrackContext context,
			TrackAction action, @Nullable Integer articleId,
			@Nullable Integer quantity) {
		commitPendingEvent();
		Event event = new Event(category, context, action);
		event.setArticleId(articleId);
		event.setQuantity(quantity);
		sendEvent(event);
	}

        /**
         * Tracks a deep link event with an optional position and quantity value
         * Additionally a source will be tracked
         *
         * @param context
         *            the context in which the event occurred
         * @param articleId
         *            the articleId of the position
         * @param quantity
         *            the quantity
         * @param source
         *            the source of the deep link action
         */
        public void trackDeepLinkEvent(TrackContext context, TrackAction action, @Nullable Integer articleId, @Nullable Integer quantity, @Nullable String source) {
                commitPendingEvent();
                Event event = new Event(DefaultTrackCategory.DeepLink, context, action);
                event.setArticleId(articleId);
                event.setQuantity(quantity);
                event.setSource(source);
                sendEvent(event);
        }

	/**
	 * Tracks a generic event with positions that will get transmitted
	 * 
	 * @param category
	 *            the event's category
	 * @param action
	 *            the event's action
	 * @param context
	 *            the context in which the event occurred
	 * @param positions
	 *            the list of positions to be sent
	 */
	public void trackListEvent(TrackCategory category, TrackContext context,
			TrackAction action, List<Position> positions) {
		commitPendingEvent();
		Event event = new Event(category, context, action);
		setArticleIds(event, positions);
		sendEvent(event);
	}

	/**
	 * Tracks an event for a position
	 * 
	 * @param category
	 *            the event's category
	 * @param action
	 *            the event's action
	 * @param quantity
	 *            the quantity
	 * @param articleId
	 *            the articleId of the position
	 * @param context
	 *            the context in which the event occurred
	 */
	public void trackPositionEvent(TrackCategory category,
			TrackContext context, TrackAction action, Integer articleId,
			Integer quantity) {
		// The pending event is already sent here, so the call inside trackEvent finds nothing
		// pending.
		commitPendingEvent();
		trackEvent(category, context, action, articleId, quantity);
	}

	/**
	 * Tracks a scanned code
	 * 
	 * @param barcode
	 *            the scanned code to be tracked
	 */
	public void trackScanEvent(Barcode barcode) {
		commitPendingEvent();
		TrackCategory category = DefaultTrackCategory.SoftwareScanner;
		TrackContext context = DefaultTrackContext.SoftwareScanner;
		TrackAction action = DefaultTrackAction.Scan;
		Event event = new Event(category, context, action);
		event.setName(barcode.getValue());
		sendEvent(event);
	}

	/**
	 * Tracks an event if the search criteria has changed, otherwise replaces
	 * the pending search event with a new one
	 * 
	 * @param category
	 *            the action's category
	 * @param context
	 *            the search context
	 * @param action
	 *            the action
	 * @param query
	 *            the query string
	 * @param results
	 *            the resulting list of articles counts
	 * @param sendNow
	 *            if true, search will be sent to analytics right away. if
	 *            false, search will be sent with the next tracking call
	 */
	public void trackSearchEvent(TrackCategory category, TrackContext context,
			TrackAction action, String query, int results, boolean sendNow) {
		Log.d("IFXShop", "trackSearchEvent(): category=" + category
				+ ", context=" + context + ", action=" + action + ", query="
				+ query);

		// Unlike attribute searches, the query is not compared: a new query in the same category
		// and context replaces the pending event, so typing keeps only the last query.
		if (_pendingEvent != null
				&& (_pendingEvent.getTrackContext() != context || _pendingEvent
						.getCategory() != category)) {
			commitPendingEvent();
		}

		Event event = new Event(category, context, action);
		event.setSearchToken(query);
		event.setQuantity(results);
		event.setShopId(_shopSelectionService.getSelectedShopId());
		if (sendNow) {
			sendEvent(event);
		} else {
			_pendingEvent = event;
		}
	}

	/**
	 * Tracks a transaction of an order
	 * 
	 * @param orderId
	 *            the order's ID
	 * @param total
	 *            the total value of the order
	 * @param vat
	 *            the value added tax
	 * @param shipping
	 *            the costs for shipping
	 */
	public void trackTransaction(int orderId, double total, Double vat,
			Double shipping) {
		commitPendingEvent();
		// With a divisor of 100, a total of 1999 is sent as 19.99; null vat or shipping stays
		// null. The message goes straight to the engine without going through sendEvent.
		Transaction transaction = new Transaction(orderId, total / _priceDivisor,
				divide(vat, _priceDivisor), divide(shipping, _priceDivisor));
		transaction.setShopId(_shopSelectionService.getSelectedShopId());
		_engine.sendMessage(transaction);
	}

	/**
	 * Returns null for a null value instead of throwing on unboxing.
	 */
	private Double divide(Double value, double divider) {
		Double result = null;
		if (value != null) {
			result = value / divider;
		}
		return result;
	}

	private void sendAppView(AppView message) {
		message.setShopId(_shopSelectionService.getSelectedShopId());
		_engine.sendMessage(message);
	}

	private void sendEvent(Event event) {
		event.setShopId(_shopSelectionService.getSelectedShopId());
		_engine.sendMessage(event);
	}

	/**
	 * Only StandardArticlePosition entries contribute article IDs; if none qualify, or the list is
	 * empty, the article IDs are left unset instead of an empty array.
	 */
	private void setArticleIds(Event event, List<Position> positions) {
		List<StandardArticlePosition> filteredPositions = new ArrayList<StandardArticlePosition>();
		for (Position position : positions) {
			if (position instanceof StandardArticlePosition) {
				filteredPositions.add((StandardArticlePosition) position);
			}
		}
		if (filteredPositions.size() > 0) {
			int[] articleIds = new int[filteredPositions.size()];
			for (int i = 0; i < filteredPositions.size(); i++) {
				articleIds[i] = filteredPositions.get(i).getArticleId();
			}
			event.setArticleIds(articleIds);
		}
	}
}
