package com.pelmeria.wholesale.component.gridlayout;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style values for the grid layout. Spacing and padding are in dp and are converted by the
 * consumer.
 */
@ProductId
public interface GridStyle extends Style {

    /**
     * Returns the number of columns to display in the grid
     */
    int getColumnCount();

    /**
     * Returns the default horizontal spacing of the grid in dp units
     */
    @Dp float getHorizontalSpacing();

    /**
     * Returns the default vertical spacing of the grid in dp units
     */
    @Dp float getVerticalSpacing();

    /**
     * Sets the number of columns to display in the grid
     */
    void setColumnCount(int columnCount);

    /**
     * Sets the default horizontal spacing of the grid in dp units
     */
    void setHorizontalSpacing(@Dp float horizontalSpacing);

    /**
     * Sets the default vertical spacing of the grid in dp units
     */
    void setVerticalSpacing(@Dp float verticalSpacing);

}
