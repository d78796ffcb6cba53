/*
 * Runs attribute searches over an article index and a department index through the core resource
 * manager, and reports the matching keys and counts to a ResultListener. setDepartment narrows all
 * later article queries, either to a fixed key list or to a criterion built from department
 * results. For a text search, the department query runs first and then chains the article query,
 * both filling one InternalSearchResult, so articles only get the key slots the departments left
 * free. updateTopNAttributes rebuilds Attribute objects from index metadata and then counts
 * occurrences or fetches results; _lastTopNSearchQuery lets a superseded top-N callback drop that
 * second step. Instances come from Builder.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.model.sort.AttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.AttributeSearchTextSortStrategy;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.ifxcore.search.attribute.criteria.MatchType;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SetMatchType;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeEnumValue;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMeta;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaMap;
import com.pelmeria.android.ifxcore.search.attribute.meta.EnumAttributeMeta;
import com.pelmeria.android.ifxcore.search.attribute.meta.NumericAttributeMeta;
import com.pelmeria.android.ifxcore.search.attribute.ranges.IntRanges;
import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.attribute.values.SearchResultValues;
import com.pelmeria.android.ifxcore.search.attribute.values.SingleValue;
import com.pelmeria.android.ifxcore.search.attribute.values.Union;
import com.pelmeria.android.ifxcore.search.attribute.values.result.CountedValues;
import com.pelmeria.android.ifxcore.search.attribute.values.result.RangeCountedValues;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.core.CoreService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributeSearch implements TextSearchResultConfiguration {
  private static final boolean LOG_VERBOSE = false;
  private static final boolean LOG_DEBUG = false;
  private static final int ARTICLE_INDEX_ID = 1;
  private static final int DEPARTMENT_INDEX_ID = 2;
  public static final String LOG_TAG = "IFXShopAttributeSearch";
  /**
   * Upper bound on attributes requested by the top-N query in updateTopNAttributes.
   */
  private static final int MAX_ATTRIBUTES = 30;
  /**
   * Together with the 200 ms sleep, limits the wait for metadata in createOrUpdateAttributes to
   * about 2 seconds.
   */
  private static final int MAX_META_LOAD_RETRIES = 10;
  private static final int META_LOAD_RETRY_SLEEP_MILLISECONDS = 200;
  /**
   * Key budget for one text search, shared by departments and articles; see articleTextSearch.
   */
  private static final int MAX_RESULTS = 100;
  /**
   * Passed to the top-N query so these attribute ids are left out of the collected attributes;
   * Builder turns null into an empty array.
   */
  private int[] _ignoredAttributeIds;
  /**
   * Set only for ad-hoc departments; when non-null, every article query is restricted to these
   * keys and text search skips the department index.
   */
  private int[] _initialArticleKeys;
  private SearchCriterion _initialArticleSearchCriterion;
  private SearchCriterion _initialDepartmentSearchCriterion;
  /**
   * The newest top-N query. It is cleared when updateResults or articleSearchWithAttributes
   * starts, and a top-N callback whose query no longer equals it skips its follow-up search.
   */
  private AttributeSearchQuery _lastTopNSearchQuery;
  private TextSearchResultContent _textSearchResultContent = TextSearchResultContent.ARTICLE_AND_DEPARTMENT;
  private ResourceManager _rm;
  private AttributeMetaMap _metaMap;
  /**
   * Held weakly, so this object does not keep the listener alive, and notifications stop once the
   * listener has been collected.
   */
  private WeakReference<AttributeSearchListener> _attributeSearchListener;
  private AttributeSearchSortStrategy _articleSortStrategy;
  private AttributeSearchSortStrategy _departmentSortStrategy;

  /**
   * Takes the resource manager and the article index metadata from the app's core service, so
   * attributes resolve only against article metadata.
   */
  private AttributeSearch(final AttributeSearchSortStrategy articleSortStrategy,
                          final AttributeSearchSortStrategy departmentSortStrategy,
                          final int[] ignoredAttributes) {
    super();
    final App app = App.getInstance();
    final CoreService coreService = app.getCoreService();
    _rm = coreService.getResourceManager();
    _metaMap = coreService.getAttributeMetaMap(ARTICLE_INDEX_ID);
    _articleSortStrategy = articleSortStrategy;
    _departmentSortStrategy = departmentSortStrategy;
    _ignoredAttributeIds = ignoredAttributes;
  }

  @Override
  public void setTextSearchResultContent(final TextSearchResultContent textSearchResultContent) {
    _textSearchResultContent = textSearchResultContent;
  }

  public void setAttributeSearchListener(AttributeSearchListener attributeSearchListener) {
    _attributeSearchListener = new WeakReference<>(attributeSearchListener);
  }

  /**
   * All three restrictions are reset first, so a switch between ad-hoc and regular departments
   * leaves no stale keys or criteria; a null department leaves searches unrestricted.
   */
  public void setDepartment(final Department department) {
    _initialArticleSearchCriterion = null;
    _initialDepartmentSearchCriterion = null;
    _initialArticleKeys = null;
    if (department != null) {
      if (department.isAdHocDepartment()) {
        _initialArticleKeys = department.getArticleIds();
      } else {
        final int departmentId = department.getDepartmentId();
        // Used directly by departmentTextSearch and, through the query below, to build the article
        // criterion.
        _initialDepartmentSearchCriterion = SearchCriterion.buildSearchCriterion(0, MatchType.CONTAINS, departmentId);
        final AttributeSearchQuery departmentParentsQuery = new AttributeSearchQuery(DEPARTMENT_INDEX_ID);
        departmentParentsQuery.setCountOccurrences(false);
        departmentParentsQuery.addCriterion(_initialDepartmentSearchCriterion);
        // The value set is the ids found by the department query plus departmentId itself, so the
        // department's own id is in the set even if the query does not return it.
        final AttributeValues departmentIds = new Union(new SearchResultValues(departmentParentsQuery), new SingleValue(departmentId));
        _initialArticleSearchCriterion = SearchCriterion.buildSearchCriterion(1, SetMatchType.INTERSECTION, departmentIds);
      }
    }
  }

  public void textSearch(final String textSearchValue,
                         final ResultListener resultListener) {
    // Null and empty text are rejected before any query is built.
    if (TextUtils.isEmpty(textSearchValue)) {
      throw new IllegalArgumentException("Query may not be null or empty.");
    }
    // With ad-hoc keys the search goes to articles only, even when the content setting asks for
    // departments.
    if (_initialArticleKeys == null) {
      if (_textSearchResultContent == TextSearchResultContent.DEPARTMENT ||
          _textSearchResultContent == TextSearchResultContent.ARTICLE_AND_DEPARTMENT) {
        // The department search chains to the article search by itself when the content is
        // ARTICLE_AND_DEPARTMENT.
        departmentTextSearch(textSearchValue, resultListener);
      } else {
        articleTextSearch(textSearchValue, resultListener);
      }
    } else {
      articleTextSearch(textSearchValue, resultListener);
    }
  }

  /**
   * Public entry with no active query. articleSearchWithAttributes therefore ignores this call
   * while a top-N query is still pending.
   */
  public void updateOccurrenceCount(final List<Attribute> attributes,
                                    final String textSearchValue,
                                    final ResultListener resultListener) {
    updateOccurrenceCount(attributes, textSearchValue, resultListener, null);
  }

  public void updateResults(final List<Attribute> attributes,
                            final String textSearchValue,
                            final ResultListener resultListener) {
    // Clearing this lets a pending top-N callback with countOccurrences false go on to
    // updateResults, since its check accepts a null value.
    _lastTopNSearchQuery = null;
    final AttributeSearchQuery articleSearchQuery = new AttributeSearchQuery(ARTICLE_INDEX_ID);
    articleSearchQuery.setCountOccurrences(false);
    if (_initialArticleKeys != null) {
      articleSearchQuery.setKeysIn(_initialArticleKeys);
    }
    final List<SearchCriterion> searchCriteria = criteriaForSelectedAttributes(attributes, textSearchValue, false);
    // If the builder yields no criteria, no search runs and resultListener is never called.
    if (!searchCriteria.isEmpty()) {
      addCriteriaToSearchQuery(searchCriteria, articleSearchQuery);
      collectKeys(textSearchValue, MAX_RESULTS, articleSearchQuery, _articleSortStrategy);
      _rm.attributeSearch(articleSearchQuery, new AttributeSearchResultListener() {
        @Override
        public void attributeSearchFinished(@NonNull final AttributeSearchResult result) {
          final InternalSearchResult searchResult = new InternalSearchResult();
          searchResult.setArticleIds(result.getKeys());
          // Omitted and total counts come straight from this one query. In articleTextSearch they
          // are instead added to department counts.
          searchResult.setOmittedCount(result.getExcessKeys());
          searchResult.setTotalMatches(result.getTotalMatches());
          finishWithSearchResults(searchResult, resultListener);
        }
      });
    }
  }

  /**
   * With countOccurrences true, the follow-up counts occurrences for the rebuilt attributes.
   * Otherwise it fetches article results, unless a newer top-N query has replaced this one.
   */
  public void updateTopNAttributes(final List<Attribute> attributes,
                                   final String textSearchValue,
                                   final boolean countOccurrences,
                                   final ResultListener resultListener) {
    final AttributeSearchQuery topNSearchQuery = new AttributeSearchQuery(ARTICLE_INDEX_ID);
    topNSearchQuery.setCountOccurrences(true);
    if (_initialArticleKeys != null) {
      topNSearchQuery.setKeysIn(_initialArticleKeys);
    }
    // Only master attributes with selected values narrow the top-N query. Non-master selections
    // take part in the later result and count queries only.
    final List<SearchCriterion> criteria = criteriaForSelectedAttributes(attributes, textSearchValue, true);
    addCriteriaToSearchQuery(criteria, topNSearchQuery);
    if (attributes != null) {
      for (final Attribute attribute : attributes) {
        // Values of selected attributes are collected explicitly, so the result carries their
        // counts even if they are not in the top N.
        if (attribute.hasSelectedValues()) {
          topNSearchQuery.setCollectAttributeValues(attribute.getAttributeId());
        }
      }
    }
    topNSearchQuery.setCollectTopNAttributeValues(MAX_ATTRIBUTES, _ignoredAttributeIds);
    _lastTopNSearchQuery = topNSearchQuery;
    _rm.attributeSearch(topNSearchQuery, new AttributeSearchResultListener() {
      @Override
      public void attributeSearchFinished(@NonNull final AttributeSearchResult searchResult) {
        final int[] collectedAttributes = searchResult.getAttributes();
        // Lookup by id lets createOrUpdateAttribute reuse the caller's Attribute objects, which
        // keep their selected values.
        SparseArray<Attribute> attributesLookup = new SparseArray<>();
        if (attributes != null) {
          for (final Attribute attribute : attributes) {
            attributesLookup.put(attribute.getAttributeId(), attribute);
          }
        }
        // Blocking step: it may sleep on the callback's thread while metadata loads.
        final List<Attribute> newAttributes = createOrUpdateAttributes(collectedAttributes, attributesLookup, searchResult);
        fixDuplicateAttributeNames(newAttributes);
        notifyTopNSearchFinished(newAttributes);
        if (countOccurrences) {
          // Passing topNSearchQuery lets articleSearchWithAttributes drop this count if another
          // top-N query has started since.
          updateOccurrenceCount(newAttributes, textSearchValue, resultListener, topNSearchQuery);
        } else if (_lastTopNSearchQuery == null || topNSearchQuery.equals(_lastTopNSearchQuery)) {
          updateResults(newAttributes, textSearchValue, resultListener);
        }
      }
    });
  }

  private void addCriteriaToSearchQuery(final List<SearchCriterion> criteria, final AttributeSearchQuery attributeSearchQuery) {
    for (final SearchCriterion criterion : criteria) {
      attributeSearchQuery.addCriterion(criterion);
    }
  }

  /**
   * Runs in two cases: a direct call (activeQuery null) while no top-N query is pending, or a
   * top-N callback whose query still equals _lastTopNSearchQuery. Any other call does nothing.
   * attributes must not be null, because it is iterated without a check.
   */
  private void articleSearchWithAttributes(final List<Attribute> attributes,
                                           final String textSearchValue, final ResultListener resultListener,
                                           final AttributeSearchQuery activeQuery) {
    if (activeQuery != null || _lastTopNSearchQuery == null) {
      if (activeQuery == null || activeQuery.equals(_lastTopNSearchQuery)) {
        // Cleared before searching, so any other top-N callback still in flight no longer matches
        // and is skipped.
        _lastTopNSearchQuery = null;
        final AttributeSearchQuery searchQuery = new AttributeSearchQuery(ARTICLE_INDEX_ID);
        searchQuery.setCountOccurrences(true);
        if (_initialArticleKeys != null) {
          searchQuery.setKeysIn(_initialArticleKeys);
        }
        final List<SearchCriterion> searchCriteria = criteriaForSelectedAttributes(attributes, textSearchValue, false);
        addCriteriaToSearchQuery(searchCriteria, searchQuery);
        // Values are collected for every given attribute, selected or not, so updateAttributes can
        // refresh the counts and enabled state of each one.
        for (final Attribute attribute : attributes) {
          searchQuery.setCollectAttributeValues(attribute.getAttributeId());
        }
        // Without a listener the query only refreshes attribute counts and collects no keys.
        if (resultListener != null) {
          collectKeys(textSearchValue, MAX_RESULTS, searchQuery, _articleSortStrategy);
        }
        _rm.attributeSearch(searchQuery, new AttributeSearchResultListener() {
          @Override
          public void attributeSearchFinished(@NonNull final AttributeSearchResult searchResult) {
            updateAttributes(attributes, searchResult);
            if (resultListener != null) {
              InternalSearchResult internalSearchResult = new InternalSearchResult();
              internalSearchResult.setArticleIds(searchResult.getKeys());
              internalSearchResult.setOmittedCount(searchResult.getExcessKeys());
              internalSearchResult.setTotalMatches(searchResult.getTotalMatches());
              finishWithSearchResults(internalSearchResult, resultListener);
            }
          }
        });
      }
    }
  }

  private void articleTextSearch(final String textSearchValue,
                                 final ResultListener resultListener) {
    articleTextSearch(textSearchValue, new InternalSearchResult(), resultListener);
  }
  /**
   * searchResult may already hold department keys and counts from departmentTextSearch. This
   * method adds the article part to it.
   */
  private void articleTextSearch(final String textSearchValue,
                                 final InternalSearchResult searchResult,
                                 final ResultListener resultListener) {
    final AttributeSearchQuery articleSearchQuery = new AttributeSearchQuery(ARTICLE_INDEX_ID);
    articleSearchQuery.setCountOccurrences(false);
    if (_initialArticleKeys != null) {
      articleSearchQuery.setKeysIn(_initialArticleKeys);
    }
    final List<SearchCriterion> searchCriteria = criteriaForSelectedAttributes(null, textSearchValue, false);
    addCriteriaToSearchQuery(searchCriteria, articleSearchQuery);
    // The key limit is the budget minus keys already held. For example, 40 department keys leave
    // 60 article keys; 100 or more give 0, so collectKeys requests none.
    collectKeys(textSearchValue, Math.max(0, MAX_RESULTS - searchResult.countMatches()), articleSearchQuery, _articleSortStrategy);
    _rm.attributeSearch(articleSearchQuery, new AttributeSearchResultListener() {
      @Override
      public void attributeSearchFinished(@NonNull final AttributeSearchResult result) {
        searchResult.setArticleIds(result.getKeys());
        // Omitted and total counts are added to the department counts rather than replacing them.
        searchResult.setOmittedCount(searchResult.getOmittedCount() + result.getExcessKeys());
        searchResult.setTotalMatches(searchResult.getTotalMatches() + result.getTotalMatches());
        finishWithSearchResults(searchResult, resultListener);
      }
    });
  }

  /**
   * A limit of zero or less leaves the query without key collection. Otherwise the strategy
   * decides between sorting by its attribute with the search text as prefix, or by plain ascending
   * or descending order.
   */
  private void collectKeys(final String textSearchValue, final int limit,
                           final AttributeSearchQuery searchQuery,
                           final AttributeSearchSortStrategy sortStrategy) {
    if (limit > 0) {
      if (sortStrategy.useSortPrefix(textSearchValue)) {
        searchQuery.setCollectKeys(limit, sortStrategy.getAttributeId(), textSearchValue);
      } else {
        searchQuery.setCollectKeys(limit, sortStrategy.getAttributeId(), sortStrategy.isAscending());
      }
    }
  }

  /**
   * Returns null when the id has no metadata or is neither enum nor numeric. Callers drop such
   * ids.
   */
  @Nullable
  private Attribute createOrUpdateAttribute(final int attributeId, SparseArray<Attribute> attributesLookup, AttributeSearchResult searchResult) {
    final AttributeMeta attributeMeta = _metaMap.getAttributeMeta(attributeId);
    Attribute attribute = null;
    if (attributeMeta != null) {
      if (_metaMap.isEnumAttribute(attributeId)) {
        Attribute existingAttribute = attributesLookup.get(attributeId);
        final EnumAttributeMeta enumAttributeMeta = (EnumAttributeMeta) attributeMeta;
        final boolean isExclusive = enumAttributeMeta.isEnumValuesExclusive();
        // An existing attribute of another type under this id is replaced, not converted.
        if (existingAttribute == null || !(existingAttribute instanceof ValuesAttribute)) {
          // A new enum attribute starts with an empty value list. Values are filled later by
          // updateEnumValues when occurrences are counted.
          attribute = new ValuesAttribute(
              attributeId, _metaMap.getAttributeName(attributeId), new ArrayList<Value>(), isExclusive);
        } else {
          attribute = (ValuesAttribute) existingAttribute;
          ValuesAttribute valuesAttribute = (ValuesAttribute) attribute;
          valuesAttribute.setTitle(_metaMap.getAttributeName(attributeId));
          valuesAttribute.setExclusive(isExclusive);
        }

      } else if (_metaMap.isNumericAttribute(attributeId)) {
        Attribute existingAttribute = attributesLookup.get(attributeId);

        if (existingAttribute != null && existingAttribute instanceof NumericAttribute) {
          NumericAttribute numericAttribute = (NumericAttribute) existingAttribute;
          CountedValues values = (CountedValues) searchResult.getValues(attributeId);
          // The numeric values are taken from this result on both paths, so an existing numeric
          // attribute always gets fresh raw values.
          numericAttribute.setRawValues(values);
          numericAttribute.setTitle(_metaMap.getAttributeName(attributeId));
          numericAttribute.setMeta((NumericAttributeMeta) attributeMeta);
          attribute = numericAttribute;
        } else {
          CountedValues values = (CountedValues) searchResult.getValues(attributeId);
          attribute = new NumericAttribute(attributeId, _metaMap.getAttributeName(attributeId),
                  values, (NumericAttributeMeta) attributeMeta);
        }

      }
      if (attribute != null) {
        attribute.setMaster(_metaMap.isMasterAttribute(attributeId));
        attribute.setPriority(_metaMap.getAttributePriority(attributeId));
        final CountedValues values = (CountedValues) searchResult.getValues(attributeId);
        // Runs for new and reused attributes alike, so the enabled state reflects this result.
        enableAttribute(attribute, values, searchResult.getTotalMatches());
      }
    }
    return attribute;
  }

  /**
   * Keeps the order of collectedAttributes and skips ids that resolve to null.
   */
  private List<Attribute> createOrUpdateAttributes(final int[] collectedAttributes, SparseArray<Attribute> attributesLookup, final AttributeSearchResult searchResult) {
    List<Attribute> newAttributes;
    int retryCount = 0;
    // Meta may not be loaded yet when the result arrives, so every attribute resolves to null. The
    // loop retries up to MAX_META_LOAD_RETRIES times, 200 ms apart, at most about 2 seconds, and
    // blocks the calling thread while it waits. An empty collectedAttributes array has nothing to
    // wait for and ends the loop at once.
    do {
      newAttributes = new ArrayList<>(collectedAttributes.length);
      for (final int collectedAttribute : collectedAttributes) {
        final Attribute attribute = createOrUpdateAttribute(collectedAttribute, attributesLookup, searchResult);
        if (attribute != null) {
          newAttributes.add(attribute);
        }
      }
      // Retry only when every id failed to resolve. If some resolve, the partial list is returned
      // without waiting.
      if (collectedAttributes.length > 0 && newAttributes.size() == 0) {
        retryCount++;
        try {
          Thread.sleep(META_LOAD_RETRY_SLEEP_MILLISECONDS);
        } catch (final InterruptedException e) {
          // Don't care
        }
      }
    } while (newAttributes.size() == 0 && collectedAttributes.length > 0 && retryCount < MAX_META_LOAD_RETRIES);
    return newAttributes;
  }

  /**
   * Criteria are added in a fixed order: the department criterion, then selected attributes, then
   * the text. With restrictToMaster, selections on non-master attributes are ignored.
   */
  private List<SearchCriterion> criteriaForSelectedAttributes(@Nullable final List<Attribute> attributes, final String textSearchValue, final boolean restrictToMaster) {
    final AttributeSearchCriteriaBuilder builder = new AttributeSearchCriteriaBuilder();
    builder.addIfNotNull(_initialArticleSearchCriterion);
    if (attributes != null) {
      for (final Attribute attribute : attributes) {
        if (attribute.hasSelectedValues() && (!restrictToMaster || attribute.isMaster())) {
          builder.attribute(attribute);
        }
      }
    }
    builder.searchQuery(textSearchValue);
    return builder.build();
  }

  /**
   * Uses the department-index criterion, not the article one. After the callback, the shared
   * InternalSearchResult is handed on to articleTextSearch when articles are wanted.
   */
  private void departmentTextSearch(final String textSearchValue, final ResultListener resultListener) {
    final AttributeSearchQuery departmentSearchQuery = new AttributeSearchQuery(DEPARTMENT_INDEX_ID);
    departmentSearchQuery.setCountOccurrences(false);
    final AttributeSearchCriteriaBuilder criteriaBuilder = new AttributeSearchCriteriaBuilder();
    criteriaBuilder.addIfNotNull(_initialDepartmentSearchCriterion);
    criteriaBuilder.searchQuery(textSearchValue);
    addCriteriaToSearchQuery(criteriaBuilder.build(), departmentSearchQuery);
    collectKeys(textSearchValue, MAX_RESULTS, departmentSearchQuery, _departmentSortStrategy);
    _rm.attributeSearch(departmentSearchQuery, new AttributeSearchResultListener() {
      @Override
      public void attributeSearchFinished(@NonNull final AttributeSearchResult result) {
        final InternalSearchResult searchResult = new InternalSearchResult();
        // Only department ids are set here. Article ids stay null unless the chained article
        // search fills them.
        searchResult.setDepartmentIds(result.getKeys());
        searchResult.setOmittedCount(result.getExcessKeys());
        searchResult.setTotalMatches(result.getTotalMatches());
        if (_textSearchResultContent == TextSearchResultContent.ARTICLE ||
            _textSearchResultContent == TextSearchResultContent.ARTICLE_AND_DEPARTMENT) {
          articleTextSearch(textSearchValue, searchResult, resultListener);
        } else {
          finishWithSearchResults(searchResult, resultListener);
        }
      }
    });
  }

  /**
   * countedValues must not be null, since its count is read before any check. Attributes that have
   * selected values are never disabled by the enum rule, so their selections can still be undone.
   */
  private void enableAttribute(@Nullable final Attribute attribute, final CountedValues countedValues,
                               final int totalMatches) {
    if (attribute != null) {
      boolean enabled = true;
      final int valuesCount = countedValues.getValuesCount();
      if (_metaMap.isEnumAttribute(attribute.getAttributeId())) {
        // Enum rule: no values, or one value present in every match, offers nothing to filter on.
        // For example, with 50 matches and one value occurring 50 times the attribute is disabled;
        // at 30 occurrences it stays enabled.
        if (valuesCount <= 1 && !attribute.hasSelectedValues()) {
          if (valuesCount == 1) {
            final int value = countedValues.getValues()[0];
            final int occurrenceCount = countedValues.getOccurrenceCount(value);
            if (occurrenceCount >= totalMatches) {
              enabled = false;
            }
          } else {
            enabled = false;
          }
        } else {
          enabled = true;
        }
      } else {
        // The cast relies on every non-enum attribute reaching here being a NumericAttribute, as
        // createOrUpdateAttribute and updateAttributes ensure.
        final NumericAttribute numericAttribute = (NumericAttribute) attribute;
        if (numericAttribute.isRange()) {
          final RangeCountedValues rangeCountedValues = (RangeCountedValues) countedValues;
          // Ranges are merged first, so overlapping ranges count once. For example, 3 merged
          // ranges over 10 matches stay enabled; 0 ranges, or as many ranges as matches, disable
          // the attribute.
          final IntRanges mergedRanges = rangeCountedValues.getRanges().merge();
          final int rangeCount = mergedRanges.getRangeCount();
          if (rangeCount <= 0 || rangeCount >= totalMatches) {
            enabled = false;
          }
        } else {
          // Non-range numeric attributes are disabled with no values, or with one value and no
          // unspecified entries. One value plus unspecified still splits the matches, so it stays
          // enabled.
          if (valuesCount <= 1 && (valuesCount != 1 || !countedValues.hasUnspecified())) {
            enabled = false;
          }
        }
      }
      attribute.setEnabled(enabled);
    }
  }

  /**
   * Results are dropped when no listener was given. Either id array may be null, depending on
   * which searches ran.
   */
  private void finishWithSearchResults(final InternalSearchResult searchResult,
                                       final ResultListener resultListener) {
    if (resultListener != null) {
      resultListener.onAttributeSearchFinished(searchResult.getArticleIds(),
          searchResult.getDepartmentIds(), searchResult.getTotalMatches(), searchResult.getOmittedCount());
    }
  }

  /**
   * Titles are counted first, and extended titles are switched on only when a title repeats. For
   * example, titles A, B, A give a map of size 2 for 3 attributes, so both A attributes use
   * extended titles and B keeps its plain title.
   */
  private void fixDuplicateAttributeNames(final List<Attribute> attributes) {
    final Map<String, Integer> titles = new HashMap<>();
    for (final Attribute attribute : attributes) {
      final String title = attribute.getTitle();
      Integer count = titles.get(title);
      if (count == null) {
        count = 0;
      }
      titles.put(title, ++count);
    }
    if (titles.size() < attributes.size()) { // duplicates exist
      for (final Attribute attribute : attributes) {
        final Integer count = titles.get(attribute.getTitle());
        if (count > 1) { // this attribute has a name duplicated at least once
          attribute.setUseExtendedTitle();
        }
      }
    }
  }

  private boolean hasAttributeSearchListener() {
    return _attributeSearchListener != null && _attributeSearchListener.get() != null;
  }

  private int[] merge(int[] a, int[] b) {
    final int aLen = a.length;
    final int bLen = b.length;
    final int tmpLen = aLen + bLen;
    final int[] tmp = new int[tmpLen];
    System.arraycopy(a, 0, tmp, 0, aLen);
    System.arraycopy(b, 0, tmp, aLen, bLen);
    Arrays.sort(tmp);
    int j = 1;
    int i = 1;
    for (; i < tmpLen; ++i) {
      if (tmp[i] != tmp[i - 1]) {
        tmp[j++] = tmp[i];
      }
    }
    final int len = j;
    final int[] ret = new int[len];
    System.arraycopy(tmp, 0, ret, 0, len);
    return ret;
  }

  /**
   * The listener gets the rebuilt attribute list before any follow-up count or result search
   * starts.
   */
  private void notifyTopNSearchFinished(final List<Attribute> attributes) {
    if (hasAttributeSearchListener()) {
      _attributeSearchListener.get().topNSearchFinishedWithAttributes(attributes);
    }
  }

  /**
   * Each attribute is handled by the type its metadata reports, then re-enabled against this
   * result's total matches.
   */
  private void updateAttributes(final List<Attribute> attributes, final AttributeSearchResult searchResult) {
    for (final Attribute attribute : attributes) {
      final int attributeId = attribute.getAttributeId();
      final CountedValues occurrenceCountedValues = (CountedValues) searchResult.getValues(attributeId);
      if (_metaMap.isEnumAttribute(attributeId)) {
        final EnumAttributeMeta meta = (EnumAttributeMeta) _metaMap.getAttributeMeta(attributeId);
        updateEnumValues(occurrenceCountedValues, meta, (ValuesAttribute) attribute);
      } else {
        final NumericAttribute numericAttribute = (NumericAttribute) attribute;
        numericAttribute.updateOccurrenceCounts(occurrenceCountedValues);
      }
      enableAttribute(attribute, occurrenceCountedValues, searchResult.getTotalMatches());
    }
  }

  /**
   * Rebuilds the value list in the order the metadata sorts the counted value ids. Existing Value
   * objects are reused and get fresh names and counts, and values absent from the counts drop out.
   * Null counts leave the list untouched, and null metadata empties it.
   */
  private void updateEnumValues(final CountedValues occurrenceCountedValues, final EnumAttributeMeta meta, final ValuesAttribute attribute) {
    if (occurrenceCountedValues != null) {
      final List<AttributeEnumValue> enumValues;
      if (meta != null) {
        enumValues = meta.getSortedEnumValues(occurrenceCountedValues.getValues());
      } else {
        enumValues = new ArrayList<>();
      }
      final List<Value> newValues = new ArrayList<>();
      for (final AttributeEnumValue enumValue : enumValues) {
        final int valueId = enumValue.getValueId();
        int occurrenceCount = occurrenceCountedValues.getOccurrenceCount(valueId);
        String name = enumValue.getName();
        Value value = attribute.getValue(valueId);
        if (value == null) {
          value = new Value(valueId, name, occurrenceCount);
        } else {
          value.setOccurrences(occurrenceCount);
          value.setName(name);
        }
        newValues.add(value);
      }

      attribute.setValues(newValues);
    }
  }

  private void updateOccurrenceCount(final List<Attribute> attributes,
                                     final String textSearchValue,
                                     final ResultListener resultListener,
                                     final AttributeSearchQuery activeQuery) {
    articleSearchWithAttributes(attributes, textSearchValue, resultListener, activeQuery);
  }

  /**
   * Accumulator shared by the department and article stages of one text search.
   */
  private class InternalSearchResult {
    int[] _articleIds;
    int[] _departmentIds;
    int _omittedCount;
    int _totalMatches;

    public InternalSearchResult() {
    }

    /**
     * Keys held so far across both arrays, with a null array counting as zero. articleTextSearch
     * uses this to shrink its key limit.
     */
    public int countMatches() {
      int size = 0;
      if (_articleIds != null) {
        size += _articleIds.length;
      }
      if (_departmentIds != null) {
        size += _departmentIds.length;
      }
      return size;
    }

    public int[] getArticleIds() {
      return _articleIds;
    }

    public int[] getDepartmentIds() {
      return _departmentIds;
    }

    public int getOmittedCount() {
      return _omittedCount;
    }

    public int getTotalMatches() {
      return _totalMatches;
    }

    public void setArticleIds(int[] articleIds) {
      _articleIds = articleIds;
    }

    public void setDepartmentIds(int[] departmentIds) {
      _departmentIds = departmentIds;
    }

    public void setOmittedCount(int omittedCount) {
      _omittedCount = omittedCount;
    }

    public void setTotalMatches(int totalMatches) {
      _totalMatches = totalMatches;
    }
  }

  /**
   * Unset strategies default to the text sort strategy, and unset ignored ids default to an empty
   * array.
   */
  public static class Builder {
    private AttributeSearchSortStrategy _articleSortStrategy;
    private AttributeSearchSortStrategy _departmentSortStrategy;
    private int[] _ignoredAttributeIds;

    public AttributeSearch build() {
      final AttributeSearchSortStrategy articleSortStrategy = _articleSortStrategy == null ?
          new AttributeSearchTextSortStrategy() : _articleSortStrategy;
      final AttributeSearchSortStrategy departmentSortStrategy = _departmentSortStrategy == null ?
          new AttributeSearchTextSortStrategy() : _departmentSortStrategy;
      final int[] ignoredAttributes = _ignoredAttributeIds == null ? new int[]{} : _ignoredAttributeIds;
      return new AttributeSearch(articleSortStrategy, departmentSortStrategy, ignoredAttributes);
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setIgnoredAttributeIds(final int[] ignoredAttributeIds) {
      _ignoredAttributeIds = ignoredAttributeIds;
    }

    public Builder setSortArticlesStrategy(final AttributeSearchSortStrategy articleSortStrategy) {
      _articleSortStrategy = articleSortStrategy;
      return this;
    }

    public Builder setSortDepartmentsStrategy(final AttributeSearchSortStrategy departmentSortStrategy) {
      _departmentSortStrategy = departmentSortStrategy;
      return this;
    }
  }

  /**
   * articleIds is null when only departments were searched. departmentIds is null when the
   * department index was skipped.
   */
  public interface ResultListener {
    void onAttributeSearchFinished(final int[] articleIds, final int[] departmentIds,
                                   final int totalMatches, final int omittedCount);
  }
}
