/*
 * Runs the grouped-news variant of the world screen. onCreateView builds the whole page in a fixed
 * order: a news carousel, a fast access section, promotion news, an assortment header with a
 * show-all action, the assortment, then industry news. Only after that does it start loading the
 * home model. onHomeUpdated pushes the home's department and news group ids into four of the
 * controllers, so they must exist before a home arrives. Appearing hides the toolbar and records a
 * screen view; disappearing shows the toolbar again.
 */
package com.pelmeria.wholesale.component.world;

import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.model.shop.home.HomeObserver;
import com.pelmeria.android.papercatalog.event.ShowAllCatalogsEvent;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.carousel.CarouselNewsController;
import com.pelmeria.wholesale.component.world.departments.AssortmentController;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessController;
import com.pelmeria.wholesale.component.world.news.HorizontalNewsGroupController;
import com.pelmeria.wholesale.component.world.news.item.industry.IndustryNewsEntryItem;
import com.pelmeria.wholesale.component.world.news.item.promotion.PromotionNewsEntryItem;
import com.pelmeria.wholesale.databinding.LegacyWorldAssortmentTitleBinding;
import com.pelmeria.wholesale.model.shop.home.WHGroupedNewsHome;
import com.pelmeria.wholesale.service.analytics.WHTrackCategory;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

