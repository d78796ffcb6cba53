package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.article.ArticleGroupFields;

import java.util.ArrayList;
import java.util.List;

/**
 * ArticleGroup is a model class for article groups and contains the data of an article group.
 * To get an article group, use the static method {@code load()} with an Observer
 * which implements {@code ArticleGroupObserver}.
 *
 */
public abstract class ArticleGroup extends ResourceModel<com.pelmeria.android.resources.article.ArticleGroup> {

    /**
     * Article group base; subclasses define how the article list is filled through loadArticles.
     */
    private static final boolean LOG_DEBUG = false;

    // When true, the article list is only created on the first call of getArticleList()
    private static boolean LAZY_LOADING = true;

    private ResourceModelEntityList<Article> _articleList;
    private Observable _observable;

    @Override
    public com.pelmeria.android.resources.article.ArticleGroup getInstance() {
        return super.getInstance();
    }

    @Override
    protected void onStateChanged(ResourceModelState newState) {

        if (newState.isAvailable()) {

            // With lazy loading the list is not built on availability; an existing list is
            // reloaded so it matches the new resource data.
            if (_articleList == null && !LAZY_LOADING) {
                getArticleList();
            } else if (_articleList != null) {
                loadArticles(_articleList);
            }
        }
        // The list is refreshed before observers are told, so they see the reloaded article list.
        getObservable().notifyOnStateChanged(newState);
    }

    /**
     * Load a {@link ArticleGroup} with {@code articleId} and return a {@link Observable}
     * to add an {@link ArticleGroupObserver} to be notified.
     *
     * @param articleId id of the articlegroup to load
     * @return An {@link Observable}
     */
    public static Observable load(int articleId){

        ResourceModelManager rmm = App.getInstance().getResourceModelManager();
        ArticleGroup article = (ArticleGroup) rmm.getModel(ResourceId.LIST_ARTICLE_GROUP, new Ident32(articleId));
        return article.getObservable();
    }

    /**
     * Load a {@link ArticleGroup} with {@code articleId} and return a {@link Observable}
     * to add an {@link ArticleGroupObserver} to be notified.
     *
     * @param articleId id of the articlegroup to load
     * @return A ArticleGroup Observable
     */
    public static Observable load(int articleId, ArticleGroupObserver articleGroupObserver){

        Observable observable = load(articleId);
        observable.addObserver(articleGroupObserver, true);
        return observable;
    }

    /**
     * Load the ArticleGroups with the {@code articleIds} and return a List of {@link Observable}'s,
     * each to one ArticleGroup.
     *
     * @param articleIds articleIds of ArticleGroups to load
     *
     * @return List of {@link Observable}'s
     */
    public static List<Observable> load(int[] articleIds) {
        ArrayList<Observable> observables = new ArrayList<Observable>();
        ResourceModelsLoad<ArticleGroup> load = loadInternal(articleIds);
        for (ArticleGroup articleGroup: load.getModels()) {
            observables.add(articleGroup.getObservable());
        }
        return observables;
    }

    /**
     * Loads a {@link ResourceModelsLoad} from the ResourceModelManager.
     *
     * @param articleIds Array of ids of Article Groups to load
     * @return A {@link ResourceModelsLoad} object
     */
    private static ResourceModelsLoad<ArticleGroup> loadInternal(int[] articleIds) {

        ResourceModelManager rmm = App.getInstance().getResourceModelManager();
        // A null array throws here; an empty one requests no models.
        int length = articleIds.length;
        List<Ident> idents = new ArrayList<Ident>(length);
        for (int i = 0; i < length; i++) {
            idents.add(new Ident32(articleIds[i]));
        }
        // The raw cast holds only if every model of this resource is an ArticleGroup.
        ResourceModelsLoad<ArticleGroup> load =
                (ResourceModelsLoad<ArticleGroup>) (ResourceModelsLoad) rmm.getModels(ResourceId.LIST_ARTICLE_GROUP, idents);
        return load;
    }

