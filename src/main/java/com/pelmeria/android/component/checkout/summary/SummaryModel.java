package com.pelmeria.android.component.checkout.summary;

import com.pelmeria.xml.types.Summary;

/**
 * Model of the summary step: the summary of the order that the server computed.
 */
public interface SummaryModel
{
    /**
     * There is no setter, because this step only shows what the server computed.
     */
    Summary getSummary();
}
