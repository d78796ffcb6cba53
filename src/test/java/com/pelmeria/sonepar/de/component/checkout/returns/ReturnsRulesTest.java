/*
 * Builds a ReturnedArticleListing with two articles from the article helper, converts it with
 * toSoap and checks the generated SOAP listing field by field. The first article carries empty
 * values and the second real ones, so the test shows which empty strings become absent elements
 * and how a Calendar becomes an XMLGregorianCalendar. The listing's own note is empty, and its
 * receipt copy and pickup address are never set here.
 */
package com.pelmeria.sonepar.de.component.checkout.returns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.pelmeria.sonepar.de.component.checkout.returns.model.ReturnedArticle;
import com.pelmeria.sonepar.de.component.checkout.returns.model.ReturnedArticleListing;
import com.pelmeria.xml.sonepar.de.ArticleSize;

import java.util.GregorianCalendar;

import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What a returns listing sends with the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReturnsRulesTest {

    @Test
    public void listingSendsItsArticlesAndLeavesOutEmptyValues() {
        ReturnedArticleListing listing = new ReturnedArticleListing();
        ReturnedArticle cable = article("Kabel NYM 3x1,5", 3);
        // An empty replacement number is expected to be sent as null, not as an empty element.
        cable.setReplacementArticlesNumber("");
        ReturnedArticle switchBox = article("Schalter", 1);
        switchBox.setReplacementArticlesNumber("4711");
        // GregorianCalendar months count from 0, so 11 is December; the SOAP date reports it as
        // month 12.
        switchBox.setPickupDate(new GregorianCalendar(2026, 11, 22));
        listing.getReturnedArticles().add(cable);
        listing.getReturnedArticles().add(switchBox);
        listing.setNote("");

        // Two classes share the name ReturnedArticleListing, so the generated SOAP one is written
        // fully qualified.
        com.pelmeria.xml.sonepar.de.ReturnedArticleListing soap = listing.toSoap();

        assertEquals(2, soap.getReturnedArticle().size());
        com.pelmeria.xml.sonepar.de.ReturnedArticle soapCable = soap.getReturnedArticle().get(0);
        assertEquals("Kabel NYM 3x1,5", soapCable.getArticleDescription());
        assertEquals(3, soapCable.getQuantity());
        assertEquals(ArticleSize.SMALL, soapCable.getArticleSize());
        assertNull(soapCable.getReplacementArticlesNumber());
        // No pickup date was set on the cable, so none is sent.
        assertNull(soapCable.getPickupDate());

        com.pelmeria.xml.sonepar.de.ReturnedArticle soapSwitch = soap.getReturnedArticle().get(1);
        assertEquals("4711", soapSwitch.getReplacementArticlesNumber());
        XMLGregorianCalendar pickupDate = soapSwitch.getPickupDate();
        // Only year, month and day are checked, not any time or zone fields.
        assertEquals(2026, pickupDate.getYear());
        assertEquals(12, pickupDate.getMonth());
        assertEquals(22, pickupDate.getDay());

        // An empty note and no receipt copy are left out; the pickup address is always sent.
        assertNull(soap.getNote());
        assertNull(soap.getReceiptCopyTo());
        assertNotNull(soap.getPickupAddress());
    }

    /**
     * Fills the fields that every article in this test shares; size and category stay fixed, so
     * only description and quantity vary.
     */
    private static ReturnedArticle article(String description, int quantity) {
        ReturnedArticle article = new ReturnedArticle();
        article.setArticleDescription(description);
        article.setQuantity(quantity);
        article.setArticleSize(ArticleSize.SMALL);
        article.setArticleCategory("Elektro");
        return article;
    }
}
