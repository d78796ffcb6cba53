/*
 * Shows one article's details as a list screen. onCreate reads the article id and track context
 * from the intent and registers this controller with the current user for price-visibility and
 * role changes. onCreateView inflates the list, builds the options menu and starts loading the
 * article, whose observable is also asked to load the article detail. The article, detail,
 * price-visibility and role callbacks all end in updateView, which rebuilds every row from current
 * state and installs a new adapter. The detail, price and availability rows are cached across
 * rebuilds and dropped when a new article arrives, and the user listeners added in onCreate are
 * removed in onDestroy.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.common.pages.CellItemFactory;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.shop.articledetail.ArticleDetailObserver;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;

/**
 * Internal implementation of ArticleDetailsViewController, change only when you know what you do!
 */
@Product(path = "commerce", productId = ArticleDetailViewController.class)
public class DefaultArticleDetailViewController extends ViewControllerBase implements ArticleObserver, ArticleDetailObserver, PriceVisibilityListener, RoleObserver, ArticleDetailViewController {
    protected ListView _listView;
    protected int _articleId;
    protected Article _article;
    protected ArticleDetail _articleDetail;
    /**
     * Error code from the last detail-unavailable callback; it is null when there was none or
     * after a successful detail update, and when set an error row is appended at the end of the
     * list.
     */
    protected Integer _error;
    protected ArticleDetailMenu _menu;
    private static final boolean LOG_DEBUG = false;
    protected TrackContext _trackContext;

