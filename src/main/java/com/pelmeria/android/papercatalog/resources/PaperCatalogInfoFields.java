package com.pelmeria.android.papercatalog.resources;

/**
 * Carries no data; it prints as an empty list.
 */
public class PaperCatalogInfoFields {

    @Override
    public String toString() {

        return "[]";
    }
}
