/*
 * Extends the home resource with three news group ids (top, promotion and industry), each an int
 * annotated as a SerializableField at positions 0 to 2. They are exposed through getters and
 * appended to the inherited text form.
 */
package com.pelmeria.wholesale.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.home.Home;

public class WHGroupedNewsHome extends Home {

    @SerializableField(position = 0, type = 6)
    protected int _topNewsGroupId;

    @SerializableField(position = 1, type = 6)
    protected int _promotionNewsGroupId;

    @SerializableField(position = 2, type = 6)
    protected int _industryNewsGroupId;

    @Override
    public String toString() {
        // Starts from the parent's text, puts WholesaleGroupedNews in front of it, then appends
        // one line per id, each ending in a newline.
        StringBuffer result = new StringBuffer(super.toString());
        result.insert(0, "WholesaleGroupedNews");
        result.append("Top news group id: ").append(_topNewsGroupId).append("\n");
        result.append("Promotion news group id: ").append(_promotionNewsGroupId).append("\n");
        result.append("Industry news group id: ").append(_industryNewsGroupId).append("\n");
        return result.toString();
    }

    public int getTopNewsGroupId() {
        return _topNewsGroupId;
    }

    public int getPromotionNewsGroupId() {
        return _promotionNewsGroupId;
    }

    public int getIndustryNewsGroupId() {
        return _industryNewsGroupId;
    }
}
