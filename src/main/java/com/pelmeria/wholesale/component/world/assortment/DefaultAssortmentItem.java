/*
 * Shows one department as an image tile. assemble creates the tile. setModel subscribes to the
 * department loaded for the model's id, and each update writes the department's icon and name into
 * the tile. Only one subscription is held at a time. assemble has to run before any update
 * arrives, because the callback uses the tile.
 */
package com.pelmeria.wholesale.component.world.assortment;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = AssortmentItem.class)
public class DefaultAssortmentItem implements AssortmentItem, ComponentAssembly, DepartmentObserver {

    private ImageTileUI _tile;

    private Department.Observable _observable;

    @Override
    @NonNull
    public View getView() {
        return _tile.getRoot();
    }

    @Override
    public void setModel(@NonNull final DepartmentIdModel model) {
        // The item drops its previous department first, so a reused item stops receiving updates
        // for the old id.
        if (_observable != null) {
            _observable.removeObserver(this);
        }
        _observable = Department.load(model.getDepartmentId());
        _observable.addObserver(this,true);
    }

    @Override
    public void onDepartmentUnavailable(int departmentId, int state, int error) {

    }

    @Override
    public void onDepartmentUpdated(Department department) {
        final Integer iconId =department.getIconId();

        // A null icon id leaves the tile's current icon as it is. The title is set on every
        // update.
        if (iconId != null) {
            _tile.setIcon(iconId);
        }

        _tile.setTitle(department.getName());
    }

    @Override
    public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext assemblyContext) {
        _tile = factory.create(ImageTileUI.class);
    }


}
