package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.common.lists.InitialSelectionHandler;
import com.pelmeria.android.common.lists.InitialSelectionStrategy;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.selection.SelectionModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Entity list with the ability to select one or multiple entities. Selection can be observed.
 *
 */
public class SelectionEntityList<T> extends EntityList<SelectionModel<T>> implements SelectionChangedListener<T> {

  /** the entity list to wrap. Can be null */
  private EntityList<T>                            _entityList;

  /** the model holding the selection */
  private SelectionModel<T>                        _selectedModel;

  /** the selection models */
  private Set<SelectionModel<T>>                   _selectionModels;

  /** the cache for the selection models */
  private Map<T, SelectionModel<T>>                _selectionModelCache;

  /** the observable for selection changes of the list */
  private Observable<SelectionEntityListObserver<T>> _selectionObservable;

  /** choice mode */
  private ChoiceMode                               _choiceMode;

  /** flag whether selection notification should be send */
  private boolean                                  _notificationEnabled = true;

  /** the observer wrapping entity lists */
  private EntityListObserver<T>                    _observer            = new EntityListObserver<T>() {

        // Rebuilds the selection models whenever the wrapped list changes, so this list always
        // mirrors the wrapped one.
        @Override
        public void onEntityListUpdated(EntityList<T> entityList) {
          setEntitiesInternal(entityList.getEntities());
        }
      };

  /** strategy for initial selection */
  private InitialSelectionHandler<T>               _initialSelectionHandler;

  /**
   * Constructor
   * 
   * @param entities
   *          the entities to hold
   * @param choiceMode
   *          choice mode
   */
  public SelectionEntityList(List<T> entities, ChoiceMode choiceMode) {
    _choiceMode = choiceMode;
    init();
    // Must run after init(), because setEntitiesInternal reads the model cache that init()
    // creates.
    setEntitiesInternal(entities);

  }

  /**
   * Constructor
   * 
   * @param entityList
   *          the entity list to hold
   * @param choiceMode
   *          choice mode
   */
  public SelectionEntityList(EntityList<T> entityList, ChoiceMode choiceMode) {
    _entityList = entityList;
    _choiceMode = choiceMode;
    init();
    // Passing true makes the observer fire at once, which fills this list from the wrapped list's
    // current entities.
    _entityList.addObserver(_observer, true);
  }

  @Override
  public void onSelectionChanged(SelectionModel<T> model, boolean selected) {

    // Keeps _selectedModel pointing at the most recently selected model; clearing happens only
    // when that same model is deselected.
    if (model == _selectedModel) {
      if (!model.isSelected()) {
        setSelectedModel(null);
      }
    } else {

      if (_selectedModel == null) {
        if (model.isSelected()) {
          setSelectedModel(model);
        }
      } else {
        if (model.isSelected()) {
          // In SINGLE mode the previous model is deselected with notifications off. Its change
          // callback then reaches the first branch, and setSelectedModel(null) fires no event, so
          // observers get one update for the new model only.
          if (_selectedModel != null && _choiceMode == ChoiceMode.SINGLE) {
            _notificationEnabled = false;
            //unselect the other model silently
            _selectedModel.setSelected(false);
            _notificationEnabled = true;
          }
          setSelectedModel(model);
        }
      }
    }


  }



  /**
   * Adds an observer to listen to selection updates
   * 
   * @param observer
   *          the observer to listen to selection updates. Must not be null
   * @param notifyNow
   *          whether notification should be send immediately after adding the observer
   */
  public void addSelectionObserver(SelectionEntityListObserver observer, boolean notifyNow) {
    // With notifyNow the new observer is called at once with this list, even if nothing is
    // selected.
    _selectionObservable.addObserver(observer);
    if (notifyNow) {
      observer.onSelectionUpdated(this);
    }
  }

  /**
   * Returns the wrapped entity list
   * 
   * @return the wrapped entity list, can be null
   */
  public EntityList<T> getEntityList() {
    return _entityList;
  }

