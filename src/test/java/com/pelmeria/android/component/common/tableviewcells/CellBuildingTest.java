package com.pelmeria.android.component.common.tableviewcells;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

/**
 * A cell factory with scattered view types (such as resource ids) is seen by the list adapters
 * through contiguous view types 0..n-1, and cells are still built for the original type.
 */
public class CellBuildingTest {

    /**
     * Keeps the view type it was built with, so the test can see which type reached the wrapped
     * factory.
     */
    static class TypedCell implements Cell {
        final int _viewType;

        TypedCell(int viewType) {
            _viewType = viewType;
        }

        @Override public View getView() { return null; }
        @Override public void setCellModel(Object model) {}
    }

    /** Strings get type 900, everything else type 17. */
    static class ScatteredFactory extends CellFactoryBase {
        @Override public Cell createCell(int viewType) { return new TypedCell(viewType); }
        @Override public int getItemViewType(Object model) { return model instanceof String ? 900 : 17; }
        @Override public int[] getItemViewTypes() { return new int[] { 17, 900 }; }
        @Override public int getViewTypeCount() { return 2; }
    }

    @Test
    public void viewTypesAreRenumberedAndCellsBuiltForTheOriginalType() {
        ContiguousViewTypeCellFactory factory = new ContiguousViewTypeCellFactory(new ScatteredFactory());

        // Contiguous types follow the order of the wrapped getItemViewTypes: 17 becomes 0 and 900
        // becomes 1.
        assertArrayEquals(new int[] { 0, 1 }, factory.getItemViewTypes());
        // A String maps to 900, the second listed type, so adapters see 1. Any other model maps to
        // 17 and is seen as 0.
        assertEquals(1, factory.getItemViewType("article"));
        assertEquals(0, factory.getItemViewType(42));

        // The reverse direction: contiguous 1 must reach the wrapped factory as 900, and 0 as 17.
        assertEquals(900, ((TypedCell) factory.createCell(1))._viewType);
        assertEquals(17, ((TypedCell) factory.createCell(0))._viewType);
    }
}
