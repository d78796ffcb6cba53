package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;

/** Event raised when all catalogs should be shown. */
public class ShowAllCatalogsEvent implements Event
{

}
