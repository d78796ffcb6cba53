/*
 * Shows a form with a single date picker bound to the delivery date model, and moves the checkout
 * forward once that field validates. The picker writes straight into the model through
 * DeliveryDatePickerModel, so the chosen date is stored before the user continues. The next button
 * calls onContinue, which runs CheckoutUtil.validateInput over the form items and only then asks
 * the checkout manager for the NEXT transition. Subclasses limit which dates are allowed by
 * overriding createDateValidator.
 */
package com.pelmeria.android.component.checkout.deliverydate;

import com.pelmeria.android.common.datepicker.DatePickerModel;
import com.pelmeria.android.common.datepicker.DateValidator;
import com.pelmeria.android.common.datepicker.OnDateSelectedListener;
import com.pelmeria.android.common.lists.items.DatePickerListItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.util.CheckoutUtil;
import com.pelmeria.android.component.checkout.viewcontrollers.FormCheckoutViewController;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Checkout step for the wished delivery date. Without a date the order is delivered as soon as
 * possible; a chosen date must pass the validator of createDateValidator.
 */
public class DateViewController extends FormCheckoutViewController
{
    public DateViewController(CheckoutManager checkoutManager, CheckoutState checkoutState, DeliveryDateModel model)
    {
        super(checkoutManager, checkoutState);
        _model = model;
    }

    @Override
    public String getTitle()
    {
        return getContext().getString(R.string.delivery_date);
    }

    @Override
    public void onAppear()
    {
        super.onAppear();
        getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, "DeliveryDate");
    }

    public DeliveryDateModel getModel()
    {
        return _model;
    }

    /**
     * @return the validator of chosen dates, or null to accept every date
     */
    protected DateValidator createDateValidator()
    {
        // Subclasses return a validator here to limit the allowed dates; its result is checked by
        // validateInput when the user continues.
        return null;
    }

    @Override
    protected List<ListItem> getFormItems()
    {
        DatePickerListItem.Builder builder = new DatePickerListItem.Builder(getContext());
        builder.setLabel(R.string.delivery_date);
        // The adapter wraps getModel() rather than the field, so a subclass that overrides
        // getModel changes which model the picker reads and writes.
        builder.setDatePickerModel(new DeliveryDatePickerModel(getModel()));
        builder.setValidator(createDateValidator());

        List<ListItem> items = new ArrayList<ListItem>();
        items.add(builder.build());
        return items;
    }

    @Override
    protected void onContinue()
    {
        // _formItems is filled in onCreateView, so this needs the view to exist; on failure the
        // error dialog shows and the step stays open.
        if (CheckoutUtil.validateInput(_formItems, getContext()))
        {
            getCheckoutManager().next(this, CheckoutTransition.NEXT);
        }
    }

    /**
     * Shows and writes the model's delivery date; the picker opens on the next day when no date
     * is set.
     */
    static class DeliveryDatePickerModel implements DatePickerModel
    {
        DeliveryDatePickerModel(DeliveryDateModel model)
        {
            _model = model;
        }

        @Override
        public Calendar getDate()
        {
            Date date = _model.getDeliveryDate();
            Calendar calendar = null;
            // A missing date stays a null Calendar, which means no date is chosen.
            if (date != null)
            {
                calendar = Calendar.getInstance();
                calendar.setTime(date);
            }
            return calendar;
        }

        @Override
        public Calendar getInitialDate()
        {
            Calendar calendar = Calendar.getInstance();
            // Only the day is moved and the current time of day is kept; for example, 14:30 on the
            // 31st opens as 14:30 on the 1st of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            return calendar;
        }

        @Override
        public void setDate(Calendar date)
        {
            // The model is written before the listener is told, so a listener that reads the model
            // sees the new date; a null Calendar clears the date.
            _model.setDeliveryDate(date != null ? date.getTime() : null);
            if (_listener != null)
            {
                _listener.onDateSelected(date);
            }
        }

        @Override
        public void setOnDateSelectedListener(OnDateSelectedListener listener)
        {
            _listener = listener;
        }

        private DeliveryDateModel _model;
        private OnDateSelectedListener _listener;
    }

    private DeliveryDateModel _model;
}
