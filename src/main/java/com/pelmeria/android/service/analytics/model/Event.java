/*
 * A Hit subtype that records an action, held both as a TrackAction and as that action's integer id
 * in the annotated fields. It also carries an error code and an optional search token, attribute
 * id, article id array and quantity. setAction is the only place that writes the action, and it
 * keeps the two forms in step. The other fields are plain values, and toString renders them when
 * they are present.
 */
package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

import java.util.Arrays;

public class Event extends Hit {

    /**
     * Annotated copy of the action's id(). Only setAction writes it, so after the no-argument
     * constructor it stays 0 until an action is set.
     */
    @SerializableField(position = 0, type = 6)
    private int _actionInt;

    @SerializableField(position = 1, type = 13, optional = true)
    private String _searchToken;

    @SerializableField(position = 2, type = 6, optional = true)
    private Integer _attributeId;

    /**
     * Carries an extra lengthType attribute. setArticleIds stores the caller's array by reference,
     * so later changes to that array show up here.
     */
    @SerializableField(position = 3, type = 18, lengthType = 2, optional = true)
    private int[] _articleIds;

    /**
     * Primitive, so it defaults to 0 and toString always prints it, unlike the nullable fields.
     */
    @SerializableField(position = 4, type = 6)
    private int _error;

    @SerializableField(position = 5, type = 6, optional = true)
    private Integer _quantity;

    private TrackAction _action;

    public Event() {
    }

    /**
     * Goes through setAction, so a null action fails here with a NullPointerException.
     */
    public Event(final TrackCategory category, final TrackContext context,
            final TrackAction action) {
        super(category, context);
        setAction(action);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String toString() {
        // Category, context, action and error are always printed; the other fields appear only
        // when non-null. Article ids are rendered through Arrays.toString, for example [3, 7].
        StringBuilder sb = new StringBuilder();
        sb.append("Event [");
        sb.append("category=").append(getCategory());
        sb.append(", context=").append(getTrackContext());
        sb.append(", action=").append(getAction());
        if (getName() != null) {
            sb.append(", name=").append(getName());
        }
        if (getArticleId() != null) {
            sb.append(", articleId=").append(getArticleId());
        }
        if (_quantity != null) {
            sb.append(", quantity=").append(_quantity);
        }
        if (_articleIds != null) {
            sb.append(", articleIds=").append(Arrays.toString(_articleIds));
        }
        if (getDepartmentId() != null) {
            sb.append(", departmentId=").append(getDepartmentId());
        }
        if (_searchToken != null) {
            sb.append(", searchToken=").append(_searchToken);
        }
        if (_attributeId != null) {
            sb.append(", attributeId=").append(_attributeId);
        }
        if (getSource() != null) {
            sb.append(", source=").append(getSource());
        }
        sb.append(", error=").append(getError());
        sb.append("]");
        return sb.toString();
    }

    public TrackAction getAction() {
        return _action;
    }

    public int[] getArticleIds() {
        return _articleIds;
    }

    public Integer getAttributeId() {
        return _attributeId;
    }

    public int getError() {
        return _error;
    }

    public Integer getQuantity() {
        return _quantity;
    }

    public String getSearchToken() {
        return _searchToken;
    }

    /**
     * Updates both forms together; action must be non-null because its id() is read.
     */
    public void setAction(final TrackAction action) {
        _action = action;
        _actionInt = action.id();
    }

    public void setArticleIds(final int[] articleIds) {
        _articleIds = articleIds;
    }

    public void setAttributeId(final Integer attributeId) {
        _attributeId = attributeId;
    }

    public void setError(final int error) {
        _error = error;
    }

    public void setQuantity(final Integer quantity) {
        _quantity = quantity;
    }

    public void setSearchToken(final String searchToken) {
        _searchToken = searchToken;
    }
}
