/*
 * Shows the checkout shortcut step as a single-choice list of four rows: a section header, the
 * fast-checkout option, a second header and the regular checkout option. Building the view creates
 * a SoneparDECheckoutShortcut, and each update it reports rebuilds the rows. The fast option is
 * enabled only while the shortcut allows it. On continue, the checked row picks the transition.
 * The fast option copies the shortcut's address, method, part delivery, date and contract into the
 * model and takes SHORTCUT; the regular option takes NEXT.
 */
package com.pelmeria.sonepar.de.component.checkout.shortcut;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.CheckableListItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.component.account.address.AddressFormatter;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.viewcontrollers.CheckoutViewController;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.sonepar.de.component.checkout.deliverymethod.SoneparDEDeliveryMethod;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.common.HtmlUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.component.account.address.WHAddressFormatter;
import com.pelmeria.wholesale.component.checkout.WHCheckoutTransition;

import java.util.ArrayList;
import java.util.List;

public class SoneparDECheckoutShortcutViewController extends CheckoutViewController implements SoneparDECheckoutShortcut.Observer, AdapterView.OnItemClickListener {

	/**
	 * These are indexes into the list built by update(): 0 and 2 are section headers, 1 and 3 are
	 * the choices. Changing the row order in update() requires changing these too.
	 */
	private static final int POSITION_FAST_CHECKOUT = 1;
	private static final int POSITION_REGULAR_CHECKOUT = 3;

	private SoneparDECheckoutShortcutModel _model;

	private ListItemAdapter _adapter;

	private SoneparDECheckoutShortcut _fastCheckout;

	private ListView _listView;

	public SoneparDECheckoutShortcutViewController(CheckoutManager checkoutManager, CheckoutState state, SoneparDECheckoutShortcutModel model) {
		super(checkoutManager, state);
		_model = model;
	}

	@Override
	public String getTitle() {
		return getContext().getString(R.string.checkout_shortcut);
	}

