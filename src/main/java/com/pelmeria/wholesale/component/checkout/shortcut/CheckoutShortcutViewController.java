/*
 * Checkout step where the user chooses between a fast checkout, built from defaults by
 * CheckoutShortcut, and the regular step-by-step checkout. onCreateView inflates a single-choice
 * list and calls setupListView, which creates the adapter and the shortcut and subscribes to it.
 * Each shortcut notification rebuilds the four list rows in update and keeps the user's choice.
 * onContinue reads the checked row: for the fast row it copies the shortcut's values into the
 * model before taking the shortcut transition, and for the regular row it takes the normal next
 * transition.
 */
package com.pelmeria.wholesale.component.checkout.shortcut;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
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
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.common.HtmlUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.account.address.WHAddressFormatter;
import com.pelmeria.wholesale.component.checkout.WHCheckoutTransition;
import com.pelmeria.xml.types.DeliveryMethod;

import java.util.ArrayList;
import java.util.List;

public class CheckoutShortcutViewController extends CheckoutViewController implements CheckoutShortcut.Observer, AdapterView.OnItemClickListener
{
	//~ Static Fields ----------------------------------------------------------------------------------------------------------------
	private static final int POSITION_FAST_CHECKOUT = 1;
	/**
	 * The rows are: section header at 0, fast option at 1, section header at 2 and regular option
	 * at 3; update adds them in exactly this order.
	 */
	private static final int POSITION_REGULAR_CHECKOUT = 3;

	//~ Instance Fields --------------------------------------------------------------------------------------------------------------
	private CheckoutShortcutModel _model;
	private ListItemAdapter _adapter;
	/**
	 * Created anew in each setupListView call; it holds the computed defaults that onContinue
	 * copies into the model.
	 */
	private CheckoutShortcut _fastCheckout;
	private ListView _listView;

	//~ Constructors -----------------------------------------------------------------------------------------------------------------
	public CheckoutShortcutViewController(final CheckoutManager checkoutManager, final CheckoutState checkoutState,
	                                      final CheckoutShortcutModel model)
	{
		super(checkoutManager, checkoutState);
		_model = model;
	}

	//~ Methods ----------------------------------------------------------------------------------------------------------------------

	@Override
	public String getTitle()
	{
		return getContext().getString(R.string.checkout_shortcut);
	}


	@Override
	public void onAppear()
	{
		super.onAppear();
		getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, "Shortcut");
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(final LayoutInflater layoutInflater)
	{
		ListView listView = (ListView) layoutInflater.inflate(R.layout.checkout_listview, null);
		// Stored before setupListView, because a polled callback there can run update, which reads
		// the list view.
		_listView = listView;
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		setupListView(listView);
		return listView;
	}


	@Override
	public void onFastCheckoutModelUpdated(final CheckoutShortcut fastCheckoutModel)
	{
		update();
	}

	@Override
	protected void onBack()
	{
		getCheckoutManager().back(this);
	}

