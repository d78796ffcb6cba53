/*
 * Turns a click on a catalog list item into an open event passed to the event handler. The event
 * type follows the clicked model: standard article, config article or department. The track
 * context attached to the event comes from this listener, or, if it holds none, from the adapter's
 * cell factory.
 */
package com.pelmeria.android.component.catalog;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.pelmeria.android.common.lists.ListViewUtil;
import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * CatalogOnItemClickListener dispatches open events when the widget receives a click to one of its items.
 *
 */
public class CatalogOnItemClickListener implements AdapterView.OnItemClickListener
{
   /**
    * Starts as DefaultTrackContext.Assortment with the one-argument constructor; when null,
    * onItemClick falls back to the adapter's track context.
    */
   private TrackContext _trackContext;

   private EventHandler _eventHandler;


   public CatalogOnItemClickListener(EventHandler eventHandler)
   {
      this(eventHandler, DefaultTrackContext.Assortment);
   }

   public CatalogOnItemClickListener(EventHandler eventHandler, TrackContext trackContext)
   {
      _trackContext = trackContext;
      _eventHandler = eventHandler;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View v, int position, long id)
   {
      ListAdapter adapter = ListViewUtil.getAdapter(parent);
      // Stays null if neither the field nor a CatalogCellAdapter supplies a context, and the event
      // then carries null.
      TrackContext trackContext = null;

      if (_trackContext != null)
      {
         trackContext = _trackContext;
      }
      else
      {
         if (adapter instanceof CatalogCellAdapter)
         {
            // Only a CatalogCellAdapter can supply a context here; any other adapter leaves
            // trackContext null.
            trackContext = ((CatalogCellAdapter) adapter).getCellFactory().getTrackContext();
         }
      }

      // The checks run in this order, so an item matching none of the three model types, including
      // a null item, gets only a warning.
      Object item = parent.getItemAtPosition(position);

      if (item instanceof StandardArticle)
      {
         StandardArticle article = (StandardArticle) item;
         OpenArticleEvent event = new OpenArticleEvent(article);
         event.setTrackContext(trackContext);
         _eventHandler.handleEvent(event);
      }
      else if (item instanceof ConfigArticle)
      {
         ConfigArticle configArticle = (ConfigArticle) item;
         // A locked config article sends no event at all, so the click has no visible effect
         // beyond the log line.
         if (!configArticle.isLocked())
         {
            OpenConfigArticleEvent event = new OpenConfigArticleEvent(configArticle);
            event.setTrackContext(trackContext);
            _eventHandler.handleEvent(event);
         }
         else
         {
            Log.w("IFXShop", "CatalogOnItemClickListener.onItemClick(): config article is locked");
         }
      }
      else if (item instanceof Department)
      {
         Department department = (Department) item;
         OpenDepartmentEvent event = new OpenDepartmentEvent(department);
         event.setTrackContext(trackContext);
         _eventHandler.handleEvent(event);
      }
      else
      {
         Log.w("IFXShop", "CatalogOnItemClickListener.onItemClick(): Unsupported model: " + item);
      }
   }

   public TrackContext getTrackContext()
   {
      return _trackContext;
   }

   /**
    * Sets the track context for all events dispatched by this class.
    *
    * @param trackContext   new track context for this class
    */
   public void setTrackContext(TrackContext trackContext)
   {
      // Applies to later clicks only; passing null makes onItemClick use the adapter's context
      // instead.
      _trackContext = trackContext;
   }
}
