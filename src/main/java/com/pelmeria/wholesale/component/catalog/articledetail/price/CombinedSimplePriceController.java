package com.pelmeria.wholesale.component.catalog.articledetail.price;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 ** Widget that displays the net price, prefixed by a label. If the net price is <code>null</code> or not available, the gross price is displayed instead.<br/>
 ** This is part of the orderable dialog header area and appears as follows:
 ** <pre>
 **     0,88 €
 **     Грузия/кг
 **     Netto 0,82 €
 **     Brutto 0,90 €
 ** </pre>
 **
 **/
@ProductId
public interface CombinedSimplePriceController extends CombinedPriceController {}