public class WHWorldGroupedNewsViewController extends ViewControllerBase implements WorldViewController, HomeObserver<WHGroupedNewsHome>,
        View.OnClickListener {

    // Constants
    //-----------------------------------------------------------------------------------------------------------------

    private static final boolean LOG_DEBUG = false;

    // Members
    //-----------------------------------------------------------------------------------------------------------------
    
    @Inject private ComponentFactory _factory;
    /**
     * Industry and promotion news use two instances of the same controller type, told apart only
     * by item class and section title.
     */
    private HorizontalNewsGroupController _industryNewsController;
    private HorizontalNewsGroupController _promotionNewsController;
    private FastAccessController _fastAccessController;
    private AssortmentController _assortmentController;
    private CarouselNewsController _carouselNewsController;

    @Override
    public String getTitle() {
        // The title string is looked up on every call rather than stored.
        return this.getContext().getString(R.string.master_title);
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        super.onAppear(transition);
        hideNavigationBar();
        // Recorded on each appearance, not only the first.
        this.getApp().getTracker().trackAppView(WHTrackCategory.World, WHTrackContext.World);
    }

    @Override
    public void onClick(View v) {
        // Every click delivered here raises the same event; in this class the listener is only
        // attached to the assortment header's catalogAll view.
        ShowAllCatalogsEvent showAllCatalogsEvent = new ShowAllCatalogsEvent();
        this.handleEvent(showAllCatalogsEvent);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        GroupedNewsWorldUI worldUI = _factory.create(GroupedNewsWorldUI.class);

        _carouselNewsController = _factory.create(CarouselNewsController.class);
        _carouselNewsController.setParentViewController(this);
        // Added through addComponent, so the carousel has no section title above it.
        worldUI.addComponent(_carouselNewsController.getCarousel());

        createFastAccessSection(worldUI);
        createPromotionNews(worldUI);
        createAssortmentSection(layoutInflater, worldUI);
        createIndustryNews(worldUI);
        // Started last because onHomeUpdated dereferences the assortment, carousel and both news
        // controllers, all of which are created by the calls above.
        loadHome();

        return worldUI.getRoot();
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        super.onDisappear(transition);
        showNavigationBar();
    }

    @Override
    public void onHomeUnavailable(int id, int state, int error) {
        // Only logs; the sections keep whatever they showed before.
        Log.w("IFXShop", "onHomeUnavailable: error=" + error);
    }

    @Override
    public void onHomeUpdated(WHGroupedNewsHome home) {
        // Each controller receives only its own id from the home; the fast access controller is
        // not updated here.
        _assortmentController.setTopDepartmentIds(home.getTopDepartmentIds());
        _carouselNewsController.setNewsGroupId(home.getTopNewsGroupId());
        _promotionNewsController.setNewsGroupId(home.getPromotionNewsGroupId());
        _industryNewsController.setNewsGroupId(home.getIndustryNewsGroupId());
    }

    private void createFastAccessSection(GroupedNewsWorldUI groupedNewsWorldUI) {
        _fastAccessController = _factory.create(FastAccessController.class);
        _fastAccessController.setParentViewController(this);
        groupedNewsWorldUI.addSection(R.string.fast_access, _fastAccessController.getFastAccess());
    }

    private void createPromotionNews(GroupedNewsWorldUI groupedNewsWorldUI) {
        _promotionNewsController = _factory.create(HorizontalNewsGroupController.class);
        _promotionNewsController.setEventHandler(this);
        _promotionNewsController.setItemClass(PromotionNewsEntryItem.class);

        HorizontalListStyle style = createListStyle();
        _promotionNewsController.applyStyle(style);
        groupedNewsWorldUI.addSection(R.string.promotions_news, _promotionNewsController.getNews());
    }

    private void createIndustryNews(GroupedNewsWorldUI groupedNewsWorldUI) {
        _industryNewsController = _factory.create(HorizontalNewsGroupController.class);
        _industryNewsController.setEventHandler(this);
        _industryNewsController.setItemClass(IndustryNewsEntryItem.class);

        HorizontalListStyle style = createListStyle();
        _industryNewsController.applyStyle(style);
        groupedNewsWorldUI.addSection(R.string.industry_news, _industryNewsController.getNews());
    }

    private HorizontalListStyle createListStyle() {
        HorizontalListStyle horizontalListStyle = _factory.create(HorizontalListStyle.class);
        horizontalListStyle.setWidth(LayoutParams.MATCH_PARENT);
        // With clipToPadding off, list items stay drawn inside the padding area while scrolling
        // instead of being cut at the padding edge.
        horizontalListStyle.setClipToPadding(false);

        // StyleUtil.getValueForDevice picks 9 or 16, used for both top and bottom padding.
        float verticalPadding = StyleUtil.getValueForDevice(9, 16);
        horizontalListStyle.setPaddingTop(verticalPadding);
        horizontalListStyle.setPaddingBottom(verticalPadding);

        // The same value serves as item spacing and side padding: with 18, items sit 18 apart and
        // the first and last items sit 18 from the list edges.
        int spacing = StyleUtil.getValueForDevice(18, 24);
        horizontalListStyle.setSpacing(spacing);
        horizontalListStyle.setPaddingRight(spacing);
        horizontalListStyle.setPaddingLeft(spacing);
        return horizontalListStyle;
    }

    /**
     * Uses a data-bound header row instead of addSection, since this header holds a clickable
     * action label and a chevron besides the title.
     */
    private void createAssortmentSection(LayoutInflater layoutInflater, GroupedNewsWorldUI groupedNewsWorldUI) {
        // create Item
        final LegacyWorldAssortmentTitleBinding titleUiBinding = LegacyWorldAssortmentTitleBinding.inflate(layoutInflater);
        GroupedNewsWorldStyle titleGroupStyle = _factory.create(GroupedNewsWorldStyle.class);
        titleUiBinding.setTitleStyle(titleGroupStyle.getTitleStyle());

        // The title TextStyle of this second style object is modified in place below; taking it
        // from a separate create call keeps those edits off titleGroupStyle's title style, as long
        // as the factory hands out distinct instances.
        GroupedNewsWorldStyle actionGroupStyle = _factory.create(GroupedNewsWorldStyle.class);
        TextStyle actionStyle = actionGroupStyle.getTitleStyle();
        actionStyle.setTextColor(actionGroupStyle.getActionColor());
        // The action label drops the side padding the title style sets, and the chevron's right
        // padding of 18 or 24 takes its place at the row's edge.
        actionStyle.setPaddingRight(0);
        actionStyle.setPaddingLeft(0);
        titleUiBinding.setActionStyle(actionStyle);

        ImageStyle chevronStyle = _factory.create(ImageStyle.class);
        // Tinted with the action color, matching the label text color set above.
        chevronStyle.setTint(actionGroupStyle.getActionColor());
        chevronStyle.setPaddingLeft(6);
        chevronStyle.setPaddingRight(StyleUtil.getValueForDevice(18, 24));
        titleUiBinding.setChevronStyle(chevronStyle);
        titleUiBinding.catalogAll.setOnClickListener(this);

        // Wraps the binding's root view so the header can go through addComponent, which only
        // needs getRoot.
        groupedNewsWorldUI.addComponent(new ComponentUI() {
            @Override
            public View getRoot() {
                return titleUiBinding.getRoot();
            }
        });

        _assortmentController = _factory.create(AssortmentController.class);
        _assortmentController.setEventHandler(this);
        groupedNewsWorldUI.addComponent(_assortmentController.getAssortment());
    }

    private void loadHome() {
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
        Toolbar navigationBar = getNavigationBar();
        // Tablets never change the toolbar, and the visibility is only set when it differs from
        // the current one.
        if (navigationBar != null && !app.isTablet() && navigationBar.getVisibility() != visibility) {
            navigationBar.setVisibility(visibility);
        }
    }
}