	@Override
	protected void onContinue()
	{
		// With nothing checked this is ListView.INVALID_POSITION (-1), which reaches the default
		// branch and leads to no transition.
		int position = getListView().getCheckedItemPosition();
		CheckoutTransition transition = null;
		switch (position)
		{
			case POSITION_FAST_CHECKOUT:
			{
				transition = WHCheckoutTransition.SHORTCUT;
				CheckoutShortcutModel model = getModel();
				model.setSelectedDeliveryAddressId(_fastCheckout.getDeliveryAddressId());
				model.setSelectedDeliveryMethodId(_fastCheckout.getDeliveryMethodId());
				// isPartDelivery turns a missing value into false.
				model.setPartialDelivery(_fastCheckout.isPartDelivery());
				model.setDeliveryDate(_fastCheckout.getDeliveryDate());
				break;
			}
			case POSITION_REGULAR_CHECKOUT:
				transition = CheckoutTransition.NEXT;
				break;
			default:
			{
				// Only logged; the user stays on this step.
				Log.d("IFXShop", "CheckoutShortcutViewController.onContinue(): invalid position: " + position);
				break;
			}
		}

		if (transition != null)
		{
			getCheckoutManager().next(this, transition);
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		ListView listView = getListView();
		ListAdapter adapter = listView.getAdapter();
		// Headers and a disabled fast row report not enabled, so they can never become the checked
		// row.
		if (adapter.isEnabled(position))
		{
			listView.setItemChecked(position, true);
		}
	}

	/**
	 * Example result: the formatted address followed by a blank line, then the method name, then
	 * "part delivery" or "no part delivery", then the ASAP label, all joined by ", ". Newlines
	 * become <br/> before parsing. If parsing throws, the error is logged and null is returned as
	 * the row text.
	 */
	public CharSequence getFastCheckoutText(final CheckoutShortcut fastCheckout)
	{
		Context context = getContext();
		StringBuilder builder = new StringBuilder();

		Address address = fastCheckout.getAddress();
		IdentByteArray deliveryMethodId = fastCheckout.getDeliveryMethodId();
		Boolean partDelivery = fastCheckout.getPartDelivery();

		// address
		if (address != null)
		{
			// The wholesale formatter yields HTML directly; any other formatter's plain output
			// goes into the same HTML string.
			AddressFormatter formatter = Factory.instance.create(AddressFormatter.class, context);
			if (formatter instanceof WHAddressFormatter)
			{
				builder.append(((WHAddressFormatter) formatter).addressToHtmlString(address, false));
			}
			else
			{
				builder.append(formatter.format(address));
			}
			builder.append("\n\n");
		}

		// delivery method
		if (deliveryMethodId != null)
		{
			DeliveryMethod deliveryMethod = getModel().getDeliveryMethod(deliveryMethodId);
			if (deliveryMethod != null)
			{
				// The method name is escaped because the whole string is parsed as HTML.
				builder.append(HtmlUtil.escapeText(deliveryMethod.getMethod()));
			}
			// The separator is added even when the method id no longer resolves to a method.
			builder.append(", ");
		}

		// part delivery
		builder.append(context.getString(partDelivery != null && partDelivery ? R.string.part_delivery : R.string.no_part_delivery));
		builder.append(", ");

		// delivery date
		builder.append(context.getString(R.string.delivery_date_asap));

		String html = "<span>" + builder.toString().replaceAll("\n", "<br/>") + "</span>";
		Spanned result = null;
		try
		{
			result = Html.fromHtml(html);
		}
		catch (Exception ex)
		{
			Log.e("IFXShop", "Error while processing html:\n" + html + "\n" + ex.getMessage(), ex);
		}
		return result;
	}

	public CheckoutShortcutModel getModel()
	{
		return _model;
	}


	protected void setupListView(final ListView listView)
	{
		Context context = getContext();
		_adapter = new ListItemAdapter(context, new ArrayList<ListItem>());
		listView.setAdapter(_adapter);
		listView.setOnItemClickListener(this);
		// Registration with a poll can call update at once, so the adapter must exist before that.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		_fastCheckout = new CheckoutShortcut(getModel());
		// A callback here can run update straight away, which needs both _adapter and _listView to
		// be set.
		_fastCheckout.addObserver(this, true);
	}

	private ListView getListView()
	{
		return _listView;
	}

	private CharSequence getRegularCheckoutText()
	{
		Context context = getContext();
		String string = context.getString(R.string.checkout_shortcut_normal_description);

		String html = "<span>" + string.replaceAll("\n", "<br/>") + "</span>";
		Spanned result;
		result = Html.fromHtml(html);
		return result;
	}

	/**
	 * Rebuilds every row on each shortcut notification, so the fast row's text and enabled state
	 * follow the latest defaults.
	 */
	private void update()
	{
		Context context = getContext();

		int checkedPosition = POSITION_REGULAR_CHECKOUT;
		List<ListItem> items = new ArrayList<>();

		items.add(new SectionListItem(context, context.getString(R.string.checkout_shortcut_short)));
		boolean enabled = _fastCheckout.isFastCheckoutAllowed();
		CheckableListItem item = new CheckableListItem(context, getFastCheckoutText(_fastCheckout), enabled);
		item.setEnabled(enabled);
		// Inserting at index 1 into a one-element list appends, so the row lands at
		// POSITION_FAST_CHECKOUT; the same holds for index 3 below.
		items.add(POSITION_FAST_CHECKOUT, item);

		items.add(new SectionListItem(context, context.getString(R.string.checkout_shortcut_normal)));
		item = new CheckableListItem(context, getRegularCheckoutText(), true);
		items.add(POSITION_REGULAR_CHECKOUT, item);

		_adapter.setListItems(items);

		ListView listView = getListView();
		// An existing choice is kept across rebuilds. Only when nothing is checked does the code
		// pick a row: the fast row if it is allowed, otherwise the regular one.
		if (listView.getCheckedItemPosition() == ListView.INVALID_POSITION)
		{
			listView.setItemChecked(enabled ? POSITION_FAST_CHECKOUT : checkedPosition, true);
		}
	}
}
