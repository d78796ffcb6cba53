package com.pelmeria.android.component.checkout.remark;

import java.util.List;

/**
 * Model of the remark step: the order comments that the user fills in.
 */
public interface RemarkModel
{
    List<OrderComment> getOrderComments();

    /**
     * The whole list of comments is handed over in one call.
     */
    void setOrderComments(List<OrderComment> orderComments);
}
