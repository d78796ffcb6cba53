/*
 * Builds the returned-articles checkout step from the listing's article list, which it changes in
 * place. An empty list gets one new article before the form is built, so the form always shows at
 * least one. Each article adds a numbered section with its fields. The add and remove items change
 * the list and rebuild the whole form, so section numbers and remove items always follow the
 * current count. Continue validates, saves the listing and moves the checkout on.
 */
package com.pelmeria.sonepar.de.component.checkout.returns;

import android.content.Context;
import android.text.InputType;

import com.pelmeria.android.common.datepicker.CalendarDatePickerModel;
import com.pelmeria.android.common.lists.items.DatePickerListItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.SimpleTextListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextChangedListener;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextModel;
import com.pelmeria.android.common.lists.items.spinner.ArraySpinnerValuesModel;
import com.pelmeria.android.common.lists.items.spinner.KeyValueSpinnerModel;
import com.pelmeria.android.common.lists.items.spinner.KeyValueSpinnerValuesModel;
import com.pelmeria.android.common.lists.items.spinner.SelectListItem;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.util.CheckoutUtil;
import com.pelmeria.android.component.checkout.viewcontrollers.FormCheckoutViewController;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.sonepar.de.component.checkout.returns.model.ReturnedArticle;
import com.pelmeria.sonepar.de.component.checkout.returns.model.ReturnedArticleListing;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.xml.sonepar.de.ArticleSize;
import com.pelmeria.xml.sonepar.de.ReturnInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Checkout step listing the articles that go back with the order, each as a group of fields, with
 * an item to add another article and, while there are several, one to remove each. The listing
 * always holds at least one article.
 */
public class ReturnsListViewController extends FormCheckoutViewController {

    private final ReturnsModel _model;

