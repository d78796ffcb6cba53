/*
 * Shows the remark step of checkout as a form built from the remark model's order comments, with
 * one list item per comment, chosen by the comment's type. Check boxes write to the remark model
 * through the comment's key path. Text fields and areas write to the comment's own text, and text
 * views only show the comment's name. Continuing first validates the form items and advances the
 * checkout manager only if validation passes; back returns through the manager.
 */
package com.pelmeria.android.component.checkout.remark;

import android.content.Context;
import android.text.InputType;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SimpleTextListItem;
import com.pelmeria.android.common.lists.items.checkbox.CheckBoxListItem;
import com.pelmeria.android.common.lists.items.checkbox.CheckBoxModel;
import com.pelmeria.android.common.lists.items.checkbox.KeyValueCheckBoxModel;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.common.validation.Validator;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.util.CheckoutUtil;
import com.pelmeria.android.component.checkout.viewcontrollers.FormCheckoutViewController;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;

import java.util.ArrayList;
import java.util.List;

public class RemarkViewController extends FormCheckoutViewController {
	private RemarkModel _model;

	public RemarkViewController(CheckoutManager manager, CheckoutState state, RemarkModel model) {
		super(manager, state);
		_model = model;
	}

	@Override
	public String getTitle() {
		return getContext().getString(R.string.remark);
	}

	@Override
	public void onAppear() {
		super.onAppear();
		getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, "Remark");
	}

	/**
	 * Keeps the model's order, so item i is built from comment i; TEXT_FIELD and TEXT_AREA share
	 * one builder, which branches again on the type.
	 */
	@Override
	protected ArrayList<ListItem> getFormItems() {
		ArrayList<ListItem> items = new ArrayList<ListItem>();
		List<OrderComment> orderComments = getModel().getOrderComments();
		for (int i = 0; i < orderComments.size(); i++) {
			OrderComment orderComment = orderComments.get(i);
			ListItem listItem = null;
			// A null type makes this enum switch throw a NullPointerException; types not listed
			// reach the assertion.
			switch (orderComment.getType()) {
			case CHECK_BOX:
				listItem = buildCheckBoxListItem(orderComment);
				break;
			case TEXT_FIELD:
				listItem = buildEditTextListItem(orderComment);
				break;
			case TEXT_AREA:
				listItem = buildEditTextListItem(orderComment);
				break;
			case TEXT_VIEW:
				listItem = buildSimpleTextListItem(orderComment);
				break;
			default:
				IfxAssert.fail("Invalid OrderCommentType: " + orderComment.getType());
				break;
			}
			items.add(listItem);
		}
		return items;
	}

	@Override
	protected void onBack() {
		getCheckoutManager().back(this);
	}

	@Override
	protected void onContinue() {
		// When validation of _formItems reports false, next is not called and the view stays on
		// this step.
		boolean canContinue = CheckoutUtil.validateInput(_formItems, getContext());
		if (canContinue) {
			getCheckoutManager().next(this, CheckoutTransition.NEXT);
		}
	}

	public RemarkModel getModel() {
		return _model;
	}

	/**
	 * Used for TEXT_FIELD and TEXT_AREA only; any other type reaches the assertion in the switch
	 * below.
	 */
	protected ListItem buildEditTextListItem(OrderComment orderComment) {
		Context context = getContext();

		BeanKeyValueModel model = new BeanKeyValueModel(orderComment);
		EditTextListItem.Builder builder = new EditTextListItem.Builder(context);
		builder.setLabel(orderComment.getName());
		builder.setMandatory(orderComment.isMandatory());
		builder.setInputType(orderComment.getInputType());
		// Binds the field to the comment under the key "text", so edits land on the OrderComment
		// rather than on the remark model.
		builder.setModel(model, "text");
		builder.setHint(orderComment.getHint());
		// A read-only comment still shows its text, but the field is disabled so it cannot be
		// edited.
		if (orderComment.isReadOnly()) {
			builder.setEnabled(false);
		}
		Validator<String> validator = orderComment.getValidator();
		if (validator != null) {
			builder.addValidator(validator);
		}
		Integer maxLength = orderComment.getMaxLength();
		if (maxLength != null) {
			builder.setMaxLength(maxLength);
		}

		// Replaces the input type set above with the same value plus a type-specific flag.
		switch (orderComment.getType()) {
		case TEXT_FIELD:
			// A single-line field with suggestions turned off, so the keyboard offers no
			// completions.
			builder.setInputType(orderComment.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		case TEXT_AREA:
			// Three lines tall with multi-line input, so a newline can be typed.
			builder.setLines(3);
			builder.setInputType(orderComment.getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			break;
		default:
			IfxAssert.fail("Invalid OrderCommentType: " + orderComment.getType());
			break;
		}

		return builder.build();
	}

	/**
	 * Binds to the remark model, not to the comment, through the comment's key path, so the
	 * checked state is stored on the model property named there.
	 */
	private CheckBoxListItem buildCheckBoxListItem(OrderComment orderComment) {
		Context context = getContext();
		RemarkModel model = getModel();
		CheckBoxModel checkBoxModel = new KeyValueCheckBoxModel(new BeanKeyValueModel(model), orderComment.getKeyPath());
		return new CheckBoxListItem(context, orderComment.getName(), checkBoxModel);
	}

	/**
	 * Text views take no input, so this item has no model binding and shows only the comment's
	 * name.
	 */
	private SimpleTextListItem buildSimpleTextListItem(OrderComment orderComment) {
		Context context = getContext();
		return new SimpleTextListItem(context, R.layout.list_item_simple_small_text, R.id.text, orderComment.getName(), false, 0);
	}
}