    /**
     * These three cached rows are set back to null whenever a new article arrives, so they are
     * rebuilt with it.
     */
    protected ListItem _articleDetailItem;
    protected ListItem _priceItem;
    protected ListItem _availabilityItem;
    protected Article.Observable  _articleObservable;
    protected ArticleDetail.Observable  _articleDetailObservable;

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public Integer getArticleId() {
        return _articleId;
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.article_details);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        trackAppView();
    }

    @Override
    public void onArticleDetailUnavailable(int articleId, int state, int error) {
        // Any detail loaded earlier is kept, so the list still shows its cells with the error row
        // after them.
        _error = error;
        updateView();
    }

    @Override
    public void onArticleDetailUpdated(ArticleDetail articleDetail) {
        _error = null;
        _articleDetail = articleDetail;
        updateView();
    }

    @Override
    public void onArticleUnavailable(int articleId, int state, int error) {
    }

    @Override
    public void onArticleUpdated(Article article) {
        _article = article;
        // The cached rows still hold the previous article; clearing them makes the getters build
        // new ones with this article on the next rebuild.
        _articleDetailItem = null;
        _priceItem = null;
        _availabilityItem = null;
        updateView();
    }

    @Override
    public void onCreate() {
        Intent intent = getIntent();
        // This is only a debug assertion; when the extra is missing, getIntExtra falls back to 0
        // as the article id.
        IfxAssert.debugAssertTrue(intent.hasExtra("articleId"), "Article id not set");
        _articleId = intent.getIntExtra("articleId", 0);
        // DefaultTrackContext.Assortment is passed as the fallback value for the track context.
        _trackContext = IntentUtil.getSerializableExtra(intent, "trackContext", DefaultTrackContext.Assortment);

        User user = getApp().getCurrentUser();
        // Removed again in onDestroy; both callbacks only rebuild the list.
        user.addPriceVisibilityListener(this, false);
        user.addRoleObserver(this, false);
    }

    @Override
    public void onDestroy() {
        User user = getApp().getCurrentUser();
        user.removePriceVisibilityListener(this);
        user.removeRoleObserver(this);
        super.onDestroy();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.article_detail_list_view, null);
        _listView = (ListView) view.findViewById(R.id.list);
        // Single choice mode lets the list keep one row checked.
        if (getNavigationController().isMultiViewMode()) {
            _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        // The menu must exist before setArticle runs, because setArticle only hands the article
        // and detail observables to a non-null menu.
        _menu = createMenu();
        setOptionsMenuController(_menu);
        Article.Observable observable = Article.load(_articleId);
        setArticle(observable);
        return view;
    }

    @Override
    public void onPriceVisibilityChanged(boolean grossPriceVisible, boolean netPriceVisible) {
        updateView();
    }

    @Override
    public void onRoleUpdated(Role role) {
        updateView();
    }

    /**
     * Row order is the optional name row, the detail row, the price row (config flag and price
     * visibility both required), the availability row (stock visibility), the add-to-basket row
     * (config flag and unlocked article), the detail cell groups once loaded, and finally the
     * error row.
     */
    protected ArrayList<ListItem> buildListItems() {
        App app = getApp();
        User user = app.getCurrentUser();
        Context context = getContext();
        boolean showArticleNameItem = app.getConfigBool(R.bool.showArticleNameItemInArticleDetail);
        boolean showPriceItem = app.getConfigBool(R.bool.showPriceItemInArticleDetail);
        boolean showAdvancedAddToBasketItem = app.getConfigBool(R.bool.showAdvancedAddToBasketInArticleDetail);
        // An article that has not loaded yet counts as unlocked, so the add-to-basket row can
        // appear and is then built with a null article.
        boolean articleIsLocked = (_article != null) && _article.isLocked();
        boolean priceVisible = user.isPriceVisible();
        boolean stockVisible = user.isStockVisible();

        ArrayList<ListItem> items = new ArrayList<>();
        if (showArticleNameItem) {
            items.add(getArticleNameItem());
        }
        items.add(getArticleDetailItem());
        if (showPriceItem && priceVisible) {
            ListItem priceItem = getArticlePriceItem();
            items.add(priceItem);
        }
        if (stockVisible) {
            items.add(getArticleAvailabilityItem());
        }
        if (showAdvancedAddToBasketItem && !articleIsLocked) {
            // Built fresh on every rebuild, unlike the cached rows.
            items.add(new AddToBasketItem(context, _article));
        }
        if (_articleDetail != null) {
            CellItemFactory cellItemFactory = getCellItemFactory();
            items.addAll(cellItemFactory.createCellItems(_articleDetail.getCellGroups()));
        }
        if (_error != null) {
            items.add(getErrorItem(_error));
        }
        return items;
    }

    protected ListItem createArticleAvailabilityItem() {
        return new ArticleAvailabilityItem(getContext(), getNavigationController(), this, _article, _trackContext);
    }

    protected ListItem createArticlePriceItem() {
        return new ArticlePriceItem(getContext(), _article);
    }

    protected ArticleDetailMenu createMenu() {
        ArticleDetailMenu menu = Factory.instance.create(ArticleDetailMenu.class, this.getContext());
        menu.setEventHandler(this);
        menu.setTrackContext(_trackContext);
        return menu;
    }

    /**
     * The row is cached on first use. It keeps the _article it was built with until the next
     * article update clears the cache.
     */
    protected ListItem getArticleAvailabilityItem() {
        if (_availabilityItem == null) {
            _availabilityItem = createArticleAvailabilityItem();
        }
        return _availabilityItem;
    }

    protected ListItem getArticleDetailItem() {
        if (_articleDetailItem == null) {
            _articleDetailItem = new ArticleDetailItem(getContext(), _article, this, DefaultTrackCategory.ArticleDetail, _trackContext);
        }
        return _articleDetailItem;
    }

    /**
     * Not cached, so a new name row is built on every rebuild.
     */
    protected ListItem getArticleNameItem() {
        return new ArticleNameItem(getContext(), _article);
    }

    protected ListItem getArticlePriceItem() {
        if (_priceItem == null) {
            _priceItem = createArticlePriceItem();
        }
        return _priceItem;
    }

    protected CellItemFactory getCellItemFactory() {
        return new CellGroupsItemFactory(getContext(), this, DefaultTrackCategory.ArticleDetail, DefaultTrackContext.ArticleDetail);
    }

    protected ListItem getErrorItem(int error) {
        ArticleDetailErrorItem item = new ArticleDetailErrorItem(getContext());
        item.setError(error);
        return item;
    }

    protected void setListItems(ArrayList<ListItem> items) {
        ListItemAdapter adapter = new ListItemAdapter(getContext(), items);
        // Each rebuild installs a new adapter and click listener rather than updating the old
        // ones.
        _listView.setAdapter(adapter);
        _listView.setOnItemClickListener(new ListItemClickListener());
    }

    protected void trackAppView() {
        // Called from onAppear, so the view is tracked again each time the screen appears.
        getApp().getTracker().trackArticleDetailView(_trackContext, _articleId);
    }

    protected void updateView() {
        ArrayList<ListItem> items = buildListItems();
        setListItems(items);
    }

    /**
     * Stores and observes the article observable, asks it to load the detail with this controller
     * as observer, and passes both observables to the menu.
     */
    private void setArticle(Article.Observable observable) {
        _articleObservable = observable;
        _articleObservable.addObserver(this, true);
        _articleDetailObservable = _articleObservable.loadArticleDetail(this);
        if (_menu != null) {
            _menu.setArticle(_articleObservable);
            _menu.setArticleDetail(_articleDetailObservable);
        }
    }

}
