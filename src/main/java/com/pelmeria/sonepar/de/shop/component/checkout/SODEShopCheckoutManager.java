/*
 * Runs checkout either normally or for a quotation. The mode is chosen in init by whether the
 * intent carries the quotation positions extra. In quotation mode, initSteps fills the basket
 * model from the quote's positions. It also replaces the place-order, parking and summary requests
 * with quotation versions keyed by the quote id bytes, and creates a validation request. start
 * sends that validation request first; on success, next sends the checkout info request to
 * continue the normal flow, and on error, handleError aborts. In quotation mode, beforeSummary
 * skips the base logic by feeding next a synthetic LOAD_BASKET_POSITIONS step. On the acknowledge
 * screen, an optional ResultReceiver from the intent gets RESULT_OK.
 */
package com.pelmeria.sonepar.de.shop.component.checkout;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutStep;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.DefaultCheckoutActivity;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.sonepar.de.component.checkout.SoneparDECheckoutManager;
import com.pelmeria.sonepar.de.component.checkout.SoneparDECheckoutState;
import com.pelmeria.sonepar.de.shop.SODEShopProducts;
import com.pelmeria.sonepar.de.shop.component.checkout.request.GetQuotationSummaryRequest;
import com.pelmeria.sonepar.de.shop.component.checkout.request.ParkQuotationRequestWrapper;
import com.pelmeria.sonepar.de.shop.component.checkout.request.PlaceQuotationRequestWrapper;
import com.pelmeria.sonepar.de.shop.component.checkout.request.ValidateQuotationRequest;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.xml.sonepar.de.types.SoneparDEPositionFields;
import com.pelmeria.xml.types.Position;
import com.pelmeria.xml.types.UnavailableArticleReference;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout manager specialized for SODEShop
 */
@Product(path = SODEShopProducts.PATH, productId = CheckoutManager.class)
public class SODEShopCheckoutManager extends SoneparDECheckoutManager {

    private static final boolean LOG_DEBUG = false;
    /**
     * Set in init; true only when the intent has EXTRA_QUOTATION_POSITIONS.
     */
    private boolean _isQuotationCheckout;
    /**
     * Stays null outside quotation mode, and start uses that null check to pick the flow.
     */
    private ValidateQuotationRequest _validateQuotationRequest;
    /**
     * Extra holding the quote id as an IdentByteArray.
     */
    public static final String EXTRA_QUOTATION_ID = "extra_quotation_id";
    /**
     * Extra holding a List of SODEShopQuoteCheckoutPosition.
     */
    public static final String EXTRA_QUOTATION_POSITIONS = "extra_quotation_positions";
    /**
     * Extra holding an optional ResultReceiver that is told when checkout is acknowledged.
     */
    public static final String EXTRA_RESULT_RECEIVER = "extra_result_receiver";

    @Override
    public void init(DefaultCheckoutActivity activity) {
        super.init(activity);
        // The flag is set before initSteps, which reads it.
        _isQuotationCheckout = activity.getIntent().hasExtra(EXTRA_QUOTATION_POSITIONS);
        initSteps();
    }

    @Override
    public void handleError(CheckoutStep step, Exception e) {
        switch (step.getState().value()) {
            // A failed quotation validation ends checkout; every other state keeps the base error
            // handling.
            case SODEShopCheckoutState.Ordinal.VALIDATE_QUOTATION_REQUEST:
                abort();
                break;
            default:
                super.handleError(step, e);
                break;
        }
    }

    @Override
    public void next(CheckoutStep step, CheckoutTransition transition) {
        switch (step.getState().value()) {
            // Case labels use the int constants in SODEShopCheckoutState.Ordinal, because step
            // states are compared by value().
            case SODEShopCheckoutState.Ordinal.VALIDATE_QUOTATION_REQUEST:
                // if we have a valid quotation, continue as usual
                send(_checkoutInfoRequest);
                break;
            default:
                super.next(step, transition);
                break;
        }
    }

    @Override
    public void start() {
        // init must have run first, since it creates this request in quotation mode.
        if (_validateQuotationRequest != null) {
            // start with the quotation validation request
            send(_validateQuotationRequest);
        } else {
            super.start();
        }
    }

