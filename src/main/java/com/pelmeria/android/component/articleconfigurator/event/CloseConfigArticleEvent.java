package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.Event;

/**
 * Event to leave the article configurator.
 *
 */
public class CloseConfigArticleEvent implements Event {
}
