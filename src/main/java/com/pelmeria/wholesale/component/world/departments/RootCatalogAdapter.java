/*
 * Fills the root catalog list with the home model's top department ids, using world department
 * cells with an optional shared style. The constructor sets up the cell factory and starts loading
 * the home model. Each onHomeUpdated call replaces the adapter's data.
 */
package com.pelmeria.wholesale.component.world.departments;

import android.content.Context;
import android.util.Log;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.model.shop.home.Home;
import com.pelmeria.android.model.shop.home.HomeObserver;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

public class RootCatalogAdapter extends CatalogCellAdapter implements HomeObserver {

	private WorldDepartmentCellFactory _cellFactory;
	
	public RootCatalogAdapter(Context context) {
		// With a null style, the factory skips applyStyle, so each cell keeps its own default
		// style.
		this(context, null);
	}

	/**
	 * Constructor where the style of the contained cell can be changed
	 *
	 * @param context
	 * @param style
	 */
	public RootCatalogAdapter(Context context, DepartmentCellStyle style) {
		
		super(context);
		
		_cellFactory = new WorldDepartmentCellFactory(context, style);
		_cellFactory.setLayoutType(1);
		_cellFactory.setListType(4);
		_cellFactory.setTrackInfo(DefaultTrackCategory.Department, WHTrackContext.World);

		setCellFactory(_cellFactory);
		
		// Called after setCellFactory, so the factory is in place before onHomeUpdated sets any
		// data.
		Home.load(this);
	}

	@Override
	public void onHomeUnavailable(int homeId, int state, int error) {

		Log.w("IFXShop", "Could not load home model, error=" + error);
	}

	@Override
	public void onHomeUpdated(Home home) {

		int[] rootDepartmentIds = home.getTopDepartmentIds();
		
		setData(rootDepartmentIds, new int[0]);
	}

}
