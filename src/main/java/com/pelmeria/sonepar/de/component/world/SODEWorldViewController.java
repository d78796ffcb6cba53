/*
 * Builds the screen's view as one vertical, scrolling column of sections: a news carousel, fast
 * access, an assortment block with a title row, and a horizontal news list. onCreateView creates
 * each section's controller, stores it in a field and then starts loading home data with this
 * object as the HomeObserver. onHomeUpdated passes group and department ids from the loaded home
 * into those same controllers, so the view must be created before a home arrives. While the screen
 * is visible on phones, the toolbar is hidden, and it is shown again when the screen disappears.
 */
package com.pelmeria.sonepar.de.component.world;

import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.model.shop.home.HomeObserver;
import com.pelmeria.android.papercatalog.event.ShowAllCatalogsEvent;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.android.ui.scroll.ScrollUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.sonepar.de.resources.SoneparDEHomeFields;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.world.carousel.CarouselNewsController;
import com.pelmeria.wholesale.component.world.departments.AssortmentController;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessController;
import com.pelmeria.wholesale.component.world.news.HorizontalNewsGroupController;
import com.pelmeria.wholesale.component.world.news.item.industry.IndustryNewsEntryItem;
import com.pelmeria.wholesale.databinding.LegacyWorldAssortmentTitleBinding;
import com.pelmeria.wholesale.model.shop.home.WHGroupedNewsHome;
import com.pelmeria.wholesale.model.shop.home.WHHome;
import com.pelmeria.wholesale.service.analytics.WHTrackCategory;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

