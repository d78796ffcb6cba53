package com.pelmeria.wholesale.component.catalog.articledetail.price;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 ** <p>Widget that displays a the net price, prefixed by a label and an optional scale. If the net price is <code>null</code> or not available,
 ** the gross price is displayed instead.</p>
 ** <p>This is part of the orderable dialog header area and appears as follws:</p>
 ** <pre>
 **     С 40 шт. 20,00 €
 **     from 40 units € 20.00
 ** </pre>
 **
 **/
@ProductId
public interface CombinedScalePriceController extends CombinedPriceController {}
