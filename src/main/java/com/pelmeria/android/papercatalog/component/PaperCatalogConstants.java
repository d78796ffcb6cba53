/*
 * Holds a shared intent extra key for the paper catalog.
 */
package com.pelmeria.android.papercatalog.component;

public class PaperCatalogConstants
{
    public final static String EXTRA_FROM_PAPER_CATALOG = "fromPaperCatalog";
}
