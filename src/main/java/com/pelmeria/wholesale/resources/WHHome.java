/*
 * Extends the home resource with an optional top news group id and top image id. Both are kept as
 * Integer, so either may be null, and both are readable through getters.
 */
package com.pelmeria.wholesale.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.home.Home;

public class WHHome extends Home {

    @SerializableField(position = 0, type = 6, optional = true)
    protected Integer _topNewsGroupId;

    @SerializableField(position = 1, type = 6, optional = true)
    protected Integer _topImageId;

    @Override
    public String toString() {
        // Prefixes Wholesale to the parent's text and appends one line per id; an absent id prints
        // as null.
        StringBuffer result = new StringBuffer(super.toString());
        result.insert(0, "Wholesale");
        result.append("Top news group id: ").append(_topNewsGroupId).append("\n");
        result.append("Top image id: ").append(_topImageId).append("\n");
        return result.toString();
    }

    public Integer getTopNewsGroupId() {
        return _topNewsGroupId;
    }

    public Integer getTopImageId() {
        return _topImageId;
    }
}