  /**
   * Returns the selected model
   * 
   * @return the selected model, or null
   */
  public SelectionModel<T> getSelectedModel() {

    // Models stay in the cache after their entity leaves the list, so a selected model that was
    // removed is reported as null here.
    SelectionModel<T> selectedModel = _selectedModel;
    //checks if selected model is still in my list
    if (selectedModel != null) {
      if (!_selectionModels.contains(selectedModel)) {
        selectedModel = null;
      }
    }
    return selectedModel;
  }

  /**
   * Returns the selected models
   * 
   * @return the selected models
   */
  public List<SelectionModel<T>> getSelectedModels() {
    // Returns every selected model, which can be more than one in non-SINGLE modes. The order
    // follows the HashSet, not the list order.
    List<SelectionModel<T>> selectedModels = new ArrayList<SelectionModel<T>>();
    for (SelectionModel<T> model : _selectionModels) {
      if (model.isSelected()) {
        selectedModels.add(model);
      }
    }
    return selectedModels;
  }

  /**
   * Returns the SelectionModel for the given entity, or null
   * 
   * @param entity
   *          the entity to get the SelectionModel for
   * 
   * @return The SelectionModel for the given entity, or null if not found
   */
  public SelectionModel<T> getSelectionModel(T entity) {
    // The cache keeps every entity ever set, so this can return a model for an entity no longer in
    // the list. Lookup uses the entity's equals/hashCode.
    return _selectionModelCache.get(entity);
  }


  /**
   * Removes the given selection change listener
   * 
   * @param observer
   *          the observer to remove. Can be NULL
   */
  public void removeSelectionObserver(SelectionEntityListObserver observer) {
    _selectionObservable.removeObserver(observer);
  }

  /**
   * Sets an optional strategy to perform the first selection when entities are set
   * 
   * @param initialSelectionStrategy
   *          the strategy
   */
  public void setInitialSelectionStrategy(InitialSelectionStrategy<T> initialSelectionStrategy) {
    _initialSelectionHandler = new InitialSelectionHandler<T>(initialSelectionStrategy);
    // Passing true applies the strategy right away to entities that are already present.
    addObserver(_initialSelectionHandler, true);
  }

  /**
   * Инициализация
   */
  private void init() {
    _selectionModels = new HashSet<SelectionModel<T>>();
    _selectionModelCache = new HashMap<T, SelectionModel<T>>();
    _selectionObservable = new Observable<SelectionEntityListObserver<T>>(new Observable.Notifier<SelectionEntityListObserver<T>>() {

        @Override
        public void notifyObserver(SelectionEntityListObserver<T> observer, int what, Object message) {
          observer.onSelectionUpdated(SelectionEntityList.this);
        }
      });
  }

  /**
   * Reuses cached models per entity, so selection state and listeners survive list updates; only
   * new entities get a model and a listener. Duplicate entities share one model, so the list may
   * hold it twice while the set holds it once.
   */
  private void setEntitiesInternal(List<T> entities) {
    List<SelectionModel<T>> selectionModels = new ArrayList<SelectionModel<T>>();
    Set<SelectionModel<T>> selectionModelMap = new HashSet<SelectionModel<T>>();
    for (T entity : entities) {
      SelectionModel<T> selectionModel = _selectionModelCache.get(entity);
      if (selectionModel == null) {
        selectionModel = new SelectionModelImpl<T>(entity, _choiceMode);
        selectionModel.addSelectionChangedListener(this);
        _selectionModelCache.put(entity, selectionModel);
      }
      selectionModelMap.add(selectionModel);
      selectionModels.add(selectionModel);
    }
    _selectionModels = selectionModelMap;
    // _selectionModels is replaced before observers are notified, so getSelectedModel sees the new
    // membership.
    super.setEntities(selectionModels);
  }

  /**
   * Sets the managed SelectionModel and notifies the selection observers if notification is enabled
   * 
   * @param selectionModel
   */
  private void setSelectedModel(SelectionModel<T> selectionModel) {
    _selectedModel = selectionModel;
    if (_notificationEnabled) {
      // Observers get no model; they must query this list. The message argument is ignored by the
      // notifier.
      _selectionObservable.notifyObservers(0);
    }
  }

}
