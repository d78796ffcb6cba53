package com.pelmeria.android.component.checkout.remark;

/**
 * How an order comment is shown in the remark step.
 */
public enum OrderCommentType
{
    CHECK_BOX,
    TEXT_FIELD,
    TEXT_AREA,
    TEXT_VIEW
}