@Product(path = "commerce/wholesale/de", productId = WorldViewController.class)
public class SODEWorldViewController extends ViewControllerBase implements WorldViewController,
        HomeObserver<WHHome>, View.OnClickListener {

    //
    //******************************************************
    // constants
    //******************************************************
    //
    private static final boolean LOG_DEBUG = false;
    /**
     * This is the default text colour of every section title style; the assortment action style
     * overrides it.
     */
    @ColorInt
    private static final int HEADLINE = 0xFF23358A;

    //
    //******************************************************
    // members
    //******************************************************
    //
    @Inject
    private ComponentFactory _factory;
    /**
     * The four section controllers are created in onCreateView and read in onHomeUpdated; until
     * onCreateView runs they are null.
     */
    private CarouselNewsController _carouselNewsController;
    private FastAccessController _fastAccessController;
    private HorizontalNewsGroupController _eBusinessNewsController;
    private AssortmentController _assortmentController;

    //
    //******************************************************
    // methods
    //******************************************************
    //
    public SODEWorldViewController() {
        super();
    }

    @Override
    public String getTitle() {
        // The title is the name of the currently selected shop configuration, read again on each
        // call.
        ShopSelectionService service = App.getInstance().getShopSelectionService();
        return service.getSelectedShopConfiguration().getName();
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        super.onAppear(transition);
        // updateNavigationBarVisibility leaves tablets untouched, so the toolbar is hidden here
        // only on phones.
        hideNavigationBar();
        App app = getApp();
        app.getTracker().trackAppView(WHTrackCategory.World, WHTrackContext.World);
    }

    @Override
    public void onClick(View v) {
        // Only the assortment title's catalogAll view registers this listener, so any click here
        // opens all catalogs without checking which view was clicked.
        ShowAllCatalogsEvent event = new ShowAllCatalogsEvent();
        handleEvent(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        LinearLayoutUI layout = _factory.create(LinearLayoutUI.class);
        LinearLayoutStyle style = _factory.create(LinearLayoutStyle.class);
        // The root column stacks sections vertically in the order they are added below and fills
        // its parent's width.
        style.setOrientation(LinearLayout.VERTICAL);
        style.setWidth(LayoutParams.MATCH_PARENT);
        layout.applyStyle(style);

        // create carousel news section
        _carouselNewsController = _factory.create(CarouselNewsController.class);
        _carouselNewsController.setParentViewController(this);
        layout.addElement(_carouselNewsController.getCarousel());

        // create fast access section
        createFastAccessSection(layout);

        // create departments section
        createAssortmentSection(inflater, layout);

        // create e-business news section
        createEBusinessNewsSection(layout);

        // load the home data
        loadHome();

        // The column is wrapped in a scroll container, and that container's root is the returned
        // view. Loading starts above only after all four section controllers exist, because
        // onHomeUpdated writes into them.
        ScrollUI scroll = _factory.create(ScrollUI.class);
        scroll.addComponent(layout);

        return scroll.getRoot();
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        super.onDisappear(transition);
        showNavigationBar();
    }

    @Override
    public void onHomeUnavailable(int homeId, int state, int error) {
        // Only the error code is logged; the sections keep what they already show.
        Log.w("IFXShop", "onHomeUnavailable: error=" + error);
    }

    @Override
    public void onHomeUpdated(WHHome home) {
        // Routes the loaded ids: the top news group goes to the carousel, the group from the
        // DE-specific fields goes to the horizontal news list, and the top departments go to the
        // assortment.
        _carouselNewsController.setNewsGroupId(home.getTopNewsGroupId());
        // The cast requires the home's fields to be a SoneparDEHomeFields; any other type throws
        // ClassCastException.
        SoneparDEHomeFields fields = (SoneparDEHomeFields) home.getFields();
        _eBusinessNewsController.setNewsGroupId(fields.getEPartnerNewsGroupId());
        _assortmentController.setTopDepartmentIds(home.getTopDepartmentIds());
    }

    private void createEBusinessNewsSection(LinearLayoutUI layout) {
        TextUI title = createTitleTextUI(R.string.e_partner_news);
        layout.addElement(title);

        _eBusinessNewsController = _factory.create(HorizontalNewsGroupController.class);
        _eBusinessNewsController.setEventHandler(this);
        // Entries are rendered with IndustryNewsEntryItem, and the list gets the shared padding
        // and spacing from createListStyle.
        _eBusinessNewsController.setItemClass(IndustryNewsEntryItem.class);
        HorizontalListStyle listStyle = createListStyle();
        _eBusinessNewsController.applyStyle(listStyle);
        layout.addElement(_eBusinessNewsController.getNews());
    }

    private void createFastAccessSection(LinearLayoutUI layout) {
        TextUI title = createTitleTextUI(R.string.fast_access);
        layout.addElement(title);

        _fastAccessController = _factory.create(FastAccessController.class);
        _fastAccessController.setParentViewController(this);
        layout.addElement(_fastAccessController.getFastAccess());
    }

    private void createAssortmentSection(LayoutInflater inflater, LinearLayoutUI layout) {
        // create assortment title
        LegacyWorldAssortmentTitleBinding assortmentTitle = LegacyWorldAssortmentTitleBinding.inflate(inflater);
        // The title and the action text each start from their own section title style; the action
        // then gets a different colour.
        TextStyle assortmentStyle = createSectionTitleTextStyle();
        assortmentTitle.setTitleStyle(assortmentStyle);
        TextStyle actionStyle = createSectionTitleTextStyle();
        actionStyle.setTextColor(0xFFF5973A);
        actionStyle.setTextSize(AppTheme.getDefaultFontSize());
        assortmentTitle.setActionStyle(actionStyle);
        ImageStyle chevronStyle = _factory.create(ImageStyle.class);
        chevronStyle.setTint(0xFFF5973A);
        chevronStyle.setPaddingLeft(6f);
        // The same 18/24 pair also sets the left padding of section titles and the side padding of
        // lists, which keeps their edges aligned.
        int rightPadding = StyleUtil.getValueForDevice(18, 24);
        chevronStyle.setPaddingRight(rightPadding);
        assortmentTitle.setChevronStyle(chevronStyle);
        assortmentTitle.catalogAll.setOnClickListener(this);
        // The binding is wrapped in an anonymous ComponentUI so the layout can add it like the
        // factory-made elements; it captures assortmentTitle, which is effectively final.
        layout.addElement(new ComponentUI() {
            @Override
            public View getRoot() {
                return assortmentTitle.getRoot();
            }
        });

        // create assortment
        _assortmentController = _factory.create(AssortmentController.class);
        _assortmentController.setEventHandler(this);
        layout.addElement(_assortmentController.getAssortment());
    }

    private HorizontalListStyle createListStyle() {
        HorizontalListStyle listStyle = _factory.create(HorizontalListStyle.class);
        listStyle.setWidth(-1f); // fill container
        listStyle.setClipToPadding(false);
        // Top and bottom padding use the smaller 9/16 pair.
        float padding = StyleUtil.getValueForDevice(9, 16);
        listStyle.setPaddingTop(padding);
        listStyle.setPaddingBottom(padding);
        // Item spacing and left and right padding share one value.
        int bothPadding = StyleUtil.getValueForDevice(18, 24);
        listStyle.setSpacing(bothPadding);
        listStyle.setPaddingRight(bothPadding);
        listStyle.setPaddingLeft(bothPadding);
        return listStyle;
    }

    private void loadHome() {
        // This controller is passed as the HomeObserver whose onHomeUpdated and onHomeUnavailable
        // receive the outcome.
        WHGroupedNewsHome.load(this);
    }

    private void showNavigationBar() {
        updateNavigationBarVisibility(View.VISIBLE);
    }

    private void hideNavigationBar() {
        updateNavigationBarVisibility(View.GONE);
    }

    private void updateNavigationBarVisibility(int visibility) {
        App app = App.getInstance();
        Toolbar bar = getNavigationBar();
        // The toolbar changes only when one exists, the device is not a tablet and its visibility
        // differs, so repeated show or hide calls do nothing.
        if (bar != null && !app.isTablet() && bar.getVisibility() != visibility) {
            bar.setVisibility(visibility);
        }
    }

    private TextStyle createSectionTitleTextStyle() {
        TextStyle style = _factory.create(TextStyle.class);
        style.setTextColor(HEADLINE);
        style.setTextSize(AppTheme.getDefaultFontSize());
        int leftPadding = StyleUtil.getValueForDevice(18, 24);
        style.setPaddingLeft(leftPadding);
        return style;
    }

    private TextUI createTitleTextUI(@StringRes int resId) {
        TextUI title = _factory.create(TextUI.class);
        title.setText(resId);
        TextStyle titleStyle = createSectionTitleTextStyle();
        title.applyStyle(titleStyle);
        return title;
    }
}
