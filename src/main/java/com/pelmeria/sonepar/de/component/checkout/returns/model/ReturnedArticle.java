/*
 * Holds one article a customer returns (description, size, category, replacement article number,
 * quantity and pickup date) in mutable fields and converts it into the SOAP type of the same
 * simple name. clone gives an independent pickup date, and toSoap leaves the optional replacement
 * number and pickup date unset when they have no value.
 */
package com.pelmeria.sonepar.de.component.checkout.returns.model;

import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.xml.sonepar.de.ArticleSize;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ReturnedArticle {
	
	private String _articleDescription;

	private ArticleSize _articleSize;

	private String _articleCategory;

	private String _replacementArticlesNumber;

	private Integer _quantity;
	
	private Calendar _pickupDate;


	/**
	 * All fields except the pickup date are copied by reference, so the copy shares the same
	 * ArticleSize instance. Only the Calendar is cloned, so changing the copy's date leaves the
	 * original untouched.
	 */
	public ReturnedArticle clone() {
		ReturnedArticle clone = new ReturnedArticle();
		clone.setArticleDescription(getArticleDescription());
		clone.setArticleSize(getArticleSize());
		clone.setArticleCategory(getArticleCategory());
		clone.setReplacementArticlesNumber(getReplacementArticlesNumber());
		clone.setQuantity(getQuantity());
		Calendar pickupDate = getPickupDate();
		if (pickupDate != null) {
			clone.setPickupDate((Calendar)getPickupDate().clone());
		}
		return clone;
	}

	public String getArticleCategory() {
		return _articleCategory;
	}
	
	public String getArticleDescription() {
		return _articleDescription;
	}
	
	public ArticleSize getArticleSize() {
		return _articleSize;
	}

	public Calendar getPickupDate() {
		return _pickupDate;
	}
	
	public Integer getQuantity() {
		return _quantity;
	}
	
	public String getReplacementArticlesNumber() {
		return _replacementArticlesNumber;
	}

	public void setArticleCategory(String articleCategory) {
		_articleCategory = articleCategory;
	}
	
	public void setArticleDescription(String articleDescription) {
		_articleDescription = articleDescription;
	}
	
	public void setArticleSize(ArticleSize articleSize) {
		_articleSize = articleSize;
	}

	public void setPickupDate(Calendar date) {
		_pickupDate = date;
	}

	public void setQuantity(Integer quantity) {
		_quantity = quantity;
	}

	public void setReplacementArticlesNumber(String replacementArticlesNumber) {
		_replacementArticlesNumber = replacementArticlesNumber;
	}

	/**
	 * Description, size, category and quantity are passed through as they are, even when null.
	 * Only the replacement number and the pickup date are set conditionally.
	 */
	public com.pelmeria.xml.sonepar.de.ReturnedArticle toSoap() {
		com.pelmeria.xml.sonepar.de.ReturnedArticle soapValue = new com.pelmeria.xml.sonepar.de.ReturnedArticle();
		soapValue.setArticleDescription(getArticleDescription());
		soapValue.setArticleSize(getArticleSize());
		soapValue.setArticleCategory(getArticleCategory());
		soapValue.setQuantity(getQuantity());
		String replacementArticlesNumber = getReplacementArticlesNumber();
		// The replacement number is skipped when StringUtil.isEmpty reports it empty.
		if (!StringUtil.isEmpty(replacementArticlesNumber)) {
			soapValue.setReplacementArticlesNumber(replacementArticlesNumber);
		}
		Calendar pickupDate = getPickupDate();
		if (pickupDate != null) {
			// Requires the pickup date to be a GregorianCalendar. Any other Calendar subclass
			// passed to setPickupDate fails this cast with a ClassCastException.
			soapValue.setPickupDate(DatatypeFactoryImpl.newXMLGregorianCalendar((GregorianCalendar)pickupDate));
		}
		return soapValue;
	}

}
