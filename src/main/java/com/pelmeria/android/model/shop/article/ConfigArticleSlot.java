/*
 * Wraps a resource-layer config article slot together with its position index and passes its name,
 * optional flag, default article id and group ids through from that instance. Article groups are
 * loaded lazily. loadArticleGroups fetches them once from the instance's group ids and caches the
 * list. getArticleGroupEntityList builds an entity list over that same cached list on its first
 * call, so both methods share one set of group observables.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

import java.util.List;

public class ConfigArticleSlot {
    private int _index;
    private List<ArticleGroup.Observable> _articleGroups;
    private com.pelmeria.android.resources.article.ConfigArticleSlot _instance;
    private ResourceModelEntityList<ArticleGroup> _articleGroupEntityList;

    public ConfigArticleSlot(com.pelmeria.android.resources.article.ConfigArticleSlot instance, int index) {
        _instance = instance;
        _index = index;
    }

    public EntityList<ArticleGroup> getArticleGroupEntityList() {
        // The entity list is built only once; later calls return it without reloading, so it keeps
        // the groups loaded at that time.
        if (_articleGroupEntityList == null) {
            List<ArticleGroup.Observable> articleGroups = loadArticleGroups();
            _articleGroupEntityList = new ResourceModelEntityList<>();
            _articleGroupEntityList.setEntitiesObservables(articleGroups);
        }

        return _articleGroupEntityList;
    }

    public int[] getArticleGroupIds() {
        return _instance.getArticleGroupIds();
    }

    public Integer getDefaultArticleId() {
        return _instance.getDefaultArticleId();
    }

    public int getIndex() {
        return _index;
    }

    public String getName() {
        return _instance.getName();
    }

    public boolean isOptional() {
        return _instance.isOptional();
    }

    public List<ArticleGroup.Observable> loadArticleGroups() {
        // The cached list is never cleared, so later calls return the first result even if the
        // instance's ids would differ.
        if (_articleGroups == null) {
            int[] ids = _instance.getArticleGroupIds();
            _articleGroups = ArticleGroup.load(ids);
        }
        return _articleGroups;
    }

}
