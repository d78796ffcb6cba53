/*
 * Collects the returned articles of one return request, together with a note, a pickup address and
 * a receipt copy recipient, and converts them into the SOAP listing. Setters and list edits notify
 * no one. Observers hear about changes only when save() is called, or once when they register with
 * notifyImmediately. The article list and the pickup address are created on first get, so those
 * getters never return null.
 */
package com.pelmeria.sonepar.de.component.checkout.returns.model;

import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.android.resources.address.AddressFactory;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ReturnedArticleListing {

	private List<ReturnedArticle> _returnedArticles;

	private String _note;
	
	private Address _pickupAddress;
	
	private String _receiptCopyTo;

	/**
	 * The notifier ignores what and param, and hands each observer the whole listing.
	 */
	private Observable<ReturnedArticleListingObserver> _observable = new Observable<ReturnedArticleListingObserver>(new Observable.Notifier<ReturnedArticleListingObserver>() {
		@Override
		public void notifyObserver(ReturnedArticleListingObserver observer, int what, Object param) {
			observer.onReturnedArticleListingUpdated(ReturnedArticleListing.this);
		}
	});

	/**
	 * With notifyImmediately, only the new observer is called, synchronously. Observers already
	 * registered are not notified.
	 */
	public void addObserver(ReturnedArticleListingObserver observer, boolean notifyImmediately) {
		_observable.addObserver(observer);
		if (notifyImmediately) {
			observer.onReturnedArticleListingUpdated(this);
		}
	}

	public String getNote() {
		return _note;
	}

	/**
	 * An empty address with a blank person and postal address is created on first access, so
	 * callers can fill it in place. setPickupAddress(null) makes the next call build a fresh one.
	 */
	public Address getPickupAddress() {
		if (_pickupAddress == null){
			_pickupAddress = new Address();
			_pickupAddress.setPerson(new NaturalPerson());
			_pickupAddress.setPostalAddress(new PostalAddress());
		}
		return _pickupAddress;
	}

	public String getReceiptCopyTo() {
		return _receiptCopyTo;
	}

	/**
	 * Returns the live list rather than a copy. Adding or removing through it changes the listing
	 * without notifying observers.
	 */
	public List<ReturnedArticle> getReturnedArticles() {
		if (_returnedArticles == null){
			_returnedArticles = new ArrayList<ReturnedArticle>();
		}
		return _returnedArticles;
	}
	
	public void removeObserver(ReturnedArticleListingObserver observer) {
		_observable.removeObserver(observer);
	}

	/**
	 * ReturnedArticle defines no equals, so only the same instance is removed; a clone of it
	 * stays. No observer is notified.
	 */
	public void removeReturnedArticle(ReturnedArticle returnedArticle) {
		getReturnedArticles().remove(returnedArticle);
		
	}

	/**
	 * Only notifies observers and stores nothing itself. Call it after edits so views refresh.
	 */
	public void save() {
		_observable.notifyObservers();
	}

	public void setNote(String note) {
		_note = note;
	}

	public void setPickupAddress(Address address) {
		_pickupAddress = address;
	}
	
	public void setReceiptCopyTo(String receiptCopyTo) {
		_receiptCopyTo = receiptCopyTo;
	}
	
	public void setReturnedArticles(List<ReturnedArticle> returnedArticles) {
		_returnedArticles = returnedArticles;
	}
	
	public com.pelmeria.xml.sonepar.de.ReturnedArticleListing toSoap() {
		com.pelmeria.xml.sonepar.de.ReturnedArticleListing soapValue = new com.pelmeria.xml.sonepar.de.ReturnedArticleListing();
		List<com.pelmeria.xml.sonepar.de.ReturnedArticle> soapList = new ArrayList<com.pelmeria.xml.sonepar.de.ReturnedArticle>();
		List<ReturnedArticle> returnedArticles = getReturnedArticles();
		// Articles are converted in list order. An empty list yields an empty SOAP list, not null.
		for (ReturnedArticle returnedArticle: returnedArticles) {
			soapList.add(returnedArticle.toSoap());
		}
		soapValue.setReturnedArticle(soapList);
		
		String note = getNote();
		if (!StringUtil.isEmpty(note)) {
			soapValue.setNote(note);
		}
		Address pickupAddress = getPickupAddress();
		// Always true, because getPickupAddress creates an address on demand. A pickup address is
		// therefore always sent, even when it is empty.
		if (pickupAddress != null) {
			AddressFactory addressFactory = new AddressFactory(null);
			soapValue.setPickupAddress(addressFactory.buildSoapAddress(pickupAddress));
		}
		String receiptCopyTo = getReceiptCopyTo();
		if (!StringUtil.isEmpty(receiptCopyTo)) {
			soapValue.setReceiptCopyTo(receiptCopyTo);
		}
		return soapValue;
	}
}
