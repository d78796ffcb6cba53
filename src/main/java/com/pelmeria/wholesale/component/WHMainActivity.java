/*
 * Main activity for the wholesale product, registered through the Product annotation as the
 * MainActivity implementation. When it is destroyed, it clears the paper catalog cache before the
 * inherited teardown runs.
 */
package com.pelmeria.wholesale.component;

import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.component.DefaultMainActivity;
import com.pelmeria.android.component.MainActivity;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale",
        productId = MainActivity.class)
public class WHMainActivity extends DefaultMainActivity implements ActivityStarter
{

    @Override
    protected void onDestroy() {
        PaperCatalogManager.getInstance().clearCache();
        super.onDestroy();
    }

}
