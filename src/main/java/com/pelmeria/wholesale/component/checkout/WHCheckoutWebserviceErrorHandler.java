package com.pelmeria.wholesale.component.checkout;

import android.content.Context;

import com.pelmeria.android.common.DefaultWebserviceErrorHandler;
import com.pelmeria.android.common.WebserviceErrorHandler;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Registered as the WebserviceErrorHandler product for the commerce/wholesale path.
 */
@Product(productId = WebserviceErrorHandler.class, path = "commerce/wholesale")
public class WHCheckoutWebserviceErrorHandler extends DefaultWebserviceErrorHandler {


    @Override
    public String getAlertMessage(Context context, Exception exception) {
        // The messages of order and not-existing exceptions are shown to the user unchanged; every
        // other exception falls back to the default text.
        if (isOrderException(exception)) {
            return exception.getMessage();
        }

        if (isNotExistingException(exception)) {
            return exception.getMessage();
        }
        
        return super.getAlertMessage(context, exception);
    }

    /**
     * Checks if given exception is a NotExistingException, by only
     * comparing the simple class names, to prevent a compile- and maintance
     * dependency to the webservice.
     */
    public boolean isNotExistingException(Exception exception) {
        // Any class with this simple name matches, whatever its package or hierarchy.
        return exception.getClass().getSimpleName().equals("NotExistingException");
    }


    /**
     * Checks if given exception is an OrderException, by comparing the simple class name.
     */
    public boolean isOrderException(Exception exception) {
        // Matches by simple name only, so an exception subclass with a different name is not
        // treated as an OrderException.
        return exception.getClass().getSimpleName().equals("OrderException");
    }
}
