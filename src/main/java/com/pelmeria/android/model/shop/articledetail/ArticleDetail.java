/*
 * Loads and observes detail-page data for one article through the app's resource model manager,
 * under ResourceId.ARTICLE_DETAIL with the article id wrapped in Ident32. The static load methods
 * ask the manager for that model and return its observable, optionally registering an observer
 * first. State changes from the base model go to a lazily created observable. That observable
 * turns them into onArticleDetailUpdated or onArticleDetailUnavailable callbacks. Content
 * accessors read cell groups, fields, image ids and the URL from the loaded resource instance.
 */
package com.pelmeria.android.model.shop.articledetail;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.article.ArticleDetailFields;
import com.pelmeria.android.resources.page.CellGroup;

/**
 * Resource model for an article's detail page, keyed by article id.
 */
public class ArticleDetail extends ResourceModel<com.pelmeria.android.resources.article.ArticleDetail> {

    private Observable _observable;

    public ArticleDetail() {
    }

    /**
     * The resource id and the Ident32 key must match those used in load, or the manager would treat them as
     * different models.
     */
    public ArticleDetail(int articleId) {
        super(ResourceId.ARTICLE_DETAIL, new Ident32(articleId), App.getInstance().getResourceModelManager());
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Every state change reaches observers only through the observable, which is created here
        // on demand if no one has asked for it yet.
        getObservable().notifyOnStateChanged(state);
    }

    public static Observable load(int articleId) {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        // The cast requires the manager to return an ArticleDetail for this resource id. The
        // returned observable is the one cached on that model, so repeated loads share observers
        // when the manager returns the same instance.
        ArticleDetail articleDetail = (ArticleDetail)modelManager.getModel(ResourceId.ARTICLE_DETAIL, new Ident32(articleId));
        return articleDetail.getObservable();
    }

    public static Observable load(int articleId, ArticleDetailObserver observer) {
        Observable observable = load(articleId);
        // Passing true asks for an immediate notification if the detail is already available, so
        // callers need not check its state first.
        observable.addObserver(observer, true);

        return observable;
    }

    public void addObserver(ArticleDetailObserver observer, boolean notifyIfAvailable) {
        getObservable().addObserver(observer, notifyIfAvailable);
    }

    public int getArticleId() {
        // Reads the id back from the Ident32 key given in the constructor; for example, new
        // ArticleDetail(42) yields 42.
        return ((Ident32)getId()).getId32();
    }

    public CellGroup[] getCellGroups() {
        return getInstance().getCellGroups();
    }

    public ArticleDetailFields getFields() {
        return getInstance().getFields();
    }

    public int[] getImageIds() {
        return getInstance().getImageIds();
    }

    public Observable getObservable() {
        // Created once and kept, so addObserver and removeObserver on this model always act on the
        // same observer set.
        if (_observable == null) {
            _observable = new Observable(this);
        }

        return _observable;
    }

    public String getUrl() {
        return getInstance().getUrl();
    }

    public void removeObserver(ArticleDetailObserver observer) {
        getObservable().removeObserver(observer);
    }

    public class Observable extends ResourceModelObservable<ArticleDetail, ArticleDetailObserver> {
        public Observable(ArticleDetail model) {
            super(model);
        }

        @Override
        public void notifyModelUnavailable(ArticleDetailObserver observer, Ident id, int state, int error) {
            // Only the generic Ident is available here, so it is cast back to Ident32 to report
            // the plain article id with the state and error codes.
            int articleId = ((Ident32)id).getId32();
            observer.onArticleDetailUnavailable(articleId, state, error);
        }

        @Override
        public void notifyModelUpdated(ArticleDetailObserver observer, ArticleDetail model) {
            observer.onArticleDetailUpdated(model);
        }
    }
}
