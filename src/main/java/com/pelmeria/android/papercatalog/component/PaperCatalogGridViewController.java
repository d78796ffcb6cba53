/*
 * Shows the paper catalogs in a grid and turns taps on the grid cells into app events.
 * onCreateView inflates the layout, makes this controller the grid's click listener and builds the
 * adapter through setupList. A click is passed to the cell stored in the tapped view's tag, and
 * the cell calls back through openBook or the alert methods of the two interfaces this class
 * implements. openBook raises an OpenPaperCatalogEvent, while showAlert and showErrorAlert build
 * their dialogs from one lazily created builder. The availability strategy must be set before
 * onCreateView, because setupList hands it to the cell factory at that moment.
 */
package com.pelmeria.android.papercatalog.component;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.papercatalog.component.cell.PaperCatalogCell;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogAvailabilityStrategy;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.ifxshop.R;

public class PaperCatalogGridViewController extends ViewControllerBase implements AdapterView.OnItemClickListener, PaperCatalogOpener, PaperCatalogAlertPresenter
{
// ------ Variable Declarations ------------
private static final boolean LOG_DEBUG = false;
/**
 * Read only when setupList creates the cell factory, so a later change does not reach an adapter
 * that already exists.
 */
protected PaperCatalogAvailabilityStrategy _availabilityStrategy;
protected GridView _gridView;
private PaperCatalogAdapter _adapter;
private AlertDialog _errorAlert;
private AlertDialog.Builder _alertBuilder;
// ------ Property Implementations ------------
@Override
public String getTitle()
	{
	return getContext().getString(R.string.catalogs);
	}
// ------ Method Implementations ------------
@Override
public void onAppear()
	{
	// Show tabs when entering this view
	Event showTabsEvent = new TabBarEvent(true);
	// The tabs are asked to show each time the grid appears, not only when it is first created.
	handleEvent(showTabsEvent);
	super.onAppear();
	} 

@SuppressLint("InflateParams")
@Override
public View onCreateView(LayoutInflater layoutInflater)
	{
	// Inflating without a parent leaves the root with no layout params, so full-size params are
	// set by hand two lines down.
	View view = layoutInflater.inflate(R.layout.paper_catalog_gridview, null);
	_gridView = (GridView)view.findViewById(R.id.list);
	view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
	_gridView.setOnItemClickListener(this);
	setupList();
	return view;
	}

public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	// Only views whose tag is a PaperCatalogCell react, and any other tap is ignored. The cell
	// receives this controller as both its opener and its alert presenter.
	Object tag = view.getTag();
    if (tag instanceof PaperCatalogCell)
    	{
    	PaperCatalogCell cell = (PaperCatalogCell)tag;
    	cell.onItemClick(getContext(), position, this);
        }
	}

public void openBook(int position, PaperCatalogInfo paperCatalogInfo, PaperCatalog paperCatalog)
	{
	OpenPaperCatalogEvent event = new OpenPaperCatalogEvent(paperCatalogInfo, paperCatalog);
	handleEvent(event);
	}

public void showAlert(String title, String body, DialogInterface.OnClickListener onClickListener)
	{
	// Each call makes a new dialog from the shared builder. The Cancel listener does nothing, so
	// Cancel only closes the dialog.
	AlertDialog alert = this.getAlertBuilder().create();
	alert.setTitle(title);
	alert.setMessage(body);
	alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", onClickListener);
	alert.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", 
        new DialogInterface.OnClickListener() 
		{
		public void onClick(DialogInterface dialog, int which)
			{
			}
		});
	alert.show();
	}

public void showErrorAlert(String errorString)
	{
	// One error dialog is created on first use and then reused. Each call swaps in the new
	// message, and a dialog already on screen just shows the new text instead of a second dialog
	// opening on top.
	if (null == _errorAlert)
		{
		_errorAlert = this.getAlertBuilder().create();
		_errorAlert.setTitle(R.string.error);
		_errorAlert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener)null);
		}
	_errorAlert.setMessage(errorString);
	if (!_errorAlert.isShowing())
		_errorAlert.show();
	}

public void setAvailabilityStrategy(PaperCatalogAvailabilityStrategy availabilityStrategy)
	{
	_availabilityStrategy = availabilityStrategy;
	}

protected void setupList()
	{
	this.getApp();
	CellFactory cellFactory = new PaperCatalogCell.PaperCatalogCellFactory(getContext(), this, _availabilityStrategy);
	_adapter = new PaperCatalogAdapter(getContext(), cellFactory);
	_gridView.setAdapter(_adapter);
	}

/**
 * One builder per controller, created on first use with the controller's context.
 */
private AlertDialog.Builder getAlertBuilder()
	{
	if (null == _alertBuilder)
		_alertBuilder = new AlertDialog.Builder(this.getContext());
	return _alertBuilder;
	}
}
