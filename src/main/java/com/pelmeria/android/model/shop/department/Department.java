/*
 * Wraps a department resource as a model obtained from the app's resource model manager, keyed by
 * the department resource id and a 32-bit ident of the department number. The static loaders fetch
 * one department, a batch of ids or a synchronous result. Each model lazily creates a single
 * Observable; state changes reported by the base class are forwarded to it, and it tells
 * DepartmentObservers that the department was updated or became unavailable. Ad hoc departments
 * are instead built locally around an in-memory resource instance with a temporary ident.
 * Accessors read the current resource instance, and loadArticles, loadChildren and loadIcon start
 * loads of the ids it references.
 */
package com.pelmeria.android.model.shop.department;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.department.DepartmentFields;
import com.pelmeria.utils.common.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class Department extends ResourceModel<com.pelmeria.android.resources.department.Department>
{
    /**
     * Created on the first getObservable call and reused after that, so every observer added to
     * this model registers on the same instance.
     */
    private Observable _observable;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_GRID = 1;

    public Department()
    {
    }

    /**
     * Builds the resource instance in memory instead of fetching it, so the department has data
     * from the start.
     */
    private Department(Ident id, String name, int[] articleIds, int[] childrenIds)
    {
        com.pelmeria.android.resources.department.Department departmentInstance
                = new com.pelmeria.android.resources.department.Department();
        departmentInstance.setArticleIds(articleIds);
        departmentInstance.setChildrenIds(childrenIds);
        departmentInstance.setName(name);
        setId(id);
        setResourceInstance(departmentInstance, false);
    }

    @Override
    protected void onStateChanged(ResourceModelState state)
    {
        // Delegate to observable
        this.getObservable().notifyOnStateChanged(state);
    }

    /**
     * Null arrays are replaced by empty ones, so for example a null articleIds gives
     * getArticleCount() of 0 rather than failing on length.
     */
    public static Department createAdHocDepartment(String name, int[] articleIds, int[] childrenIds)
    {
        // The temporary ident is what isAdHocDepartment tests for; the loaders in this class use
        // Ident32 instead.
        Ident id = new IdentTemp();
        return new Department(id, name, ArrayUtil.emptyArrayIfNull(articleIds),
                ArrayUtil.emptyArrayIfNull(childrenIds));
    }

    /**
     * Loads the department for the given id as an observable.
     *
     * @return The observable for the given department.
     */
    public static Observable load(int id)
    {
        // Every loader in this class uses the department resource; it must match
        // what the manager registers for Department, or the cast fails.
        ResourceModelManager mm = App.getInstance().getResourceModelManager();
        // The manager returns a model at once; callers observe the returned Observable for its
        // data and state.
        Department d = (Department) mm.getModel(ResourceId.DEPARTMENT, new Ident32(id));
        return d.getObservable();
    }


    /**
     * Load more than one department at a time.
     *
     * @param ids An array of department ids.
     * @return List of department observables.
     */
    public static List<Observable> load(int[] ids)
    {
        // Collects one observable for each model the batch load returns, in the order getModels
        // yields them.
        List<Observable> departmentObservables = new ArrayList<>();

        ResourceModelsLoad<Department> load = loadInternal(ids);

        for (Department model : load.getModels())
        {
            departmentObservables.add(model.getObservable());
        }

        return departmentObservables;
    }

    /**
     * Loads the department for the given id as an observable and adds the given observer.
     */
    public static void load(int id, DepartmentObserver observer)
    {
        // Same lookup as load(int), but the observer is attached here and nothing is returned.
        ResourceModelManager mm = App.getInstance().getResourceModelManager();
        Department d = (Department) mm.getModel(ResourceId.DEPARTMENT, new Ident32(id));
        // Passes callImmediately as true, unlike addObserver, where the caller chooses.
        d.addObserver(observer, true);
    }

    /**
     * Returns the model itself through the manager's synchronous fetch, not an observable.
     */
    public static Department loadSynchronously(int id)
    {
        ResourceModelManager mm = App.getInstance().getResourceModelManager();
        return (Department) mm.getModelSynchronously(ResourceId.DEPARTMENT, new Ident32(
                id));
    }

    /**
     * Converts plain ids to Ident32 keys and asks the manager for all of them in one call; for
     * example {4, 9} becomes two idents, and an empty array gives an empty list.
     */
    private static ResourceModelsLoad<Department> loadInternal(int[] ids)
    {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        int count = ids.length;
        // Sized up front to the number of ids.
        List<Ident> idents = new ArrayList<>(count);

        for (int i = 0; i < count; i++)
        {
            idents.add(new Ident32(ids[i]));
        }

        // The manager returns an untyped load, so it is cast through the raw type; all models of
        // the department resource are Departments.
        @SuppressWarnings("unchecked")
        ResourceModelsLoad<Department> load
                = (ResourceModelsLoad<Department>) (ResourceModelsLoad) modelManager.getModels(ResourceId.DEPARTMENT, idents);
        return load;
    }

    public void addObserver(DepartmentObserver departmentObserver, boolean callImmediately)
    {
        this.getObservable().addObserver(departmentObserver, callImmediately);
    }

    public int getArticleCount()
    {
        // Counts entries of the article id array; for an ad hoc department built with null ids
        // this is 0.
        return getInstance().getArticleIds().length;
    }

    public int[] getArticleIds()
    {
        return getInstance().getArticleIds();
    }

    public int getChildrenCount()
    {
        return getInstance().getChildrenIds().length;
    }

    public int[] getChildrenIds()
    {
        return getInstance().getChildrenIds();
    }

    public int getDepartmentId()
    {
        // Expects the id to be an Ident32, which is what every loader in this class uses.
        return ((Ident32) this.getId()).getId32();
    }

    public DepartmentFields getFields()
    {
        return this.getInstance().getFields();
    }

    /**
     * May be null; loadIcon checks for that before loading.
     */
    public Integer getIconId()
    {
        return this.getInstance().getIconId();
    }

    public String getName()
    {
        return this.getInstance().getName();
    }

    public String getNameHyphened()
    {
        return this.getInstance().getNameHyphened();
    }

    public Observable getObservable()
    {
        if (_observable == null)
        {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public Integer getParentDepartmentId()
    {
        return this.getInstance().getParentDepartmentId();
    }

    public boolean isAdHocDepartment()
    {
        // True for departments made by createAdHocDepartment, whose ids are IdentTemp.
        return this.getId() instanceof IdentTemp;
    }

    public List<com.pelmeria.android.model.shop.article.Article.Observable> loadArticles()
    {
        // Returns one article observable per article id, using the batch loader of Article.
        return Article.load(this.getArticleIds());
    }

    /**
     * Children are loaded as a batch with the same resource id as any other department.
     */
    public List<com.pelmeria.android.model.shop.department.Department.Observable> loadChildren()
    {
        return Department.load(this.getChildrenIds());
    }

    public Icon.Observable loadIcon(ImageSize imageSize, IconObserver iconObserver)
    {
        Integer iconId = getIconId();
        // With no icon id, nothing is loaded, the observer is not registered and null is returned.
        return iconId != null ? Icon.load(iconId, imageSize, iconObserver) : null;
    }

    public void removeObserver(DepartmentObserver departmentObserver)
    {
        this.getObservable().removeObserver(departmentObserver);
    }

    /**
     * Translates the generic model callbacks into the department-specific methods of
     * DepartmentObserver.
     */
    public static class Observable extends ResourceModelObservable<Department, DepartmentObserver>
    {

        public Observable(Department model)
        {
            super(model);
        }

        @Override
        public void notifyModelUnavailable(DepartmentObserver observer, Ident id, int state, int error)
        {
            // Turns the ident back into the plain department number the observer expects.
            int departmentId = ((Ident32) id).getId32();
            observer.onDepartmentUnavailable(departmentId, state, error);
        }

        @Override
        public void notifyModelUpdated(DepartmentObserver observer, Department model)
        {
            observer.onDepartmentUpdated(model);
        }
    }
}
