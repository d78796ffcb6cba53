/*
 * Holds the basket positions, in XML position form, that the checkout passes along.
 */
package com.pelmeria.sonepar.de.component.checkout.basket;

import com.pelmeria.xml.types.Position;

import java.util.List;

public interface BasketPositionsModel {
	
	public List<Position> getBasketPositions();
	
	public void setBasketPositions(List<Position> positions);
}
