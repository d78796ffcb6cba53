/*
 * Declares the source of fast-access cells for a role; the controller calls it each time it
 * rebuilds the cells.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface FastAccessCellFactory {
    List<FastAccessCellUI> getFastAccessCells(Role role);
}