    /**
     * Before displaying the summary screen, potentially load positions from quotation
     */
    @Override
    protected void beforeSummary() {
        if (_isQuotationCheckout) {
            // The synthetic step only reports LOAD_BASKET_POSITIONS, so next moves on as if the
            // basket had been loaded; the basket was already filled from the quote in initSteps.
            CheckoutStep fakeCheckoutStep = new CheckoutStep() {
                @Override
                public CheckoutState getState() {
                    return SoneparDECheckoutState.LOAD_BASKET_POSITIONS;
                }
            };
            next(fakeCheckoutStep, CheckoutTransition.NEXT);
        } else {
            super.beforeSummary();
        }
    }

    @Override
    protected void showAcknowledgeScreen() {
        ResultReceiver resultReceiver = getActivity().getIntent().getParcelableExtra(EXTRA_RESULT_RECEIVER);
        // The receiver is optional; without it, only the base acknowledge screen is shown.
        if (resultReceiver != null) {
            resultReceiver.send(Activity.RESULT_OK, new Bundle());
        }
        super.showAcknowledgeScreen();
    }

    /**
     * Initializes the quotation-specific checkout steps
     */
    private void initSteps() {
        if (_isQuotationCheckout) {
            // A quotation checkout expects both the positions extra and this id extra in the
            // intent.
            IdentByteArray quotationId = (IdentByteArray) getActivity().getIntent().getSerializableExtra(EXTRA_QUOTATION_ID);
            byte[] quoteId = quotationId.getBytes();
            _validateQuotationRequest = new ValidateQuotationRequest(getActivity(), this, SODEShopCheckoutState.VALIDATE_QUOTATION_REQUEST, quoteId);
            setupModelWithQuotationPositions();
            // These three assignments replace requests held by the base class, so later steps
            // place, park and summarize the quotation.
            _placeOrderRequest = new PlaceQuotationRequestWrapper(getActivity(), this, SoneparDECheckoutState.PLACE_ORDER_REQUEST, quoteId);
            _placeParkingRequest = new ParkQuotationRequestWrapper(getActivity(), this, SoneparDECheckoutState.PLACE_PARKING_REQUEST, quoteId);
            _summaryRequest = new GetQuotationSummaryRequest(getActivity(), this, SoneparDECheckoutState.SUMMARY_REQUEST, quoteId);
        }
    }

    /**
     * Fill the basket positions in the model with the positions (articles + quantities) from the quote
     */
    private void setupModelWithQuotationPositions() {
        // The extra is deserialized and cast without a type check to the list that
        // SODEShopQuoteCheckoutPosition.from builds.
        List<SODEShopQuoteCheckoutPosition> shopQuoteCheckoutPositions =  (List<SODEShopQuoteCheckoutPosition>)
                getActivity().getIntent().getSerializableExtra(EXTRA_QUOTATION_POSITIONS);
        List<Position> positions = new ArrayList<>();
        for (SODEShopQuoteCheckoutPosition position : shopQuoteCheckoutPositions) {
            Position p = createPosition(position.id, position.articleId, position.quantity, position.name);
            positions.add(p);
        }
        // The quote's positions take the place of the basket positions in the model.
        getModel().setBasketPositions(positions);
    }

    @NonNull
    private Position createPosition(byte[] positionId, byte[] articleId, int quantity, String articleName) {
        Position position = new Position();
        position.setId(positionId);
        position.setQuantity(quantity);
        // The article is referenced only by its id bytes, and its name goes into
        // SoneparDEPositionFields below.
        position.setReference(createUnavailableArticleReference(articleId));
        SoneparDEPositionFields soneparDEPositionFields = new SoneparDEPositionFields();
        soneparDEPositionFields.setArticleName(articleName);
        position.setPositionFields(soneparDEPositionFields);
        return position;
    }

    private UnavailableArticleReference createUnavailableArticleReference(byte[] articleId) {
        UnavailableArticleReference unavailableArticleReference = new UnavailableArticleReference();
        unavailableArticleReference.setArticleId(articleId);
        return unavailableArticleReference;
    }
}
