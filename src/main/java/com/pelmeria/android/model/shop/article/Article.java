package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.shop.articledetail.ArticleDetailObserver;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceLoaderFactory;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.model.shop.stock.StockLoaderType;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * Article is a model class for articles and contains the data of an article.
 * To get an article, use the static method {@code Article.load()} with an Observer
 * which implements {@code ArticleObserver}.
 * <p>
 * The data returned by the getters methods are cached and available after
 * {@code onArticleUpdated()} of the observer was called. In an observer which was removed from
 * the model via {@link #removeObserver(ArticleObserver)} no notifications are received.
 * </p>
 * <p>
 * It is possible to get parts of the article data by loaders, e.g. to get the price information,
 * use {@link #getPriceLoader()}. </p>
 */
public class Article extends ResourceModel<com.pelmeria.android.resources.article.Article> {

	/**
	 * Article model; getters read the cached resource, so they are only meaningful after the
	 * observer has reported the article as updated.
	 */
	private Observable _observable;
	private PriceLoader _priceLoader;
	private StockLoader _stockLoader;

	@Override
	public synchronized void adoptObservers(ResourceModel<?> otherModel) {

		// When the manager replaces this model with a new one, the old one's observable and
		// loaders are taken over so registered observers and loader state survive.
		super.adoptObservers(otherModel);

		Article otherArticle = (Article) otherModel;
		Observable observable = otherArticle.getObservable();
		// The observable of the other model is reused and pointed at this model, so observers get
		// this instance in later notifications.
		_observable = observable;
		observable.setModel(this);
		// The loaders are copied as they are, even null, and are then created lazily on demand.
		_priceLoader = otherArticle._priceLoader;
		_stockLoader = otherArticle._stockLoader;
	}

	@Override
	public com.pelmeria.android.resources.article.Article getInstance() {
		return super.getInstance();
	}

	@Override
	protected void onStateChanged(ResourceModelState newState) {
		getObservable().notifyOnStateChanged(newState);
	}

	/**
	 * Load the {@link Article} with {@code articleId} and add an {@link ArticleObserver}
	 * to be notified when the article is loaded.
	 *
	 * <p>
	 * The observer is informed with {@code onArticleUnavailable()} if the ArticleModel
	 * is not available.
	 * </p>
	 *
	 * @param articleId Id of an article to load
	 * @param articleObserver observer which is called after the article is loaded,
	 *                        gets notified on loading state changes and/or errors
	 *                        during loading.
	 */
	public static void load(int articleId, ArticleObserver articleObserver) {
		// Notifies at once if the article is already available.
		Article.load(articleId).addObserver(articleObserver, true);
	}

	/**
	 * Load a {@link Article} with {@code articleId} and return a {@link Observable}
	 * to add an {@link ArticleObserver} to be notified.
	 *
	 * @param articleId id of the article to load
	 * @return An {@link Article.Observable}
	 */
	public static Observable load(int articleId){

		ResourceModelManager rmm = App.getInstance().getResourceModelManager();
		Article article = (Article) rmm.getModel(ResourceId.ARTICLE, new Ident32(articleId));
		return article.getObservable();
	}

	/**
	 * Load the {@link Article}'s with the {@code articleIds} and return a List of {@link Observable}'s,
	 * each to one article.
	 *
	 * @param articleIds articleIds of articles to load
	 *
	 * @return List of {@link Article.Observable}'s
	 */
	public static List<Observable> load(int[] articleIds) {
		ArrayList<Observable> observables = new ArrayList<>();
		// The returned observables follow the order in which the load yields its models.
		ResourceModelsLoad<Article> load = loadInternal(articleIds);
		for (Article article : load.getModels()) {
			observables.add(article.getObservable());
		}
		return observables;
	}

	/**
	 * Returns the Article instance synchronously.
	 *
	 * @param articleId the id of the article to load
	 * @return the Article instance
	 */
	public static Article loadSynchronously(int articleId) {
		ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
		return (Article) resourceModelManager.getModelSynchronously(ResourceId.ARTICLE, new Ident32(articleId));
	}

	/**
	 * Loads a {@link ResourceModelsLoad} from the ResourceModelManager.
	 *
	 * @param articleIds Array of ids of articles to load
	 * @return A {@link ResourceModelsLoad} object
	 */
	private static ResourceModelsLoad<Article> loadInternal(int[] articleIds) {
		ResourceModelManager rmm = App.getInstance().getResourceModelManager();
		List<Ident> idents = Ident32.from(articleIds);
		//noinspection unchecked
		ResourceModelsLoad<Article> load = (ResourceModelsLoad<Article>)(ResourceModelsLoad) rmm.getModels(ResourceId.ARTICLE, idents);
		return load;
	}

	/**
	 * Add a {@link ArticleObserver} as observer.
	 *
	 * <p>
	 * Every call of {@code addObserver()} should be balanced with a call to
	 * {@link #removeObserver(ArticleObserver)}.
	 * </p>
	 *
	 * @param observer the {@link ArticleObserver}
	 * @param notifyImmediately when it is true, notifyObservers immediately if State.OK
	 */
	public void addObserver(ArticleObserver observer, boolean notifyImmediately){

		getObservable().addObserver(observer, notifyImmediately);
	}

	/**
	 * @return the article identifier
	 */
	public int getArticleId() {
		return ((Ident32) getId()).getId32();
	}

	/**
	 * Article.BaseUnit the article's base unit
	 *
	 * @return baseUnit the article's base unit
	 */
	public String getBaseUnit() {
		return getInstance().getBaseUnit();
	}

	/**
	 * Get the description of the article.
	 *
	 * @return The description of the article.
	 */
	public String getDescription() {
		return getInstance().getDescription();
	}

	/**
	 * The id of the article icon
	 *
	 * @return the article icon id
	 */
	public Integer getIconId() {
		return getInstance().getIconId();
	}

	/**
	 * Article.MaximumPerOrder
	 *
	 * @return the maximum sales quantity (converted from raw)
	 */
	public int getMaximumPerOrder() {
		// The stored raw value is mapped to a quantity by MaximumPerOrderUtil, not used directly.
		int rawMaximum = getInstance().getMaximumPerOrder();
		return MaximumPerOrderUtil.fromRaw(rawMaximum);
	}

	/**
	 * Get the name of the article.
	 *
	 * @return The name of the article.
	 */
	public String getName() {
		return getInstance().getName();
	}

	/**
	 * Get the number of the article.
	 *
	 * @return The number of the article.
	 */
	public String getNumber() {
		return getInstance().getNumber();
	}

	/**
	 * Returns the {@code Observable} for this {@code Article}
	 * to add and remove {@code ArticleObserver}s.
	 * <p>
	 * Advanced feature to skip the convenience method and
	 * implement different loading strategies.
	 * </p>
	 *
	 * @return {@link Observable} of this {@code ArticleModel}
	 */
	public Observable getObservable() {
		// Unsynchronized lazy creation, unlike the loaders; adoptObservers may replace this value.
		if (_observable == null) {
			_observable = new Observable(this);
		}
		return _observable;
	}

	/**
	 * The department id this article belongs to
	 *
	 * @return departmentId the department id this article belongs to
	 */
	public Integer getParentDepartmentId() {
		return getInstance().getParentDepartmentId();
	}

	public PaperCatalogReference[] getPaperCatalogReferences() {
		return getInstance().getPaperCatalogReferences();
	}

	/**
	 * Get the corresponding price loader to get the price of the article.
	 * <p>
	 * This class will always return exactly one loader instance for this article.
	 * </p>
	 *
	 * @return a PriceLoader for the article
	 */
	public synchronized PriceLoader getPriceLoader() {
		if (_priceLoader == null) {
			App app = App.getInstance();
			// The factory is looked up with the application base context, so this depends on App
			// being initialized.
			PriceLoaderFactory priceLoaderFactory = Factory.instance.create(PriceLoaderFactory.class, app.getBaseContext());
			_priceLoader = priceLoaderFactory.createPriceLoader(getArticleId());
		}
		return _priceLoader;
	}

	/**
	 * Get the size of one quantity step of the article.
	 *
	 * @return the step of the article
	 */
	public int getQuantityStep() {
		// Throws NullPointerException if the resource has no sales unit.
		return getSalesUnit().getQuantity();
	}

	/**
	 * Returns the SalesUnit.
	 * @return SalesUnit
	 */
	public Unit getSalesUnit() {
		return getInstance().getSalesUnit();
	}

	/**
	 * Get the corresponding stock loader to get the stock of the article.
	 * <p>
	 * This class will always return exactly one loader instance for this article.
	 * </p>
	 *
	 * @return a StockLoader for the article
	 */
	public synchronized StockLoader getStockLoader() {
		if (_stockLoader == null) {
			App app = App.getInstance();
			StockLoaderFactory stockLoaderFactory = Factory.instance.create(StockLoaderFactory.class, app.getBaseContext());
			_stockLoader = stockLoaderFactory.createStockLoader(getArticleId(), StockLoaderType.DEFAULT);
		}
		return _stockLoader;
	}

	/**
	 * Whether the article is locked.
	 *
	 * @return locked true if the article is locked
	 */
	public boolean isLocked() {
		return getInstance().isLocked();
	}

	/**
	 * Loads the article detail.
	 *
	 * @param articleDetailObserver to get notified when loading is finished
	 * @return an {@link ArticleDetail.Observable} of the loaded article detail
	 */
	public ArticleDetail.Observable loadArticleDetail(ArticleDetailObserver articleDetailObserver) {

		return ArticleDetail.load(getArticleId(), articleDetailObserver);
	}

	/**
	 * Load the {@link Icon} for this {@link Article}.
	 *
	 * @param imageSize The image size of the icon
	 * @param iconObserver Observer which gets notified when loading is finished
	 * @return {@link Icon.Observable} if this
	 *            {@code ArticleModel} has a icon.
	 *         {@code null} if this {@code ArticleModel} has no icon.
	 * @see #getIconId()
	 */
	public Icon.Observable loadIcon(ImageSize imageSize, IconObserver iconObserver) {

		// Reads the icon id directly; with no icon nothing is loaded and no observer is ever
		// notified.
		Integer iconId = getInstance().getIconId();
		return iconId != null ? Icon.load(iconId.intValue(), imageSize, iconObserver) : null;
	}

	/**
	 * Get the price of an article. Use a {@link PriceObserver} for notifications.
	 * <p>
	 * Each time the price of this article changes, the {@code PriceObserver}
	 * gets called. This is done by a price loader.
	 * </p>
	 *
	 * @param priceObserver the price observer notified on price changes
	 * @return an {@link Price.Observable} for addition of additional observers
	 * @see #getPriceLoader()
	 */
	public Price.Observable loadPrice(PriceObserver priceObserver) {
		return getPriceLoader().loadPrice(priceObserver);
	}

	/**
	 * Create a new Price Observable.
	 *
	 * @return An {@link Price.Observable} for the article
	 * @see #getPriceLoader()
	 */
	public Price.Observable loadPrice() {
		return getPriceLoader().loadPrice();
	}

	/**
	 * Convenience function to load a {@link Stock} for the {@link Article}
	 * after created a new {@link Stock.Observable}.
	 * <p>
	 * {@link #getStockLoader()} is used to load the stock.
	 * </p>
	 *
	 * @param observer Observer interested in update(s).
	 * @return The observable for adding {@link StockObserver}
	 */
	public Stock.Observable loadStock(StockObserver observer) {
		Stock.Observable observable = getStockLoader().loadStock();
		// Added with immediate notification, so a stock value already present is delivered at
		// once.
		observable.addObserver(observer, true);
		return observable;
	}

	/**
	 * Create a new Stock Observable.
	 * <p>
	 * The stock can be received via the loader {@link #getStockLoader()}.
	 * </p>
	 *
	 * @return An {@link Stock.Observable} for the article
	 */
	public Stock.Observable loadStock() {
		Stock.Observable observable = getStockLoader().loadStock();
		return observable;
	}

	/**
	 * Remove a {@link ArticleObserver} as observer.
	 *
	 * <p>
	 * After every call to {@code load()} with an observer, there should be
	 * a call to {@code removeObserver()} with the same observer.
	 * </p>
	 *
	 * @param observer observer to remove from this {@link Article}
	 */
	public void removeObserver(ArticleObserver observer) {
		getObservable().removeObserver(observer);
	}

	/**
	 * {@link Observable} used for registration of {@link ArticleObserver} and
	 * propagation of state changes.  Instances can be fetched by calling
	 * {@link Article#getObservable()}.
	 */
	public static class Observable extends ResourceModelObservable<Article, ArticleObserver> {

		/**
		 * Constructor.
		 *
		 * @param model owner of the provided id
		 */
		public Observable(Article model) {
			super(model);
		}

		/**
		 * Notify all observers after the article was loaded.
		 *
		 * @param observer The {@link ArticleObserver}
		 * @param model The loaded {@link Article}
		 */
		@Override
		public void notifyModelUpdated(ArticleObserver observer, Article model) {
			observer.onArticleUpdated(model);
		}

		/**
		 * Notify all observers when loading of the article failed.
		 *
		 * @param observer The {@link ArticleObserver}
		 * @param id of the article which failed to load
		 * @param state of model
		 * @param errorKind of error when state is not available
		 */
		@Override
		public void notifyModelUnavailable(ArticleObserver observer, Ident id, int state,
											  int errorKind) {

			// The id is cast to Ident32 because article ids are always created as Ident32 by the
			// loaders here.
			int articleId = ((Ident32) id).getId32();
			observer.onArticleUnavailable(articleId, state, errorKind);
		}

		/**
		 * See {@link Article#getArticleId()}.
		 *
		 * @return article id of the article to load
		 */
		public int getArticleId() {
			return ((Ident32) getId()).getId32();
		}

		/**
		 * See {@link Article#loadArticleDetail(ArticleDetailObserver)}.
		 *
		 * @param articleDetailObserver observer for loaded data states
		 * @return detail resource observable (for further observers)
		 */
		public ArticleDetail.Observable loadArticleDetail(ArticleDetailObserver articleDetailObserver) {
			// The delegating methods act on whatever model the observable currently points to,
			// which changes on adoptObservers.
			return getUnsafeModel().loadArticleDetail(articleDetailObserver);
		}

		/**
		 * See {@link Article#loadPrice()}.
		 *
		 * @return a Price Observable
		 */
		public Price.Observable loadPrice() {
			return getUnsafeModel().loadPrice();
		}

		/**
		 * See {@link Article#loadPrice(PriceObserver)}.
		 *
		 * @param priceObserver the price priceObserver notified on price changes
		 * @return an {@link Price.Observable} for addition of additional observers
		 */
		public Price.Observable loadPrice(PriceObserver priceObserver) {
			return getUnsafeModel().loadPrice(priceObserver);
		}

		/**
		 * See {@link Article#loadStock()}.
		 *
		 * @return an Observable which the stock can be loaded to
		 */
		public Stock.Observable loadStock() {
			return getUnsafeModel().loadStock();
		}

		/**
		 * See {@link Article#loadStock(StockObserver)}.
		 *
		 * @param stockObserver observer interested in updates
		 * @return an Observable which the stock can be loaded to
		 */
		public Stock.Observable loadStock(StockObserver stockObserver) {
			return getUnsafeModel().loadStock(stockObserver);
		}
	}
}