    public ReturnsListViewController(CheckoutManager checkoutManager, CheckoutState checkoutState, ReturnsModel model) {
        super(checkoutManager, checkoutState);
        _model = model;
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.returns_title_long);
    }

    @Override
    protected List<ListItem> getFormItems() {
        Context context = getContext();
        List<ListItem> listItems = new ArrayList<ListItem>();
        final List<ReturnedArticle> articles = _model.getReturnedArticleListing().getReturnedArticles();
        // Adding here, before any item is built, is what keeps the form from ever showing no
        // article at all.
        if (articles.isEmpty()) {
            articles.add(new ReturnedArticle());
        }

        for (int i = 0; i < articles.size(); i++) {
            final ReturnedArticle article = articles.get(i);
            // Section titles count from 1, so the article at index 2 is headed with 3.
            listItems.add(new SectionListItem(context, context.getString(R.string.returns_article_f, i + 1)));
            addArticleFields(listItems, article);

            // With one article no remove item is offered. With two, each gets one, and removing
            // either leaves one article whose rebuilt form shows no remove item.
            if (articles.size() > 1) {
                listItems.add(createActionItem(R.string.returns_remove_article, new ListItem.OnListItemClickListener() {
                    @Override
                    public void onClick(ListItem item) {
                        // Removes by object, not index: the first element equal to the article
                        // this item was built for, so it does not depend on the position the
                        // article had at build time.
                        articles.remove(article);
                        // Rebuilding renumbers the remaining sections and drops the remove items
                        // once one article is left.
                        rebuildForm();
                    }
                }));
            }
        }

        listItems.add(createActionItem(R.string.returns_add_article, new ListItem.OnListItemClickListener() {
            @Override
            public void onClick(ListItem item) {
                // The new blank article is appended, so after the rebuild its fields form the last
                // section.
                articles.add(new ReturnedArticle());
                rebuildForm();
            }
        }));
        return listItems;
    }

    @Override
    protected void onContinue() {
        // Validation reads _formItems, which rebuildForm keeps current, so articles added or
        // removed since the step opened are checked too.
        if (CheckoutUtil.validateInput(_formItems, getContext())) {
            ReturnedArticleListing listing = _model.getReturnedArticleListing();
            listing.save();
            SoftKeyboardUtil.hideKeyboard(getContext(), _formView);
            getCheckoutManager().next(this, CheckoutTransition.NEXT);
        }
    }

    private void addArticleFields(List<ListItem> listItems, final ReturnedArticle article) {
        Context context = getContext();
        // One bean model over the article serves the description, size, category, replacement
        // number and date fields. Quantity has its own model, which turns the text into an
        // Integer.
        KeyValueModel articleModel = new BeanKeyValueModel(article);

        EditTextListItem.Builder builder = new EditTextListItem.Builder(context);
        builder.setLabel(R.string.returns_article_description);
        builder.setMandatory(true);
        builder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        builder.setModel(articleModel, "articleDescription");
        listItems.add(builder.build());

        builder = new EditTextListItem.Builder(context);
        builder.setLabel(R.string.quantity);
        builder.setMandatory(true);
        builder.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Five digits allow at most 99999, well within Integer range for Integer.valueOf in
        // QuantityModel.
        builder.setMaxLength(5);
        builder.setModel(new QuantityModel(article));
        listItems.add(builder.build());

        // The two names pair by position with ArticleSize.values(): the first name labels the
        // first constant.
        String[] sizeNames = { context.getString(R.string.returns_article_size_small),
                context.getString(R.string.returns_article_size_large) };
        listItems.add(new SelectListItem(context, context.getString(R.string.returns_article_size), true,
                new KeyValueSpinnerModel(articleModel, "articleSize"),
                new ArraySpinnerValuesModel<ArticleSize>(ArticleSize.values(), sizeNames)));

        // The categories are the server's; without any the field is left out.
        ReturnInfo returnInfo = _model.getReturnInfo();
        if (returnInfo != null && !returnInfo.getArticleCategory().isEmpty()) {
            // Choices come from the "articleCategory" property of the server's ReturnInfo, and the
            // choice is stored under the article's property of the same name.
            listItems.add(new SelectListItem(context, context.getString(R.string.returns_article_category), true,
                    new KeyValueSpinnerModel(articleModel, "articleCategory"),
                    new KeyValueSpinnerValuesModel(new BeanKeyValueModel(returnInfo), "articleCategory")));
        }

        builder = new EditTextListItem.Builder(context);
        builder.setLabel(R.string.returns_replacement_article_number);
        builder.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setModel(articleModel, "replacementArticlesNumber");
        listItems.add(builder.build());

        DatePickerListItem.Builder dateBuilder = new DatePickerListItem.Builder(context);
        dateBuilder.setLabel(R.string.returns_pickup_date);
        // The date is read from and written to the article's "pickupDate" property; the calendar
        // from Calendar.getInstance() is handed to the model along with that path.
        dateBuilder.setDatePickerModel(new CalendarDatePickerModel(articleModel, "pickupDate", Calendar.getInstance()));
        listItems.add(dateBuilder.build());
    }

    private ListItem createActionItem(int textId, ListItem.OnListItemClickListener listener) {
        ListItem item = new SimpleTextListItem(getContext(), R.layout.list_item_text_small, R.id.text,
                getContext().getString(textId), true, 0L);
        // Only the listener gives the item its effect; the add and remove items differ only in
        // text and listener.
        item.setClickListener(listener);
        return item;
    }

    private void rebuildForm() {
        // Both the field and the view get the new list. onContinue validates _formItems, so
        // updating only the view would leave validation checking the old items.
        _formItems = getFormItems();
        _formView.setItems(_formItems);
    }

    /**
     * The quantity as entered: empty text leaves it unset, so the mandatory check reports it.
     */
    private static class QuantityModel implements EditTextModel {

        private final ReturnedArticle _article;
        /**
         * Set by the edit-text item through setListener; until then it is null and setValue tells
         * no one.
         */
        private EditTextChangedListener _listener;

        QuantityModel(ReturnedArticle article) {
            _article = article;
        }

        @Override
        public String getValue() {
            // An unset quantity shows as null, not "0", so the field appears empty.
            Integer quantity = _article.getQuantity();
            return quantity != null ? quantity.toString() : null;
        }

        @Override
        public void setListener(EditTextChangedListener listener) {
            _listener = listener;
        }

        @Override
        public void setValue(String value) {
            // Null and "" both store null; any other text goes through Integer.valueOf, so "12" is
            // stored as 12.
            _article.setQuantity(value == null || value.length() == 0 ? null : Integer.valueOf(value));
            if (_listener != null) {
                // The listener hears of the change after the article holds the new value, and is
                // passed the raw text.
                _listener.onEditTextChanged(this, value);
            }
        }
    }
}
