/*
 * Shows the user's quotes as a scrollable list, starting with a loading message and ending with
 * the list, an empty-state message or an error. onCreateView builds the screen and starts loading.
 * The ResourceModelList then calls onModelListUpdated, which turns each Quote into a
 * QuoteItemModel for the adapter and keeps the Quote in _quotes so a row click maps back to its
 * id. On error code 7 it logs in once and reloads. The observer is removed in onDisappear and
 * added again in onAppear.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.list;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.service.login.LoginResponseHandler;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.sonepar.de.resources.SoneparDEResourceId;
import com.pelmeria.sonepar.de.service.analytics.SODETrackCategory;
import com.pelmeria.sonepar.de.service.analytics.SODETrackContext;
import com.pelmeria.sonepar.de.shop.event.quotes.OpenQuoteDetailEvent;
import com.pelmeria.sonepar.de.shop.model.quote.Quote;
import com.pelmeria.sonepar.de.shop.recyclerview.MultiAdapter;
import com.pelmeria.sonepar.de.shop.recyclerview.OnItemClickEvent;
import com.pelmeria.sonepar.de.shop.recyclerview.RecyclerViewItemModel;
import com.pelmeria.sonepar.de.shop.recyclerview.viewtype.SingleViewTypeRegistry;
import com.pelmeria.sonepar.de.shop.ui.MessageUI;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.xml.LoginResult;

import java.util.ArrayList;
import java.util.List;

@Product(
        path = "commerce/wholesale/de/shop",
        productId = QuoteListViewController.class)
public class DefaultQuoteListViewController
        extends ViewControllerBase
        implements QuoteListViewController, ResourceModelList.Observer {

    @Inject
    private ComponentFactory _factory;
    @Inject
    private Context _context;

    private MessageUI _messageUI;
    private RecyclerView _recyclerView;
    private MultiAdapter _adapter;

    /**
     * Kept in the same order as the adapter's entities, so a clicked position indexes the matching
     * Quote.
     */
    private List<Quote> _quotes;

    private ResourceModelList<Quote> _resourceModelList;

    /**
     * Set in the first login completion and never reset, so this controller retries at most once.
     */
    private boolean _didRetryAfterPossibleSessionExpiredError = false;

    @Override
    public void onCreate() {
        super.onCreate();
        setTitle(_context.getString(R.string.quote_list_title));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        FrameLayoutUI container = _factory.create(FrameLayoutUI.class);
        FrameLayoutStyle frameLayoutStyle = _factory.create(FrameLayoutStyle.class);
        frameLayoutStyle.setWidth(MATCH_PARENT);
        frameLayoutStyle.setHeight(MATCH_PARENT);
        frameLayoutStyle.setBackgroundResourceId(R.color.grouped_list_background);
        container.applyStyle(frameLayoutStyle);

        _messageUI = _factory.create(MessageUI.class);
        _messageUI.setIcon(R.drawable.quote_loading_offers);
        _messageUI.setMessage(R.string.quote_loading_offers);
        _messageUI.showProgress(true);
        // Added first, so the list added later is drawn above it.
        container.addChild(_messageUI);

        _recyclerView = new RecyclerView(_context);
        _recyclerView.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams recyclerViewParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        _recyclerView.setLayoutParams(recyclerViewParams);
        _recyclerView.setLayoutManager(new LinearLayoutManager(_context, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(_recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        _recyclerView.addItemDecoration(dividerItemDecoration);
        _adapter = new MultiAdapter(_context, new SingleViewTypeRegistry(QuoteItem.class), this);
        _recyclerView.setAdapter(_adapter);
        // Invisible until showRecyclerViewAnimated, so the loading, empty or error message shows
        // through.
        _recyclerView.setAlpha(0.0f);

        // The RecyclerView is not built by the factory, so it is wrapped in an anonymous
        // ComponentUI to be added as a child.
        container.addChild(new ComponentUI() {
            @Override
            public View getRoot() {
                return _recyclerView;
            }
        });

        // Started last, after _messageUI, _recyclerView and _adapter exist, because the update
        // callbacks use them.
        loadQuotations();

        return container.getRoot();
    }

    @Override
    public boolean handleEvent(Event event) {
        boolean handled = false;
        if (event instanceof OnItemClickEvent) {
            int position = ((OnItemClickEvent) event).getPosition();
            // The position maps directly into _quotes, which was built in adapter order.
            Quote quote = _quotes.get(position);
            // The detail event goes back through this method, which passes it on to the base class
            // because it is not a click event.
            handled = handleEvent(new OpenQuoteDetailEvent(quote.getId()));
        }
        if (!handled) {
            handled = super.handleEvent(event);
        }
        return handled;
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList) {
        // Intermediate loading updates are ignored; only the final result changes the screen.
        if (modelList.isLoading()) {
            return;
        }

        int errorCode = modelList.getLoadError();
        // Any non-zero load error counts as a failure.
        if (errorCode != 0) {
            // error code 7 may mean an expired session, so log in again once and retry
            if (!_didRetryAfterPossibleSessionExpiredError && errorCode == 7) {
                // There is no return here: the method simply ends, and the updates from the reload
                // decide what is shown next.
                loginAndRetry();
            } else {
                showError();
                return;
            }
        } else {
            List<Quote> models = (List<Quote>) modelList.getModels();
            if (models.isEmpty()) {
                // Shows the empty-state message while the list stays transparent.
                showNoOffers();
            } else {
                enableTabBar();
                List<RecyclerViewItemModel<?>> quotationItemModels = new ArrayList<>(models.size());
                // Rebuilt on every update so that indexes match the new adapter contents.
                _quotes = new ArrayList<>();
                for (Quote quote : models) {
                    QuoteItemModel model = QuoteItemModel.from(_context, quote);
                    quotationItemModels.add(RecyclerViewItemModel.from(model));
                    _quotes.add(quote);
                }
                _adapter.setEntities(quotationItemModels);

                showRecyclerViewAnimated();
            }
            return;
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Tracks the screen view each time the screen appears.
        getApp().getTracker().trackAppView(SODETrackCategory.Quotes, SODETrackContext.Quote);

        if (_resourceModelList != null) {
            // Null until loadQuotations has run; registering again here resumes the updates that
            // onDisappear stopped.
            _resourceModelList.addObserver(this, true);
        }
    }

    @Override
    public void onDisappear() {
        if (_resourceModelList != null) {
            _resourceModelList.removeObserver(this);
        }
        super.onDisappear();
    }

    private void showNoOffers() {
        _messageUI.setIcon(R.drawable.quote_no_offers);
        _messageUI.setMessage(R.string.quote_no_offers);
        _messageUI.showProgress(false);
    }

    private void showError() {
        _messageUI.setIcon(R.drawable.quote_loading_offers_error);
        _messageUI.setMessage(R.string.quote_loading_offers_error);
        _messageUI.showProgress(false);
        _messageUI.setError(true);
    }

    private void showRecyclerViewAnimated() {
        AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(500);
        in.setFillEnabled(true);
        // The view's own alpha is raised to 1 first, because an AlphaAnimation only scales the
        // view's alpha and would stay invisible at 0.
        _recyclerView.setAlpha(1.0f);
        _recyclerView.startAnimation(in);
        _recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after the 500 ms fade ends, so the progress indicator stops once the
                // list covers the message.
                _messageUI.showProgress(false);
            }
        }, 600);
    }

    private void loadQuotations() {
        // The tab bar stays disabled until a non-empty result arrives in onModelListUpdated.
        disableTabBar();
        // Replaces any earlier list; the cast goes through the raw type so the result can be
        // viewed as a list of Quote.
        _resourceModelList = (ResourceModelList<Quote>) (ResourceModelList) App.getInstance().getResourceModelManager()
                .getAllModels(SoneparDEResourceId.QUOTE, 0);
        _resourceModelList.addObserver(this, true);
    }

    private void enableTabBar() {
        handleEvent(new TabBarEvent(true, true));
    }

    private void disableTabBar() {
        handleEvent(new TabBarEvent(true, false));
    }

    private void loginAndRetry() {
        App.getInstance().getLoginService().login(getContext(), null, new LoginResponseHandler() {
            @Override
            public void loginRequestCompleted(LoginResult response) {
                // The first completed login sets the flag and reloads; any later completion shows
                // the error instead.
                if (!_didRetryAfterPossibleSessionExpiredError) {
                    _didRetryAfterPossibleSessionExpiredError = true;
                    loadQuotations();
                } else {
                    showError();
                }
            }

            @Override
            public void loginRequestCancelled() {
                // A cancelled or failed login ends on the error message with no further retry.
                showError();
            }

            @Override
            public void loginRequestFailed(Exception e) {
                showError();
            }
        });
    }
}