	@Override
	public void onAppear() {
		super.onAppear();
		getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, "Shortcut");
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		// The layout's root must be a ListView, because it is cast directly below.
		View view = layoutInflater.inflate(R.layout.checkout_listview, null);
		ListView listView = (ListView) view;
		// _listView must be assigned before setupListView, since the shortcut's first notification
		// can reach update(), which reads it.
		_listView = listView;
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		setupListView(listView);
		return view;
	}

	@Override
	public void onFastCheckoutModelUpdated(SoneparDECheckoutShortcut fastCheckoutModel) {
		update();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListView listView = getListView();
		ListAdapter adapter = listView.getAdapter();
		// Only rows the adapter reports as enabled become checked. update() disables the
		// fast-checkout row when it is not allowed.
		if (adapter.isEnabled(position)) {
			listView.setItemChecked(position, true);
		}
	}

	@Override
	protected void onBack() {
		getCheckoutManager().back(this);
	}

	@Override
	protected void onContinue() {

		CheckoutTransition nextEvent = null;

		ListView listView = getListView();
		int selectedPosition = listView.getCheckedItemPosition();
		// Nothing checked gives AdapterView.INVALID_POSITION. That falls into default, is logged,
		// and no transition happens, so the user stays on this step.
		switch (selectedPosition) {
			case POSITION_FAST_CHECKOUT: {
				nextEvent = WHCheckoutTransition.SHORTCUT;
				SoneparDECheckoutShortcutModel model = getModel();
				// These values are the ones the shortcut computed at its last update. The contract
				// is always null.
				model.setSelectedDeliveryAddressId(_fastCheckout.getDeliveryAddressId());
				model.setSelectedDeliveryMethod(_fastCheckout.getDeliveryMethod());
				model.setPartialDelivery(_fastCheckout.isPartDelivery());
				model.setDeliveryDate(_fastCheckout.getDeliveryDate());
				model.setSelectedContract(_fastCheckout.getSelectedContract());
				break;
			}
			case POSITION_REGULAR_CHECKOUT: {
				nextEvent = CheckoutTransition.NEXT;
				break;
			}
			default: {
				Log.d("IFXShop", "CheckoutShortcutViewController.onContinue(): invalid position: " + selectedPosition);
				break;
			}
		}

		if (nextEvent != null) {
			CheckoutManager manager = getCheckoutManager();
			manager.next(this, nextEvent);
		}
	}

	/**
	 * Builds plain text with newlines, wraps it in a span and parses it as HTML. For example,
	 * address markup A becomes "A\n\n" plus method label, part-delivery text and the
	 * as-soon-as-possible text, and then "<span>A<br/><br/>…</span>". Returns null if parsing
	 * throws.
	 */
	public CharSequence getFastCheckoutText(SoneparDECheckoutShortcut fastCheckout) {
		Context context = getContext();
		StringBuilder sb = new StringBuilder();

		// Address

		Address deliveryAddress = fastCheckout.getAddress();

		// Address formatting
		if (deliveryAddress != null) {
			AddressFormatter addressFormatter = Factory.instance.create(AddressFormatter.class, context);
			// The wholesale formatter yields HTML markup. Any other formatter's output is appended
			// as it is.
			if (addressFormatter instanceof WHAddressFormatter) {
				WHAddressFormatter whAddressFormatter = (WHAddressFormatter) addressFormatter;
				sb.append(whAddressFormatter.addressToHtmlString(deliveryAddress, false));
			} else {
				sb.append(addressFormatter.format(deliveryAddress));
			}

			sb.append("\n\n"); // new line
		}
		
		// Delivery Method & Partial delivery

		SoneparDEDeliveryMethod deliveryMethod = fastCheckout.getDeliveryMethod();
		Boolean partDelivery = fastCheckout.getPartDelivery();

		if (deliveryMethod != null) {
			String deliveryMethodLabel = deliveryMethod.getLabel(context);
			// The label is escaped because the whole string is later parsed as HTML.
			sb.append(HtmlUtil.escapeText(deliveryMethodLabel));
			sb.append(", ");
		}

		// Null counts as no part delivery, matching isPartDelivery.
		if ((partDelivery != null) && partDelivery) {
			sb.append(context.getString(R.string.part_delivery));
		} else {
			sb.append(context.getString(R.string.no_part_delivery));
		}

		sb.append(", ");
		// The date is always shown as the as-soon-as-possible text, whatever getDeliveryDate
		// holds.
		sb.append(context.getString(R.string.delivery_date_asap));

		// Html content
		String text = "<span>" + sb.toString().replaceAll("\n", "<br/>") + "</span>";

		// Html transform
		CharSequence html = null;
		// Newlines were turned into <br/> because HTML parsing ignores raw newlines. A parse
		// failure is logged together with the text.
		try {
			html = Html.fromHtml(text);
		} catch (Exception e) {
			Log.e("IFXShop", "Error while processing html:\n" + text + "\n" + e.getMessage(), e);
		}

		return html;
	}

	public SoneparDECheckoutShortcutModel getModel() {
		return _model;
	}

	/**
	 * The adapter starts empty; rows appear only when the shortcut notifies and update() runs.
	 */
	protected void setupListView(ListView listView) {
		Context context = getContext();
		List<ListItem> items = new ArrayList<ListItem>();
		_adapter = new ListItemAdapter(context, items);
		listView.setAdapter(_adapter);
		listView.setOnItemClickListener(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		_fastCheckout = new SoneparDECheckoutShortcut(getModel());
		// The immediate callback fires only if the shortcut has already loaded the user and the
		// addresses.
		_fastCheckout.addObserver(this, true);
	}

	private ListView getListView() {
		return _listView;
	}

	/**
	 * Uses the same span and <br/> wrapping as the fast-checkout text, but without catching parse
	 * errors.
	 */
	private CharSequence getRegularCheckoutText() {

		String regularCheckoutText = getContext().getString(R.string.checkout_shortcut_normal_description);

		// Html content
		String text = "<span>" + regularCheckoutText.replaceAll("\n", "<br/>") + "</span>";

		// Html transform
		return Html.fromHtml(text);

	}

	/**
	 * Rebuilds all four rows on every shortcut update and replaces the adapter's items.
	 */
	private void update() {
		Context context = getContext();
		List<ListItem> items = new ArrayList<ListItem>();
		items.add(new SectionListItem(context, context.getString(R.string.checkout_shortcut_short)));
		boolean fastCheckoutAllowed = _fastCheckout.isFastCheckoutAllowed();
		CheckableListItem fastCheckoutItem = new CheckableListItem(context, getFastCheckoutText(_fastCheckout), fastCheckoutAllowed);
		fastCheckoutItem.setEnabled(fastCheckoutAllowed);
		// The index equals the list size at this point (1 after one header, 3 after three rows),
		// so this acts as an append. The row only ends up at the expected position if the
		// preceding header was added first.
		items.add(POSITION_FAST_CHECKOUT, fastCheckoutItem);
		items.add(new SectionListItem(context, context.getString(R.string.checkout_shortcut_normal)));
		CheckableListItem regularCheckoutItem = new CheckableListItem(context, getRegularCheckoutText(), true);
		items.add(POSITION_REGULAR_CHECKOUT, regularCheckoutItem);
		_adapter.setListItems(items);
		ListView listView = getListView();
		// A default is set only while nothing is checked, so a user's choice survives later
		// updates. The default is the fast row when allowed, otherwise the regular row.
		if (listView.getCheckedItemPosition() == AdapterView.INVALID_POSITION) {
			listView.setItemChecked(fastCheckoutAllowed ? POSITION_FAST_CHECKOUT : POSITION_REGULAR_CHECKOUT, true);
		}
	}
}
