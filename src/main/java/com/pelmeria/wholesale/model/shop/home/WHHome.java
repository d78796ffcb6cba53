/*
 * Delegates to the resource object from getInstance for the top news group id and the top image
 * id, both returned as Integer.
 */
package com.pelmeria.wholesale.model.shop.home;

import com.pelmeria.android.model.shop.home.Home;

public class WHHome extends Home<com.pelmeria.wholesale.resources.WHHome> {
	
	public Integer getTopNewsGroupId() {
		return getInstance().getTopNewsGroupId();
	}
	
	public Integer getTopImageId() {
		return getInstance().getTopImageId();
	}

}
