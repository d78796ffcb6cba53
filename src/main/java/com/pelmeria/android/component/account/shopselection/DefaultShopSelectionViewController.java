/*
 * Screen that lists the selectable shops in a single-choice list, with the current shop checked.
 * Choosing a different shop shows a progress dialog that cannot be cancelled and asks the shop
 * selection manager to switch. On success the dialog shows the new logo, the screen closes and the
 * app restarts. On failure the check moves back to the earlier row and the dialog goes away.
 * _selectedPosition and _progressViewController carry state between view creation, clicks, the
 * selection callback and destruction.
 */
package com.pelmeria.android.component.account.shopselection;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.progress.LogoProgressViewController;
import com.pelmeria.android.common.progress.ProgressJob;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.shopselection.ShopSelectionManager;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Product(path = "commerce", productId = ShopSelectionViewController.class)
public class DefaultShopSelectionViewController extends ViewControllerBase implements ShopSelectionViewController, AdapterView.OnItemClickListener
{
	private static final boolean LOG_DEBUG = false;

	@Inject
	private ComponentFactory _factory;

	private ListView _listView;
	/**
	 * Row last chosen. It starts at 0, so the first row is checked when no shop matches the
	 * current id.
	 */
	private int _selectedPosition;
	/**
	 * Set only once a shop switch starts; onDestroy uses it to dismiss a dialog that is still
	 * showing.
	 */
	private LogoProgressViewController _progressViewController;

	@Override
	public String getTitle()
	{
		return getContext().getString(R.string.shop_selection);
	}

	@Override
	public void onAppear()
	{
		super.onAppear();
		getApp().getTracker().trackAppView(DefaultTrackCategory.Language, DefaultTrackContext.Account);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater)
	{
		View view = layoutInflater.inflate(R.layout.list_view, null);
		_listView = (ListView)view.findViewById(R.id.list);
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		ShopSelectionService shopSelectionService = getApp().getShopSelectionService();
		List<ShopConfiguration> shopConfigs = shopSelectionService.getSelectableShopConfigurations();
		// The adapter comes from the component factory, so the implementation registered for
		// ShopConfigAdapter is used.
		final ShopConfigAdapter adapter = _factory.create(ShopConfigAdapter.class);
		adapter.setShopConfigs(shopConfigs);
		int selectedId = shopSelectionService.getSelectedShopId();
		// Scans every row for the current shop id. If two rows share the id the last one wins, and
		// with no match the earlier position is kept.
		for (int i = 0; i < adapter.getCount(); i++)
		{
			ShopConfiguration shopConfig = (ShopConfiguration)adapter.getItem(i);
			if (shopConfig.getDomainId()==selectedId)
			{
				_selectedPosition = i;
			}
		}
		_listView.setAdapter(adapter);
		// Runs after setAdapter so that the position refers to rows that exist.
		_listView.setItemChecked(_selectedPosition, true);
		_listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onDestroy()
	{
		if (_progressViewController != null)
		{
			// Keeps the progress dialog from outliving the screen if it is destroyed mid-switch.
			getActivity().getProgressDialogService().dismiss(_progressViewController);
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The old row is kept so the selection callback can check it again if the switch fails.
		int oldPosition = _selectedPosition;
		ShopConfiguration shop = (ShopConfiguration)_listView.getAdapter().getItem(position);
		int shopId = shop.getDomainId();
		_selectedPosition = position;
		ShopSelectionService shopSelectionService = getApp().getShopSelectionService();
		// A tap on the shop that is already current starts nothing.
		if (shopId != shopSelectionService.getSelectedShopId())
		{
			selectShop(shopId, oldPosition);
		}
	}

	private void restart()
	{
		// The screen is closed first, and the restart runs 500 ms later on a Timer thread.
		handleEvent(new CloseEvent());
		Timer timer = new Timer();
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				getApp().restart(getActivity());
			}
		}, 500);
	}

	private void selectShop(int shopId, final int oldPosition)
	{
		_progressViewController = new LogoProgressViewController();
		// The job cannot be cancelled and its cancel does nothing, so the dialog stays until the
		// callback or onDestroy dismisses it.
		getActivity().getProgressDialogService().show(_progressViewController, new ProgressJob()
		{
			@Override
			public boolean isCancelable()
			{
				return false;
			}

			@Override
			public void cancel()
			{
			}
		});

		ShopSelectionManager manager = getApp().getShopSelectionManager();
		// The logo stays hidden while switching, because the new shop's logo is only ready after
		// success.
		_progressViewController.setLogoVisibility(View.INVISIBLE);
		manager.selectShop(getActivity(), shopId, new ShopSelectionManager.ShopSelectionListener()
		{
			@Override
			public void onShopSelected(boolean success)
			{
				if (success)
				{
					_progressViewController.updateLogo();
					_progressViewController.setLogoVisibility(View.VISIBLE);
					restart();
				}
				else
				{
					_listView.setItemChecked(oldPosition, true);
					getActivity().getProgressDialogService().dismiss(_progressViewController);
				}
			}
		});
	}
}
