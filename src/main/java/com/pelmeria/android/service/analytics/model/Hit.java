/*
 * Abstract layer beneath AppView and Event. It adds a category and a context, each held as an
 * object and as its integer id, plus an optional article id, department id, name and source. The
 * integer ids in the annotated fields are filled only when the category or context is set through
 * its setter, which both constructors with arguments use.
 */
package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public abstract class Hit extends AnalyticsMessage {

    @SerializableField(position = 4, type = 6, optional = true)
    private Integer _articleId;

    /**
     * Annotated id of the category. Only setCategory writes it, so it stays 0 until a category is
     * set.
     */
    @SerializableField(position = 0, type = 6)
    private int _categoryInt;

    /**
     * Same pattern as _categoryInt, for the context. The one-argument constructor leaves it at 0.
     */
    @SerializableField(position = 1, type = 6)
    private int _contextInt;

    @SerializableField(position = 3, type = 6, optional = true)
    private Integer _departmentId;

    @SerializableField(position = 2, type = 13, optional = true)
    private String _name;

    @SerializableField(position = 5, type = 13, optional = true)
    private String _source;

    private TrackCategory _category;
    private TrackContext _context;

    public Hit() {
    }

    /**
     * Leaves the context null, so subclass toString prints context=null.
     */
    public Hit(final TrackCategory category) {
        setCategory(category);
    }

    public Hit(final TrackCategory category, final TrackContext context) {
        setCategory(category);
        setTrackContext(context);
    }

    public Integer getArticleId() {
        return _articleId;
    }

    public TrackCategory getCategory() {
        return _category;
    }

    public Integer getDepartmentId() {
        return _departmentId;
    }

    public String getName() {
        return _name;
    }

    public String getSource() {
        return _source;
    }

    public TrackContext getTrackContext() {
        return _context;
    }

    public void setArticleId(final Integer articleId) {
        _articleId = articleId;
    }

    /**
     * category must be non-null, because its id() is read to fill _categoryInt.
     */
    public void setCategory(final TrackCategory category) {
        _category = category;
        _categoryInt = category.id();
    }

    public void setDepartmentId(final Integer departmentId) {
        _departmentId = departmentId;
    }

    public void setName(final String name) {
        _name = name;
    }

    public void setSource(final String source) {
        _source = source;
    }

    /**
     * trackContext must be non-null for the same reason; the object and its id are updated
     * together.
     */
    public void setTrackContext(final TrackContext trackContext) {
        _context = trackContext;
        _contextInt = trackContext.id();
    }
}
