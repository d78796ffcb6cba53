package com.pelmeria.android.component.info;

import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.model.shop.about.AboutObserver;
import com.pelmeria.android.model.shop.information.Information;
import com.pelmeria.android.model.shop.information.InformationObserver;

/**
 * Shows the shop's terms and conditions page, taken from the shop's about resource once it has
 * loaded.
 */
public class TermsAndConditionsViewController extends PageViewController implements AboutObserver, InformationObserver {

    @Override
    public void onCreate() {
        super.onCreate();
        // This controller is the observer, so onAboutUpdated gets the about resource once it has
        // loaded.
        getApp().getShop().loadAbout(this);
    }

    @Override
    public void onAboutUpdated(About about) {
        // A shop without terms leaves the page empty
        Information termsConditions = about.getTermsConditions();
        if (termsConditions != null) {
            // Observes the terms page, so that onInformationUpdated sets it when it is available.
            termsConditions.addObserver(this, true);
        }
    }

    @Override
    public void onInformationUpdated(Information information) {
        // An information without a page keeps the page already shown.
        if (information.getPage() != null) {
            setPage(information.getPage());
        }
    }
}
