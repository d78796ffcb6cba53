/*
 * Shows the checkout summary step: an invoice section and, when present, one section of article
 * positions. Both are read from the SummaryModel's Summary. onCreateView builds the list through
 * setupListView. The bottom bar offers cancel and terms-and-conditions buttons. Back and continue
 * forward to the CheckoutManager, and the next button is relabelled "send".
 */
package com.pelmeria.android.component.checkout.summary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.viewcontrollers.CheckoutViewController;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.component.info.TermsAndConditionsViewController;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.Tracker;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.xml.types.Summary;
import com.pelmeria.xml.types.SummaryArticlePosition;

import java.util.ArrayList;
import java.util.List;

public class SummaryViewController extends CheckoutViewController {
    /**
     * Rebuilt from scratch in each setupListView call and passed to the adapter.
     */
    private List<ListItem> _listItems = new ArrayList<>();
    private SummaryModel _summaryModel;

    public SummaryViewController(CheckoutManager checkoutManager, CheckoutState state,
                                 SummaryModel summaryModel) {
        super(checkoutManager, state);
        _summaryModel = summaryModel;
    }

    // ViewController

    @Override
    public String getTitle() {
        return getContext().getString(R.string.summary);
    }

    /**
     * Sends a checkout view event labelled "Summary" every time the screen appears.
     */
    @Override
    public void onAppear() {
        super.onAppear();

        App app = App.getInstance();
        Tracker tracker = app.getTracker();
        tracker.trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, "Summary");
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateBottomBar(LayoutInflater layoutInflater) {
        final View toolBar = layoutInflater.inflate(R.layout.checkout_summary_toolbar, null);
        final View cancelButton = toolBar.findViewById(R.id.cancel_button);
        // The cancel button is optional in the toolbar layout; when it is present, a click aborts
        // the whole checkout.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckoutManager checkoutManager = getCheckoutManager();
                    checkoutManager.abort();
                }
            });
        }

        // Unlike the cancel button, the terms button is used without a null check.
        View tosButton = toolBar.findViewById(R.id.tos_button);
        tosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                NavigationController navigationController = getNavigationController();
                // The terms screen is opened as a view controller in the navigation stack, not
                // started as an activity.
                Intent intent = new Intent(context, TermsAndConditionsViewController.class);
                navigationController.addViewController(intent);
            }
        });

        return toolBar;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        ListView listView = (ListView) layoutInflater.inflate(R.layout.checkout_listview, null);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setupListView(listView);
        return listView;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The superclass prepares the menu first; the next button is only relabelled when it
        // exists.
        boolean result = super.onPrepareOptionsMenu(menu);

        MenuItem nextButton = getNextButton();
        if (nextButton != null) {
            nextButton.setTitle(R.string.send);
        }

        return result;
    }

    // CheckoutViewController

    @Override
    protected void onBack() {
        CheckoutManager checkoutManager = getCheckoutManager();
        // Hands this controller to the CheckoutManager, which decides the previous step.
        checkoutManager.back(this);
    }

    @Override
    protected void onContinue() {
        CheckoutManager checkoutManager = getCheckoutManager();
        // Advances with the NEXT transition.
        checkoutManager.next(this, CheckoutTransition.NEXT);
    }

    public SummaryModel getModel() {
        return _summaryModel;
    }

    // Protected

    protected void createSectionInvoice(Context context, Summary summary) {
        String categoryLabel = context.getString(R.string.invoice);
        SectionListItem sectionListItem = new SectionListItem(context, categoryLabel);
        SummaryListItem summaryItem = new SummaryListItem(context, summary);

        _listItems.add(sectionListItem);
        _listItems.add(summaryItem);
    }

    protected void createSectionPositions(Context context, Summary summary) {
        String categoryLabel = context.getString(R.string.positions);
        List<SummaryArticlePosition> articlePositionList = summary.getArticlePosition();
        CellFactory cellFactory = getPositionCellFactory();

        // A null or empty position list adds nothing, not even the section header.
        boolean hasArticlePosition = articlePositionList != null && !articlePositionList.isEmpty();

        if (hasArticlePosition) {
            SectionListItem sectionListItem = new SectionListItem(context, categoryLabel);
            _listItems.add(sectionListItem);

            // All position items share one cell factory, created once per call.
            for (SummaryArticlePosition position : articlePositionList) {
                SummaryArticlePositionListItem articlePositionListItem = new SummaryArticlePositionListItem(context, position, cellFactory);
                _listItems.add(articlePositionListItem);
            }
        }
    }

    protected CellFactory getPositionCellFactory() {
        // Built from the global Factory instance with the current context, so a new factory is
        // made each time this is called.
        ComponentFactory factory = Factory.instance;
        SummaryPositionCellFactory cellFactory = factory.create(SummaryPositionCellFactory.class, getContext());
        return cellFactory;
    }

    protected void setupListView(ListView listView) {
        Context context = getContext();
        Summary summary = _summaryModel.getSummary();

        // Clearing first keeps a repeated onCreateView from duplicating sections. The invoice
        // section is then added before the positions, which fixes their order in the list.
        _listItems.clear();

        createSectionInvoice(context, summary);
        createSectionPositions(context, summary);

        ListItemAdapter adapter = new ListItemAdapter(context, _listItems);
        listView.setAdapter(adapter);
    }
}
