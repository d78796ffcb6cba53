/*
 * Export action factory for this path that reuses DefaultExportActionFactory for its availability
 * checks and for the actions themselves. Basket export actions pass through unchanged. For orders
 * and shopping lists, a BasketExportAction is dropped if any standard article position has an
 * INVALID manufacturer agreement. Every other action type is kept.
 */
package com.pelmeria.sonepar.de.component.common;

import com.pelmeria.android.common.factory.DefaultExportActionFactory;
import com.pelmeria.android.common.factory.ExportActionFactory;
import com.pelmeria.android.component.common.export.BasketExportAction;
import com.pelmeria.android.component.common.export.ExportAction;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.sonepar.de.component.catalog.ManufacturerAgreementChecker;
import com.pelmeria.sonepar.de.component.catalog.ManufacturerAgreementValidity;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/wholesale/de", productId = ExportActionFactory.class)
public class SoneparDEExportActionFactory implements ExportActionFactory
{
    private final DefaultExportActionFactory _defaultExportActionFactory = new DefaultExportActionFactory();

    /**
     * The has checks are not filtered, so they can report actions that the filtered lists later
     * leave out.
     */
    @Override
    public boolean hasBasketExportActions()
    {
        return _defaultExportActionFactory.hasBasketExportActions();
    }

    @Override 
    public boolean hasOrderExportActions()
    {
        return _defaultExportActionFactory.hasOrderExportActions();
    }

    @Override
    public boolean hasShoppinglistExportActions()
    {
        return _defaultExportActionFactory.hasShoppinglistExportActions();
    }
    
    @Override
    public List<ExportAction> getBasketExportActions(List< Position > positions)
    {
    	List<ExportAction> exportActions = _defaultExportActionFactory.getBasketExportActions(positions); 
    	return exportActions;
    }

    @Override
    public List<ExportAction> getOrdersExportActions(List< Position > positions)
    {
    	List<ExportAction> exportActions = _defaultExportActionFactory.getOrdersExportActions(positions); 
    	List<ExportAction> filteredActions = filterExportActions(exportActions, positions); 
    	return filteredActions;
    }

    @Override
    public List<ExportAction> getShoppinglistExportActions(List< Position > positions)
    {
    	List<ExportAction> exportActions = _defaultExportActionFactory.getShoppinglistExportActions(positions); 
    	List<ExportAction> filteredActions = filterExportActions(exportActions, positions); 
    	return filteredActions;
    }
    
    
    private List<ExportAction> filterExportActions(List< ExportAction > exportActions, List< Position > positions) {
    	List<ExportAction> filteredActions = new ArrayList<>(); 
    	
        // The actions keep their default order; the agreement check runs again for each
        // BasketExportAction it meets.
        for ( ExportAction exportAction : exportActions )
        {
            if ( exportAction instanceof BasketExportAction )
            {
            	if (hasManufacturerAgreementForAllPositions(positions))
            	{
                	filteredActions.add(exportAction);
            	}
            }
            else
            {
            	filteredActions.add(exportAction);
            }
        }
        return filteredActions;
    }
    
    /**
     * Returns true unless a StandardArticlePosition's article is judged INVALID, stopping at the
     * first such one. Other position types are ignored, and an empty list yields true. Example:
     * positions [standard not INVALID, non-standard, standard INVALID] give false at the third, so
     * the basket export action is removed.
     */
    private boolean hasManufacturerAgreementForAllPositions(List< Position > positions) {
    	boolean hasManufacturerAgreement = true;
    	ManufacturerAgreementChecker manufacturerAgreementChecker = new ManufacturerAgreementChecker();

		for (Position position : positions) {
    		if (position instanceof StandardArticlePosition) {
    			StandardArticlePosition articlePosition = (StandardArticlePosition)position;
    			ManufacturerAgreementValidity agreementValidity = manufacturerAgreementChecker.agreementValidityForArticle(articlePosition.getArticle());
    			if (agreementValidity == ManufacturerAgreementValidity.INVALID) {
    				hasManufacturerAgreement = false;
    				break;
    			}
    		}
		}
		return hasManufacturerAgreement;
	}
}
