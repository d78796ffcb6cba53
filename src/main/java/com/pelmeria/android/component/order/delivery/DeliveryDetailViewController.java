/*
 * Shows the details of one delivery passed in the launching intent: an optional map of the unload
 * location, progress timestamps, a package list, and optional photo and signature images.
 * onCreateView builds the status frame and list and reads the address and delivery extras. Through
 * setDelivery it then starts loading the DeliveryDetail, with this controller as observer and the
 * status indicator as state listener. Each changed detail triggers update, which rebuilds every
 * row and hands them to one ListItemAdapter. onDestroy unregisters from the observable.
 */
package com.pelmeria.android.component.order.delivery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.KeyValueItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.SimpleTextListItem;
import com.pelmeria.android.common.maps.StaticMapListItem;
import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.common.statusindicator.StatusIndicatorView;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.DeliveryDetail;
import com.pelmeria.android.model.user.order.DeliveryDetailObserver;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeliveryDetailViewController extends ViewControllerBase implements DeliveryDetailObserver,
		AdapterView.OnItemClickListener {

	// ------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------

	public static final String EXTRA_ADDRESS = "address";
	/**
	 * Intent keys read by onCreateView. The delivery extra must be present, because setDelivery
	 * dereferences it.
	 */
	public static final String EXTRA_DELIVERY = "delivery";

	private static final boolean LOG_DEBUG = false;

	// ------------------------------------------------------------------------
	// Members
	// ------------------------------------------------------------------------

	protected ListItemAdapter _adapter;
	protected Address _address;
	protected Delivery _delivery;
	protected DeliveryDetail _deliveryDetail;
	/**
	 * Source of detail updates. It is non-null only after setDelivery found a detail id, and
	 * onDestroy resets it to null.
	 */
	protected DeliveryDetail.Observable _deliveryDetailObservable;
	protected SimpleTextListItem _headerSectionItem;
	protected ListView _listView;
	protected StatusIndicator _statusIndicator;

	// ------------------------------------------------------------------------
	// Template
	// ------------------------------------------------------------------------

	@Override
	public void onAppear() {
		super.onAppear();
		getApp().getTracker().trackAppView(DefaultTrackCategory.DeliveryDetail, DefaultTrackContext.Order);
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater layoutInflater) {

		StatusIndicatorView statusView = (StatusIndicatorView) layoutInflater.inflate(
				R.layout.status_indicator_frame, null);
		// Must exist before setDelivery runs below, because setDelivery registers it as a state
		// change listener on the observable.
		_statusIndicator = new StatusIndicator(getContext(), statusView);
		_statusIndicator.setLoadFailedMessage(R.string.delivery_detail_load_error);
		_statusIndicator.setUpdateFailedMessage(R.string.delivery_detail_update_error);

		_listView = (ListView) layoutInflater.inflate(R.layout.list_view, null);
		_listView.setOnItemClickListener(this);
		statusView.addView(_listView);

		Intent intent = getIntent();

		Address address = (Address) intent.getSerializableExtra(EXTRA_ADDRESS);
		setAddress(address);

		Delivery delivery = (Delivery) intent.getSerializableExtra(EXTRA_DELIVERY);
		// Runs after the status indicator and list view are set up, because it may start loading
		// and later updates use both.
		setDelivery(delivery);

		return statusView;
	}

	@Override
	public void onDeliveryDetailUnavailable(byte[] id, int state, int error) {
		// Not used
	}

	@Override
	public void onDeliveryDetailUpdated(DeliveryDetail deliveryDetail) {

		// Only update the list when the delivery detail changed :
		if (!deliveryDetail.equals(_deliveryDetail)) {

			// Store the new delivery details :
			_deliveryDetail = deliveryDetail;
			// Under the equals contract a non-null detail never equals null, so the first update
			// always builds the list. Later updates with an equal detail are ignored.
			update();
		}
	}

	@Override
	public void onDestroy() {

		if (_deliveryDetailObservable != null) {
			// Unregisters so the observable stops calling back into this controller. This is
			// skipped when no detail was ever loaded.
			_deliveryDetailObservable.removeObserver(this);
			_deliveryDetailObservable = null;
			_deliveryDetail = null;
		}

		super.onDestroy();
	}

	// ------------------------------------------------------------------------
	// Implements AdapterView.OnItemClickListener
	// ------------------------------------------------------------------------

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		ListItem listItem = (ListItem) parent.getAdapter().getItem(position);
		// Key-value rows are created disabled, so tapping them does nothing, while other rows run
		// their own click action.
		if (listItem.isEnabled()) {
			listItem.performClick();
		}
	}

	// ------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------

	protected void addImageItem(List<ListItem> items, Bitmap bitmap) {

		Context context = getContext();

		ImageView imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(bitmap);

		ListItem item = new ListItem(context, imageView);

		items.add(item);
	}

	protected void addKeyValueDateItem(List<ListItem> items, int labelResId, DateTime value) {

		Context context = getContext();

		// A null date adds no row, which is how missing progress steps are left out.
		if (value != null) {
			String label = context.getString(labelResId);
			KeyValueItem item = new KeyValueItem(context, R.layout.list_item_key_value_cell_small, label,
					formatDate(value));

			item.setEnabled(false);

			items.add(item);
		}
	}

	protected void addKeyValueItem(List<ListItem> items, int labelResId, String value) {

		Context context = getContext();

		if (value != null) {
			String label = context.getString(labelResId);
			KeyValueItem item = new KeyValueItem(context, R.layout.list_item_key_value_cell_small, label, value);

			item.setEnabled(false);

			items.add(item);
		}
	}

	protected void addSectionTitleItem(List<ListItem> items, String title) {
		items.add(new SectionListItem(getContext(), title));
	}

	protected void buildLocationSection(List<ListItem> items, GeoLocation unloadLocation) {

		Context context = getContext();

		addSectionTitleItem(items, context.getString(R.string.delivery_location));

		StaticMapListItem item = new StaticMapListItem(context, unloadLocation);
		items.add(item);
	}

	protected void buildPackagesSection(List<ListItem> items, com.pelmeria.android.resources.order.Package[] packages) {

		Context context = getContext();

		// A null or empty array adds neither a title nor rows. Each label joins type and number
		// with a space, so type Box and number 12 give Box 12. The value is the formatted delivery
		// time, or null when that time is missing.
		if (packages != null && packages.length > 0) {

			addSectionTitleItem(items, context.getString(R.string.shipments));

			for (com.pelmeria.android.resources.order.Package pckg : packages) {

				String label = pckg.getType() + " " + pckg.getNumber();
				String value = formatDate(pckg.getDeliveryTime());

				KeyValueItem item = new KeyValueItem(context, R.layout.list_item_key_value_cell_small, label, value);
				item.setEnabled(false);
				items.add(item);
			}
		}
	}

	protected void buildPhotoSection(List<ListItem> items, Bitmap receipt) {

		Context context = getContext();

		addSectionTitleItem(items, context.getString(R.string.photo_proof));
		addImageItem(items, receipt);
	}

	protected void buildProgressSection(List<ListItem> items, Delivery delivery) {
		// The whole section is skipped when all five timestamps are null, so no title appears
		// without rows under it.
		if (needsProgressSection(delivery) == true) {

			Context context = getContext();

			addSectionTitleItem(items, context.getString(R.string.delivery_progress));
			addKeyValueDateItem(items, R.string.delivery_create_time, delivery.getCreateTime());
			addKeyValueDateItem(items, R.string.delivery_pack_time, delivery.getPackTime());
			addKeyValueDateItem(items, R.string.delivery_load_time, delivery.getLoadTime());
			addKeyValueDateItem(items, R.string.delivery_unload_time, delivery.getUnloadTime());

			// Show ETA only if the delivery hasn't been delivered yet
			if (delivery.getUnloadTime() == null) {
				// The ETA row is considered only while there is no unload time, and it is still
				// left out if the estimate is null. For example, create and load times set, no
				// unload time and an ETA set give the title plus create, load and ETA rows.
				addKeyValueDateItem(items, R.string.delivery_eta, delivery.getEstimatedDeliveryTime());
			}
		}
	}

	protected void buildSignatureSection(List<ListItem> items, Bitmap signature) {

		Context context = getContext();

		addSectionTitleItem(items, context.getString(R.string.signature));
		addImageItem(items, signature);
	}

	protected String formatDate(DateTime date) {

		String str = null;

		// Null input gives null rather than an empty string.
		if (date != null) {
			Date d = date.toDate();
			str = DateUtil.formatDateAndTime(getContext(), d);
		}

		return str;
	}

	protected void setAddress(Address address) {
		_address = address;
	}

	protected void setDelivery(Delivery delivery) {

		_delivery = delivery;
		// Requires a non-null delivery, whose name becomes the title.
		setTitle(delivery.getName());

		byte[] deliveryDetailId = delivery.getDeliveryDetailId();
		// Without a detail id nothing is loaded, so update never runs and the list never gets an
		// adapter.
		if (deliveryDetailId != null) {
			// Detaches from any earlier observable, so a second call does not leave this
			// controller registered twice.
			if (_deliveryDetailObservable != null) {
				_deliveryDetailObservable.removeObserver(this);
			}

			_deliveryDetailObservable = DeliveryDetail.load(deliveryDetailId, this, 2);
			_deliveryDetailObservable.addStateChangeListener(_statusIndicator, true);
		}
	}

	protected void update() {

		List<ListItem> items = new ArrayList<ListItem>();

		// Relies on _deliveryDetail being set, which holds because update is only called from
		// onDeliveryDetailUpdated after storing it.
		GeoLocation unloadLocation = _deliveryDetail.getUnloadLocation();
		if (unloadLocation != null) {
			buildLocationSection(items, _deliveryDetail.getUnloadLocation());
		}

		// Progress uses the Delivery from the intent, not the loaded detail, so its timestamps do
		// not change when the detail updates.
		buildProgressSection(items, _delivery);

		buildPackagesSection(items, _deliveryDetail.getPackages());

		Bitmap receipt = _deliveryDetail.getReceipt();
		if (receipt != null) {
			buildPhotoSection(items, receipt);
		}

		Bitmap signature = _deliveryDetail.getSignature();
		if (signature != null) {
			buildSignatureSection(items, signature);
		}

		// The adapter is created on the first update and reused afterwards. Later updates replace
		// its items instead of setting a new adapter on the list view.
		if (_adapter == null) {
			_adapter = new ListItemAdapter(getContext(), items);
			_listView.setAdapter(_adapter);
		} else {
			_adapter.setListItems(items);
		}
	}

	private boolean needsProgressSection(Delivery delivery) {
		return (delivery.getCreateTime() != null || delivery.getPackTime() != null || delivery.getLoadTime() != null
				|| delivery.getUnloadTime() != null || delivery.getEstimatedDeliveryTime() != null);
	}
}