    /**
     * Add a {@link ArticleGroupObserver} as observer.
     *
     * <p>
     * Every call of {@code addObserver()} should be balanced with a call to
     * {@link #removeObserver(ArticleGroupObserver)}.
     * </p>
     *
     * @param articleGroupObserver the {@link ArticleGroupObserver}
     * @param notifyImmediately when it is true, notifyObservers immediately if State.OK
     */
    public void addObserver(ArticleGroupObserver articleGroupObserver, boolean notifyImmediately){

        getObservable().addObserver(articleGroupObserver, notifyImmediately);
    }

    /**
     * Get a list of all Articles referenced by this ArticleGroup.
     * The list is created and loaded on the first call and reloaded whenever
     * the article group becomes available again.
     *
     * @return a list of Article's referenced by this ArticleGroup. This list
     * 'may' not be complete depending on the loading state.
     */
    public ResourceModelEntityList<Article> getArticleList() {
        // Built and loaded on first call only; later refreshes come from onStateChanged. Not
        // synchronized.
        if (_articleList == null) {
            _articleList = new ResourceModelEntityList<Article>();
            loadArticles(_articleList);
        }
        return _articleList;
    }

    /**
     * The fields associated with the resource.
     *
     * @return a set of fields
     */
    public ArticleGroupFields getFields() {
        return getInstance().getFields();
    }

    /**
     * Get the name of the article group.
     *
     * @return The name of the article group.
     */
    public String getName() {
        return getInstance().getName();
    }

    /**
     * Returns the {@code Observable} for this {@code ArticleGroup}
     * to add and remove {@code ArticleGroupObserver}s.
     * <p>
     * Advanced feature to skip the convenience method and
     * implement different loading strategies.
     * </p>
     *
     * @return {@link Observable} of this {@code ArticleGroup}
     */
    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    /**
     * Fills the given list; called for a new list and again each time the group becomes available.
     */
    protected abstract void loadArticles(ResourceModelEntityList<Article> articleList);

    /**
     * Remove a {@link ArticleGroupObserver} as observer.
     *
     * <p>
     * After every call to {@code load()} with an observer, there should be
     * a call to {@code removeObserver()} with the same observer.
     * </p>
     *
     * @param articleGroupObserver observer to remove from this {@link ArticleGroup}
     */
    public void removeObserver(ArticleGroupObserver articleGroupObserver) {
        getObservable().removeObserver(articleGroupObserver);
    }

    /**
     * {@link Observable} used for registration of {@link ArticleGroupObserver} and
     * propagation of state changes.  Instances can be fetched by calling
     * {@link ArticleGroup#getObservable()}.
     *
     */
    public static class Observable extends ResourceModelObservable<ArticleGroup, ArticleGroupObserver> {

        /**
         * Constructor.
         *
         * @param articleGroup owner of the provided id
         */
        public Observable(ArticleGroup articleGroup) {
            super(articleGroup);
        }

        /**
         * Notify all observers after the article group was loaded.
         *
         * @param observer The {@link ArticleGroupObserver}
         * @param articleModel The loaded {@link ArticleGroup}
         */
        @Override
        public void notifyModelUpdated(ArticleGroupObserver observer, ArticleGroup articleModel) {
            observer.onArticleGroupUpdated(articleModel);
        }

        /**
         * Notify all observers when loading of the article group failed.
         *
         * @param observer The {@link ArticleGroupObserver}
         * @param id of the article group which failed to load
         * @param state of model
         * @param errorKind of error when state is not available
         */
        @Override
        public void notifyModelUnavailable(ArticleGroupObserver observer, Ident id, int state, int errorKind) {
            // Group ids are always created as Ident32 here, so the cast holds for models loaded by
            // these methods.
            int articleId = ((Ident32) id).getId32();
            observer.onArticleGroupUnavailable(articleId, state, errorKind);
        }


    }
}
