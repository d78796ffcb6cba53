/*
 * A Hit subtype that adds one optional string, the page id, to the inherited hit fields and
 * reports type 0. Its toString lists the inherited category and context and then whichever
 * optional values are set.
 */
package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public class AppView extends Hit {

    /**
     * Position 0 counts within AppView; Hit and AnalyticsMessage also number their own fields from
     * 0.
     */
    @SerializableField(position = 0, type = 13, optional = true)
    private String _pageId;

    public AppView() {
    }

    public AppView(final TrackCategory category) {
        super(category);
    }

    /**
     * Both category and context must be non-null, because Hit's setters read their id().
     */
    public AppView(final TrackCategory category, final TrackContext context) {
        super(category, context);
    }

    @Override
    public int getType() {
        // 0 equals AppView's index in the classes list of @PolymorphicObject on AnalyticsMessage;
        // Event returns 1 and Transaction returns 2 in the same order.
        return 0;
    }

    @Override
    public String toString() {
        // Category and context are always printed, even when null; the optional fields appear only
        // when set. An AppView built with only a category therefore prints context=null.
        StringBuilder sb = new StringBuilder();
        sb.append("AppView [");
        sb.append("category=").append(getCategory());
        sb.append(", context=").append(getTrackContext());
        if (getName() != null) {
            sb.append(", name=").append(getName());
        }
        if (getArticleId() != null) {
            sb.append(", articleId=").append(getArticleId());
        }
        if (getDepartmentId() != null) {
            sb.append(", departmentId=").append(getDepartmentId());
        }
        if (_pageId != null) {
            sb.append(", pageId=").append(_pageId);
        }
        if (getSource() != null) {
            sb.append(", source=").append(getSource());
        }
        sb.append("]");
        return sb.toString();
    }

    public String getPageId() {
        return _pageId;
    }

    public void setPageId(final String pageId) {
        this._pageId = pageId;
    }
}
