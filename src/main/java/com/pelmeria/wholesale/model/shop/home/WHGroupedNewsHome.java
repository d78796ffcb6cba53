/*
 * Exposes the top, promotion and industry news group ids by delegating each getter to the resource
 * object returned by the inherited getInstance.
 */
package com.pelmeria.wholesale.model.shop.home;

import com.pelmeria.android.model.shop.home.Home;

public class WHGroupedNewsHome extends Home<com.pelmeria.wholesale.resources.WHGroupedNewsHome> {
	
	public int getTopNewsGroupId() {
		return getInstance().getTopNewsGroupId();
	}
	
	public int getPromotionNewsGroupId() {
		return getInstance().getPromotionNewsGroupId();
	}
	
	public int getIndustryNewsGroupId() {
		return getInstance().getIndustryNewsGroupId();
	}
}
