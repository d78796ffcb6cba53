/*
 * Shows one quote's details as a list of key/value header rows, an information text, a separator
 * and one selectable row per position, with a select-all toolbar and a change action in the menu.
 * The quotation id from the intent drives QuoteDetail.load, whose observable calls back
 * onQuoteDetailUpdated or onQuoteDetailUnavailable; the controller observes it while visible. Each
 * new detail is rebuilt by the inner Builder into list entities plus a fresh
 * EntitiesSelectionModel, whose changes refresh the toolbar label and the menu. The change action
 * sends an OpenQuotesBasketEvent with the selected positions in quote order. Error code 7 leads to
 * one login and reload before the error message is shown.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.service.login.LoginResponseHandler;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.sonepar.de.service.analytics.SODETrackCategory;
import com.pelmeria.sonepar.de.service.analytics.SODETrackContext;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.item.keyvalue.KeyValueItem;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.item.position.QuotePositionItem;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.item.separator.SeparatorItem;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.item.titleandtext.TitleAndTextItem;
import com.pelmeria.sonepar.de.shop.event.quotes.OpenQuotesBasketEvent;
import com.pelmeria.sonepar.de.shop.model.quote.QuoteDetail;
import com.pelmeria.sonepar.de.shop.model.quote.QuoteDetailObserver;
import com.pelmeria.sonepar.de.shop.model.quote.QuotePosition;
import com.pelmeria.sonepar.de.shop.recyclerview.MultiAdapter;
import com.pelmeria.sonepar.de.shop.recyclerview.RecyclerViewItemModel;
import com.pelmeria.sonepar.de.shop.recyclerview.viewtype.MultiViewTypeRegistry;
import com.pelmeria.sonepar.de.shop.recyclerview.viewtype.ViewTypeRegistry;
import com.pelmeria.sonepar.de.shop.ui.MessageUI;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.xml.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class QuoteDetailController extends ViewControllerBase implements EntitiesSelectionModel.OnAllSelectionChangedListener, QuoteDetailObserver {

    /**
     * Extra key for the serialized IdentByteArray, also used by QuoteDetailActivity to pass the id
     * in.
     */
    public static final String EXTRA_QUOTATION_ID = "extra_quotation_id";

    /**
     * View type ids registered in createViewTypeList and attached to each entity by Builder; each
     * must be distinct so the adapter picks the right item class.
     */
    private static int VIEW_TYPE_Q_POSITION = 1;
    private static int VIEW_TYPE_SECTION_SEPARATOR = 2;
    private static int VIEW_TYPE_KEY_VALUE = 3;
    private static int VIEW_TYPE_TITLE_AND_TEXT = 4;

    private IdentByteArray _quotationId;

    private MessageUI _messageUI;

    private QuoteDetail.Observable _quoteDetailObservable;
    private QuoteDetail _quoteDetail;
    private RecyclerView _recyclerView;
    private MultiAdapter _adapter;
    private EntitiesSelectionModel _entitiesSelectionModel;
    private TextView _label;
    /**
     * Set after the first completed login retry, which limits automatic reloads to one.
     */
    private boolean _didRetryAfterPossibleSessionExpiredError = false;

    @Override
    public void onCreate() {
        super.onCreate();

        _quotationId = (IdentByteArray) getIntent().getSerializableExtra(EXTRA_QUOTATION_ID);
        // Without an id there is nothing to load, so the controller navigates back.
        if( _quotationId == null ) {
            getNavigationController().back();
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only one item is added, enabled when at least one position is selected;
        // onSelectionChanged invalidates the menu so this is recomputed.
        MenuItem menuItem = menu.add(R.string.quote_change);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setEnabled(isChangeButtonEnabled());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu selection lands here, since the menu holds only the change item.
        List<QuotePosition> selectedPositions = new ArrayList<>();
        // Selection models hold the list objects; anything that is not a QuotePosition is skipped.
        for (SelectionModel<?> selectionModel : _entitiesSelectionModel.getSelectedModels()) {
            Object object = selectionModel.getObject();
            if (object instanceof QuotePosition) {
                selectedPositions.add((QuotePosition) object);
            }
        }
        // keep the selected positions in the order of the quote
        List<QuotePosition> sortedSelectedPositions = new ArrayList<>();
        // For quote positions A, B, C with C then A selected, the selection list is [C, A] and
        // this loop yields [A, C]; contains matches by equals.
        for (QuotePosition qp : _quoteDetail.getPositions()) {
            if (selectedPositions.contains(qp)) {
                sortedSelectedPositions.add(qp);
            }
        }
        return handleEvent(new OpenQuotesBasketEvent(_quoteDetail, sortedSelectedPositions));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {

        // The message and the recycler view share the frame; the recycler starts transparent, so
        // the loading message shows until data arrives.
        FrameLayoutUI frame = Factory.instance.create(FrameLayoutUI.class, getContext());
        FrameLayoutStyle style = Factory.instance.create(FrameLayoutStyle.class, getContext());

        style.setWidth(LayoutParams.MATCH_PARENT);
        style.setHeight(LayoutParams.MATCH_PARENT);
        style.setBackgroundResourceId(R.color.grouped_list_background);

        frame.applyStyle(style);

        _messageUI = Factory.instance.create(MessageUI.class, getContext());
        _messageUI.setIcon(R.drawable.quote_loading_offer_detail);
        _messageUI.setMessage(R.string.quote_loading_offer_detail);
        _messageUI.showProgress(true);
        frame.addChild(_messageUI);

        ComponentUI recyclerView = createRecyclerView();
        frame.addChild(recyclerView);

        // updateView does nothing while _recyclerView is null, so loading starts only after the
        // recycler has been created.
        loadQuotationDetail(_quotationId);

        return frame.getRoot();
    }

    @Override
    public View onCreateBottomBar(LayoutInflater layoutInflater) {

        View toolbar = layoutInflater.inflate(R.layout.select_all_toolbar, null);
        // Starts hidden; shown here only if a detail with positions is already loaded, otherwise
        // when updateView fades the list in.
        toolbar.setVisibility(View.GONE);

        View button = toolbar.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before the first detail arrives do nothing, because no selection model
                // exists yet.
                if (_entitiesSelectionModel != null) {
                    _entitiesSelectionModel.toggleAllSelection();
                }
            }
        });

        _label = (TextView) button.findViewById(R.id.label);
        // Must follow the lookup of _label, which updateSelectAllButton writes to.
        updateSelectAllButton();

        if (_quoteDetail != null && !_quoteDetail.getPositions().isEmpty()) {
            showBottomBarAnimated(toolbar);
        }
        return toolbar;
    }

    @Override
    public void onAppear() {
        super.onAppear();

        getApp().getTracker().trackAppView(SODETrackCategory.Quote, SODETrackContext.Quote);

        // The observable is null until loading has started; re-adding here resumes updates that
        // onDisappear stopped.
        if (_quoteDetailObservable != null) {
            _quoteDetailObservable.addObserver(this, true);
        }
    }

    @Override
    public void onDisappear() {
        if (_quoteDetailObservable != null) {
            _quoteDetailObservable.removeObserver(this);
        }
        super.onDisappear();
    }

    @Override
    public void onQuoteDetailUnavailable(Ident ident, int state, int error) {
        // The first error with code 7 triggers loginAndRetry; any other error, or any error after
        // the retry, shows the error state.
        if (!_didRetryAfterPossibleSessionExpiredError && error == 7) {
            loginAndRetry();
        } else {
            showError();
        }
    }

    @Override
    public void onQuoteDetailUpdated(QuoteDetail quoteDetail) {
        // Compared by identity: the same instance delivered again is ignored, and a new instance
        // rebuilds the whole list.
        if (_quoteDetail != quoteDetail) {
            _quoteDetail = quoteDetail;
            updateView();
        }
    }

    @Override
    public void onSelectionChanged() {
        updateSelectAllButton();
        invalidateOptionsMenu();
    }

    /**
     * Replaces the loading message with the error icon and text and stops the progress; the list
     * keeps whatever it showed before, which is transparent if no detail ever loaded.
     */
    private void showError() {
        _messageUI.setIcon(R.drawable.quote_loading_offer_detail_error);
        _messageUI.setMessage(R.string.quote_loading_offer_detail_error);
        _messageUI.showProgress(false);
        _messageUI.setError(true);
    }

    private void loadQuotationDetail(IdentByteArray quoteId) {
        // Each call replaces the stored observable, so onAppear and onDisappear act on the latest
        // load.
        _quoteDetailObservable = QuoteDetail.load(quoteId, 0);
        _quoteDetailObservable.addObserver(this, true);
    }

    private ComponentUI createRecyclerView() {
        _recyclerView = new RecyclerView(getContext());
        _recyclerView.setBackgroundResource(R.color.grouped_list_background);
        _recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The divider follows the layout manager's orientation, which is vertical.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(_recyclerView.getContext(), ((LinearLayoutManager) _recyclerView.getLayoutManager()).getOrientation());
        _recyclerView.addItemDecoration(dividerItemDecoration);
        ViewTypeRegistry viewTypeList = createViewTypeList();
        _adapter = new MultiAdapter(getContext(), viewTypeList);
        _recyclerView.setAdapter(_adapter);
        _recyclerView.setAlpha(0F);

        // Wraps the recycler view so the frame can take it as a ComponentUI child.
        return new ComponentUI() {
            @Override
            public View getRoot() {
                return _recyclerView;
            }
        };
    }

    @NonNull
    private ViewTypeRegistry createViewTypeList() {
        MultiViewTypeRegistry viewTypeRegistry = new MultiViewTypeRegistry();
        viewTypeRegistry.addViewType(VIEW_TYPE_Q_POSITION, QuotePositionItem.class);
        viewTypeRegistry.addViewType(VIEW_TYPE_SECTION_SEPARATOR, SeparatorItem.class);
        viewTypeRegistry.addViewType(VIEW_TYPE_KEY_VALUE, KeyValueItem.class);
        viewTypeRegistry.addViewType(VIEW_TYPE_TITLE_AND_TEXT, TitleAndTextItem.class);
        return viewTypeRegistry;
    }

    private boolean isChangeButtonEnabled() {
        boolean enabled = false;
        if (_entitiesSelectionModel != null) {
            enabled = _entitiesSelectionModel.getSelectedModels().size() > 0;
        }
        return enabled;
    }

    private void updateSelectAllButton() {
        // Before any detail loads the label offers select all; for a detail with no positions
        // areAllSelected sees 0 == 0 and the label offers deselect all.
        boolean allSelected = _entitiesSelectionModel != null && _entitiesSelectionModel.areAllSelected();
        _label.setText(allSelected ? R.string.quote_deselect_all : R.string.quote_select_all);
    }

    private void updateView() {
        if (_quoteDetail != null && _recyclerView != null) {

            setTitle(_quoteDetail.getQuote().getName());

            if(_entitiesSelectionModel != null) {
                // Detaches from the old selection model before it is replaced, so it no longer
                // updates the toolbar and menu.
                _entitiesSelectionModel.removeOnAllSelectionChangedListener(this);
            }

            String formattedNetPrice = getFormattedNetPrice(_quoteDetail.getNetPrice());

            // addPair drops empty or null values, so a missing agent, price or information text
            // produces no row; the separator is always added.
            Builder builder = new Builder()
                    .keyValue(R.string.quote_number, _quoteDetail.getQuote().getNumber())
                    .keyValue(R.string.quote_customer_agent, _quoteDetail.getCustomerAgent())
                    .keyValue(R.string.quote_sonepar_agent, _quoteDetail.getSoneparAgent())
                    .keyValue(R.string.quote_net_price_incl_metal, formattedNetPrice)
                    .text(R.string.quote_information, _quoteDetail.getInformation())
                    .separator();

            for (QuotePosition quotePosition : _quoteDetail.getPositions()) {
                builder.position(quotePosition);
            }

            // A fresh selection model per rebuild means earlier selections are not carried over.
            _entitiesSelectionModel = builder.getEntitiesSelectionModel();

            _entitiesSelectionModel.addOnAllSelectionChangedListener(this);

            // set adapter data
            _adapter.setEntities(builder.getEntities());
            // Fades the list in, hides the progress after a delay and shows the bottom bar.
            showRecyclerViewAnimated();
        }
    }

    @Nullable
    private String getFormattedNetPrice(Long netPrice) {
        // A null price yields null, which addPair then skips.
        String formattedNetPrice = null;
        if (netPrice != null) {
            PriceValue netPriceValue = new DefaultPriceValue(netPrice);
            formattedNetPrice = netPriceValue.getFormattedValueWithCurrency();
        }
        return formattedNetPrice;
    }

    private void showRecyclerViewAnimated() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        // The fade takes 500 ms and the progress is hidden at 600 ms, just after the fade ends.
        animation.setDuration(500);
        animation.setFillEnabled(true);
        _recyclerView.setAlpha(1.0f);
        _recyclerView.startAnimation(animation);

        _recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                _messageUI.showProgress(false);
            }
        }, 600);

        // getBottomBar may still be null here; showBottomBarAnimated ignores null.
        showBottomBarAnimated(getBottomBar());
    }

    private void showBottomBarAnimated(View bottomBar) {
        if (bottomBar != null) {
            AlphaAnimation bottomBarAnimation = new AlphaAnimation(0.0f, 1.0f);
            bottomBarAnimation.setDuration(500);
            bottomBarAnimation.setFillEnabled(true);
            // The bar is made visible at full alpha, and the animation then fades it from 0 to 1
            // over 500 ms.
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.setAlpha(1.0f);
            bottomBar.startAnimation(bottomBarAnimation);
        }
    }

    /**
     * Collects list entities in insertion order, which is their display order, and registers every
     * position row in its own selection model.
     */
    private class Builder {

        private List<RecyclerViewItemModel<?>> _entities = new ArrayList<>();

        private EntitiesSelectionModel _entitiesSelectionModel = new EntitiesSelectionModel();

        EntitiesSelectionModel getEntitiesSelectionModel() {
            return _entitiesSelectionModel;
        }

        private Builder keyValue(@StringRes int keyId, String value) {
            return addPair(keyId, value, VIEW_TYPE_KEY_VALUE);
        }


        private Builder text(@StringRes int titleId, String text) {
            return addPair(titleId, text, VIEW_TYPE_TITLE_AND_TEXT);
        }

        private Builder addPair(@StringRes int firstId, String second, int viewType) {
            // TextUtils.isEmpty is true for both null and "", so such rows are left out.
            if (!TextUtils.isEmpty(second)) {
                String first = getResourceString(firstId);
                RecyclerViewItemModel<Pair<String, String>> titleText = RecyclerViewItemModel.from(new Pair<>(first, second), viewType);
                _entities.add(titleText);
            }
            return this;
        }

        private Builder position(QuotePosition quotePosition) {
            // Only position rows are selectable: EntitiesSelectionModel.add attaches a new
            // selection model to the item.
            RecyclerViewItemModel<QuotePosition> qpItem = RecyclerViewItemModel.from(quotePosition, VIEW_TYPE_Q_POSITION);
            _entities.add(qpItem);
            _entitiesSelectionModel.add(qpItem);
            return this;
        }

        private Builder separator() {
            // A separator carries no data, only its view type.
            RecyclerViewItemModel<Void> separatorModel = RecyclerViewItemModel.from(null, VIEW_TYPE_SECTION_SEPARATOR);
            _entities.add(separatorModel);
            return this;
        }

        private List<RecyclerViewItemModel<?>> getEntities() {
            return _entities;
        }
    }

    private String getResourceString(@StringRes int stringId) {
        return getContext().getString((stringId));
    }

    private void loginAndRetry() {
        // Cancellation or failure of the login goes straight to the error state; only a completed
        // login may reload.
        App.getInstance().getLoginService().login(getContext(), null, new LoginResponseHandler() {

            @Override
            public void loginRequestCancelled() {
                showError();
            }

            @Override
            public void loginRequestCompleted(LoginResult response) {
                // The first completed login sets the flag and reloads; a later completion shows
                // the error instead, so error code 7 cannot loop.
                if (!_didRetryAfterPossibleSessionExpiredError) {
                    _didRetryAfterPossibleSessionExpiredError = true;
                    loadQuotationDetail(_quotationId);
                } else {
                    showError();
                }
            }

            @Override
            public void loginRequestFailed(Exception e) {
                showError();
            }
        });
    }
}
