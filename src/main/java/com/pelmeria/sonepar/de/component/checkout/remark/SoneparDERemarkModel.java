/*
 * Extends the remark model with park and returns flags, plus the read-only values the remark
 * screen needs for its default comments and returns link.
 */
package com.pelmeria.sonepar.de.component.checkout.remark;

import com.pelmeria.android.component.checkout.remark.RemarkModel;
import com.pelmeria.xml.sonepar.de.ReturnInfo;

public interface SoneparDERemarkModel extends RemarkModel {

    /**
     * Property paths handed to KeyValueCheckBoxModel so that each checkbox reads and writes the
     * matching bean property.
     */
    public static final String PARK_ORDER_PATH = "orderParked";
    public static final String RETURNS_ACTIVATED_PATH = "returnsActivated";

    public boolean isOrderParked();

    public void setOrderParked(boolean orderParked);

    public boolean isReturnsActivated();

    public void setReturnsActivated(boolean activated);

    public Boolean isPurchaseOrderIndicatorMandatory();

    public Boolean isVoucherCodeApplicable();

    public ReturnInfo getReturnInfo();
}
