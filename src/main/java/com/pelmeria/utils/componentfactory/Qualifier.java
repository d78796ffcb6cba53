package com.pelmeria.utils.componentfactory;

public interface Qualifier {
    /**
     * The default qualifier. Used when no qualifier is given, and as the fallback
     * when no factory is registered for the requested qualifier.
     */

    String DEFAULT = "DEFAULT";
}
