/*
 * Holds the state of an attribute filter search: the attribute list, the free-text attribute, the
 * chosen department, and the latest result IDs and counts. It drives an AttributeSearch obtained
 * through the component factory. Selection changes enter through didChangeAttribute or
 * didChangeAttributes, which choose between a text search, a top-N attribute refresh and an
 * occurrence-count update. Results arrive through ResultListener instances, are stored by
 * updateSearchResults and are announced to observers with postNotifyObservers. Because the model
 * registers as the search's attribute listener, topNSearchFinishedWithAttributes replaces the
 * attribute list, sorted by priority and then by ID, and doInitialSearch starts the first top-N
 * refresh on a background thread pool.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.model.AttributeSearch.ResultListener;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.Observable.Notifier;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.analytics.Tracker;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AttributeSearchModel implements Notifier<AttributeSearchModelObserver>, AttributeSearchListener, ResultListener, TextSearchResultConfiguration {

    public AttributeSearchModel(TrackCategory trackCategory, TrackContext trackContext) {

        // The application's base context is what the component factory receives for its lookup.
        App app = App.getInstance();

        _trackCategory = trackCategory;
        _trackContext = trackContext;
        _textAttribute = new TextAttribute();
        // Text search is on by default; setUseTextSearch(false) makes text changes go through the
        // attribute paths instead.
        _useTextSearch = true;

        AttributeSearchFactory factory = Factory.instance.create(AttributeSearchFactory.class, app.getBaseContext());
        _attributeSearch = factory.createAttributeSearch();
        // This registration routes every top-N attribute list into
        // topNSearchFinishedWithAttributes.
        _attributeSearch.setAttributeSearchListener(this);

        // The model is its own notifier, so each posted notification reaches observers as
        // onAttributeSearchModelUpdated(this).
        _observable = new Observable<>(this);
    }

    @Override // Notifier
    public void notifyObserver(AttributeSearchModelObserver observer, int what, Object message) {
        observer.onAttributeSearchModelUpdated(this);
    }

    // TextSearchResultConfiguration implementation
    @Override
    public void setTextSearchResultContent(TextSearchResultContent textSearchResultContent) {
        _attributeSearch.setTextSearchResultContent(textSearchResultContent);
    }

    // AttributeSearchListener implementation
    @Override
    public void topNSearchFinishedWithAttributes(List<Attribute> attributes) {

        // A new list is always made, so after any callback _attributes is non-null even when the
        // engine passed null; the incoming list is sorted in place before it is copied.
        _attributes = new ArrayList<Attribute>();
        if(attributes != null) {
            Collections.sort(attributes, _attributeComparator);
            _attributes.addAll(attributes);
        }

        _observable.postNotifyObservers(0);
    }

    // AttributeSearch.ResultListener implementation
    @Override
    public void onAttributeSearchFinished(int[] articleIds, int[] departmentIds, int totalMatches, int excessKeysCount) {
        updateSearchResults(articleIds, departmentIds, totalMatches, excessKeysCount);
    }

    public void addObserver(AttributeSearchModelObserver observer, boolean notifyNow) {
        _observable.addObserver(observer);

        // Immediate notification waits until there is something to show: entered text, or an
        // attribute list that has been received, even an empty one.
        boolean hasModel = _textAttribute.hasSelectedValues() || _attributes != null;

        if(notifyNow && hasModel) {
            notifyObserver(observer, 0, null);
        }
    }

    public void didChangeAttribute(Attribute attribute, final AttributeTrackingInformation initialTrackingInformation) {

        // The caller's tracking object is changed in place so that tracking reports this
        // attribute.
        if(initialTrackingInformation != null) {
            initialTrackingInformation.setAttribute(attribute);
        }

        List<Attribute> changedAttributes = new ArrayList<Attribute>();
        changedAttributes.add(attribute);
        didChangeAttributes(changedAttributes, initialTrackingInformation);
    }

    public void didChangeAttributes(List<Attribute> changedAttributes, final AttributeTrackingInformation trackingInformation) {

        // update text attribute search
        _textSearchValue = _textAttribute.getSearchText();
        // Empty text is normalized to null, so later checks and engine calls see a single "no
        // text" value.
        _textSearchValue = TextUtils.isEmpty(_textSearchValue) ? null : _textSearchValue;

        // Text search wins only when it is enabled, text is present and no attribute has a
        // selection. For example, a typed word with no filters chosen runs a text search, while
        // the same word plus a selected filter goes to the attribute paths.
        if (_useTextSearch && (_textSearchValue != null) && !hasSelectedAttributes()) {
            final ResultListener textSearchResultListener = new TrackingResultListener(trackingInformation);

            // The wrapper first delivers tracking and results, then refreshes the top-N attributes
            // for the same text with no result listener; the new list arrives through
            // topNSearchFinishedWithAttributes.
            ResultListener attributeSearchResultListener = new ResultListener() {
                @Override
                public void onAttributeSearchFinished(int[] articleIds, int[] departmentIds, int totalMatches,
                        int excessKeysCount) {
                    textSearchResultListener.onAttributeSearchFinished(articleIds, departmentIds, totalMatches,
                            excessKeysCount);

                    // _attributes and _textSearchValue are read when the callback runs, not when
                    // the search was started.
                    _attributeSearch.updateTopNAttributes(_attributes, _textSearchValue, true, null);
                }
            };

            _attributeSearch.textSearch(_textSearchValue, attributeSearchResultListener);
        } else {
            // A change to any master attribute, or to the text attribute, triggers a top-N refresh
            // that also reports results; any other change only updates occurrence counts via
            // doAttributeSearch.
            boolean hasMaster = false;
            for (Attribute attribute : changedAttributes) {
                hasMaster |= attribute.isMaster() || attribute == _textAttribute;
            }

            if (hasMaster) {
                _attributeSearch.updateTopNAttributes(_attributes, _textSearchValue, true, new TrackingResultListener(
                        trackingInformation));
            } else {
                doAttributeSearch(trackingInformation);
            }
        }
    }

    public void doInitialSearch() {

        // Passes the current text value, which is null until didChangeAttributes has run, together
        // with this model as the result listener.
        InitialSearchTask initialSearchTask = new InitialSearchTask(_attributeSearch, _textSearchValue, this);
        // Runs on the shared thread pool rather than AsyncTask's serial executor, so it does not
        // queue behind other serial tasks.
        initialSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns a new list, empty before any attributes arrive, holding only the attributes that
     * currently have a selection.
     */
    public List<Attribute> getActiveAttributes() {

        List<Attribute> activeFilters = new ArrayList<Attribute>();

        if(_attributes != null) {
            for(Attribute attr : _attributes) {
                if(attr.hasSelectedValues()) {
                    activeFilters.add(attr);
                }
            }
        }

        return activeFilters;
    }

    /**
     * Returns the same array reference the engine passed to the last result callback; it is null
     * until a search finishes.
     */
    public int[] getArticleIds() {
        return _foundArticleIds;
    }

    public List<Attribute> getAttributes() {
        return _attributes;
    }

    public Integer getDepartmentId() {
        return _departmentId;
    }

    public int[] getDepartmentIds() {
        return _foundDepartmentIds;
    }

    public int getExcessKeysCount() {
        return _excessKeysCount;
    }

    @NonNull
    public TextAttribute getTextAttribute() {
        return _textAttribute;
    }

    public int getTotalMatches() {
        return _totalMatches;
    }

    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    public boolean hasActiveAttributes() {

        if(_attributes != null) {
            for(Attribute attr : _attributes) {
                if(attr.hasSelectedValues()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Unlike hasActiveAttributes, this also counts text entered in the text attribute.
     */
    public boolean hasActiveFilters() {
        return _textAttribute.hasSelectedValues() || hasActiveAttributes();
    }

    /**
     * Precondition: the attribute list must have arrived, since the loop reads _attributes without
     * a null check.
     */
    public void removeAttributeFilters() {

        List<Attribute> resetAttributes = new ArrayList<Attribute>();

        for(Attribute attribute : _attributes) {

            if(attribute.hasSelectedValues()) {
                // Resets with notify false so the selection listener does not fire once per
                // attribute; one combined search follows instead.
                attribute.resetSelection(false);
                resetAttributes.add(attribute);
            }
        }

        // Tracks one RemoveAllFilters event with the number of reset attributes, then searches
        // once with null tracking information, so that search adds no second event.
        if(resetAttributes.size() > 0) {

            Tracker tracker = App.getInstance().getTracker();

            tracker.trackAttributeSearchEvent(DefaultTrackCategory.FilterSelection,
                    _trackContext,
                    DefaultTrackAction.RemoveAllFilters,
                    null, // no attribute ID
                    resetAttributes.size(),
                    true);

            didChangeAttributes(resetAttributes, null);
        }
    }

    public void removeObserver(AttributeSearchModelObserver observer) {
        _observable.removeObserver(observer);
    }

    /**
     * Uses an identity comparison; a different department object updates the cached ID and the
     * engine. Precondition: department must be non-null.
     */
    public void setDepartment(Department department) {
        if(department != _department) {
            _department = department;
            _departmentId = department.getDepartmentId();
            _attributeSearch.setDepartment(_department);
        }
    }

    public void setTrackCategory(TrackCategory trackCategory) {

        _trackCategory = trackCategory;
    }

    public void setTrackContext(TrackContext trackContext) {

        _trackContext = trackContext;
    }

    public void setUseTextSearch(boolean useTextAttribute) {
        _useTextSearch = useTextAttribute;
    }

    /**
     * Updates occurrence counts for the current attribute list and text, and reports the results
     * through a tracking listener.
     */
    private void doAttributeSearch(AttributeTrackingInformation trackingInformation) {
        _attributeSearch.updateOccurrenceCount(_attributes, _textSearchValue, new TrackingResultListener(
                trackingInformation));
    }

    /**
     * Same check as hasActiveAttributes; here it decides whether text search may run.
     */
    private boolean hasSelectedAttributes() {

        if(_attributes != null) {
            for(Attribute a : _attributes) {
                if(a.hasSelectedValues()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Every result path ends here: the four values are stored, then one observer notification is
     * posted.
     */
    private void updateSearchResults(int[] articleIds, int[] departmentIds, int totalMatches, int excessKeysCount) {
        _foundArticleIds = articleIds;
        _foundDepartmentIds = departmentIds;
        _totalMatches = totalMatches;
        _excessKeysCount = excessKeysCount;

        _observable.postNotifyObservers(0);
    }

    /**
     * Static nested task; the listener passed in is the model itself, so its results arrive
     * through onAttributeSearchFinished.
     */
    private static class InitialSearchTask extends AsyncTask<Void, Void, Void> {

        InitialSearchTask(AttributeSearch attributeSearch, String textSearchValue, ResultListener listener) {
            _attributeSearch = attributeSearch;
            _textSearchValue = textSearchValue;
            _resultListener = listener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a pool thread with a null attribute list and the captured text value.
            _attributeSearch.updateTopNAttributes(null, _textSearchValue, true, _resultListener);
            return null;
        }

        AttributeSearch _attributeSearch;
        ResultListener _resultListener;
        String _textSearchValue;
    }

    /**
     * An inner class, so it can reach _textAttribute and updateSearchResults of its model.
     */
    private class TrackingResultListener implements ResultListener {

        TrackingResultListener(AttributeTrackingInformation trackingInfo) {
            this._trackingInfo = trackingInfo;
        }

        @Override
        public void onAttributeSearchFinished(int[] articleIds, int[] departmentIds, int totalMatches,
                int excessKeysCount) {

            // Tracking happens before the results are stored and observers are notified.
            track(totalMatches);
            updateSearchResults(articleIds, departmentIds, totalMatches, excessKeysCount);
        }

        private void track(int totalMatches) {

            // Null tracking information skips analytics entirely, as removeAttributeFilters relies
            // on.
            if (_trackingInfo != null) {

                Tracker tracker = App.getInstance().getTracker();

                TrackCategory trackCategory = _trackingInfo.getTrackCategory();
                TrackContext trackContext = _trackingInfo.getTrackContext();
                TrackAction trackAction = _trackingInfo.getTrackAction();
                Attribute attribute = _trackingInfo.getAttribute();
                boolean commitNow = _trackingInfo.isCommitNow();
                
                // An attribute event carries the attribute ID and the caller's commit flag; a null
                // attribute, or the text attribute, falls back to a search event with the current
                // text and commit false.
                if (attribute != null && attribute != _textAttribute) {
                    tracker.trackAttributeSearchEvent(trackCategory,
                            trackContext,
                            trackAction,
                            attribute.getAttributeId(),
                            totalMatches,
                            commitNow);
                } else {

                    String query = _textAttribute.getSearchText();
                    tracker.trackSearchEvent(trackCategory, trackContext, trackAction, query, totalMatches, false);
                }
            }
        }

        private AttributeTrackingInformation _trackingInfo;
    }

    private static final boolean LOG_DEBUG = false;

    private List<Attribute> _attributes;
    private AttributeSearch _attributeSearch;
    /**
     * Assigned in the instance initializer below, which runs before the constructor body.
     */
    private Comparator<Attribute> _attributeComparator;
    private Department _department;
    /**
     * Boxed so it stays null until a department is set.
     */
    private Integer _departmentId;
    private Observable<AttributeSearchModelObserver> _observable;
    private int[] _foundArticleIds;
    private int[] _foundDepartmentIds;
    private int _totalMatches;
    private int _excessKeysCount;
    @NonNull
    private final TextAttribute _textAttribute;
    private String _textSearchValue;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;
    private boolean _useTextSearch;
    {
        // orders attributes by priority, then by attribute ID
        _attributeComparator = new Comparator<Attribute>() {
            
            @Override
            public int compare(Attribute lhs, Attribute rhs) {
                
                // Subtraction orders by priority, then by ID. For example, priorities 2 and 5 give
                // -3, so the priority-2 attribute sorts first; equal priorities with IDs 10 and 4
                // give 6, putting ID 4 first.
                int ret = lhs.getPriority() - rhs.getPriority();
                if(ret == 0) {
                    ret = lhs.getAttributeId() - rhs.getAttributeId();
                }
                
                return ret;
            }
        };
    }
}
