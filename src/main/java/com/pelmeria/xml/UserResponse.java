/*
 * Converts a user's synchronization data to and from a kXML element tree in the
 * "urn:com/pelmeria/xml" namespace. The data is a sync time, an optional full-sync flag, three
 * single nested records, and, for each of eight record kinds, a list of changed records plus a
 * list of deleted record IDs held as raw bytes. Reading goes through createFrom, which picks the
 * instance and then calls loadFrom to fill every field from child elements. writeTo emits the same
 * child names back, and clone chains the two through a fresh element. List getters create empty
 * lists on demand, so callers may add to them before any load.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.Address;
import com.pelmeria.xml.types.CatalogBookmarkList;
import com.pelmeria.xml.types.Contract;
import com.pelmeria.xml.types.Favoritelist;
import com.pelmeria.xml.types.Order;
import com.pelmeria.xml.types.OrderDetail;
import com.pelmeria.xml.types.Position;
import com.pelmeria.xml.types.Price;
import com.pelmeria.xml.types.Profile;
import com.pelmeria.xml.types.SelectedContract;
import com.pelmeria.xml.types.Shoppinglist;

import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 * This class represents the synchronization data of a user response,
 * read from and written to SOAP elements.
 */
public class UserResponse extends SoapObject implements Cloneable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This is a primitive, so it is 0 until it is set or loaded, and writeTo always emits it, even
	 * when it was never filled.
	 */
	private long synctime;
	public long getSynctime(){
		return synctime;
	}
	public void setSynctime(long value){
		synctime = value;
	}
	
	/**
	 * This is tri-state. Null means not stated: writeTo then omits the element entirely, and
	 * loadFrom only assigns the field when the element exists and carries text.
	 */
	private Boolean fullSync;
	public Boolean isFullSync(){
		return fullSync;
	}
	public void setFullSync(Boolean value){
		fullSync = value;
	}
	
	/**
	 * These are single nested records, and writeTo skips any that is null.
	 */
	private Profile changedProfile;
	public Profile getChangedProfile(){
		return changedProfile;
	}
	public void setChangedProfile(Profile value){
		changedProfile = value;
	}
	private SelectedContract selectedContract;
	public SelectedContract getSelectedContract(){
		return selectedContract;
	}
	public void setSelectedContract(SelectedContract value){
		selectedContract = value;
	}
	private Favoritelist changedFavoritelist;
	public Favoritelist getChangedFavoritelist(){
		return changedFavoritelist;
	}
	public void setChangedFavoritelist(Favoritelist value){
		changedFavoritelist = value;
	}
	/**
	 * Each list field from here on may be null. Its getter swaps null for a new empty ArrayList
	 * and keeps it, so repeated getter calls return the same list, and entries added through it
	 * are written by writeTo.
	 */
	private java.util.List<Address> changedAddress;
	public java.util.List<Address> getChangedAddress(){
		if (changedAddress == null) {
			changedAddress = new java.util.ArrayList<Address>();
		}
		return changedAddress;
	}
	/**
	 * Setting null is allowed: writeTo skips a null list, and the next getter call replaces it
	 * with an empty one. The list is stored as given, so later changes the caller makes to it show
	 * up here.
	 */
	public void setChangedAddress(java.util.List<Address> value){
		changedAddress = value;
	}
	/**
	 * Deleted IDs are raw bytes; on the wire each one is a separate element holding its base64
	 * text.
	 */
	private java.util.List<byte[]> deletedAddressId;
	public java.util.List<byte[]> getDeletedAddressId(){
		if (deletedAddressId == null) {
			deletedAddressId = new java.util.ArrayList<byte[]>();
		}
		return deletedAddressId;
	}
	public void setDeletedAddressId(java.util.List<byte[]> value){
		deletedAddressId = value;
	}
	private java.util.List<Position> changedBasketPosition;
	public java.util.List<Position> getChangedBasketPosition(){
		if (changedBasketPosition == null) {
			changedBasketPosition = new java.util.ArrayList<Position>();
		}
		return changedBasketPosition;
	}
	public void setChangedBasketPosition(java.util.List<Position> value){
		changedBasketPosition = value;
	}
	private java.util.List<byte[]> deletedBasketPositionId;
	public java.util.List<byte[]> getDeletedBasketPositionId(){
		if (deletedBasketPositionId == null) {
			deletedBasketPositionId = new java.util.ArrayList<byte[]>();
		}
		return deletedBasketPositionId;
	}
	public void setDeletedBasketPositionId(java.util.List<byte[]> value){
		deletedBasketPositionId = value;
	}
	private java.util.List<CatalogBookmarkList> changedCatalogBookmarkList;
	public java.util.List<CatalogBookmarkList> getChangedCatalogBookmarkList(){
		if (changedCatalogBookmarkList == null) {
			changedCatalogBookmarkList = new java.util.ArrayList<CatalogBookmarkList>();
		}
		return changedCatalogBookmarkList;
	}
	public void setChangedCatalogBookmarkList(java.util.List<CatalogBookmarkList> value){
		changedCatalogBookmarkList = value;
	}
	private java.util.List<byte[]> deletedCatalogBookmarkListId;
	public java.util.List<byte[]> getDeletedCatalogBookmarkListId(){
		if (deletedCatalogBookmarkListId == null) {
			deletedCatalogBookmarkListId = new java.util.ArrayList<byte[]>();
		}
		return deletedCatalogBookmarkListId;
	}
	public void setDeletedCatalogBookmarkListId(java.util.List<byte[]> value){
		deletedCatalogBookmarkListId = value;
	}
	private java.util.List<Contract> changedContract;
	public java.util.List<Contract> getChangedContract(){
		if (changedContract == null) {
			changedContract = new java.util.ArrayList<Contract>();
		}
		return changedContract;
	}
	public void setChangedContract(java.util.List<Contract> value){
		changedContract = value;
	}
	private java.util.List<byte[]> deletedContractId;
	public java.util.List<byte[]> getDeletedContractId(){
		if (deletedContractId == null) {
			deletedContractId = new java.util.ArrayList<byte[]>();
		}
		return deletedContractId;
	}
	public void setDeletedContractId(java.util.List<byte[]> value){
		deletedContractId = value;
	}
	private java.util.List<Order> changedOrder;
	public java.util.List<Order> getChangedOrder(){
		if (changedOrder == null) {
			changedOrder = new java.util.ArrayList<Order>();
		}
		return changedOrder;
	}
	public void setChangedOrder(java.util.List<Order> value){
		changedOrder = value;
	}
	private java.util.List<byte[]> deletedOrderId;
	public java.util.List<byte[]> getDeletedOrderId(){
		if (deletedOrderId == null) {
			deletedOrderId = new java.util.ArrayList<byte[]>();
		}
		return deletedOrderId;
	}
	public void setDeletedOrderId(java.util.List<byte[]> value){
		deletedOrderId = value;
	}
	private java.util.List<OrderDetail> changedOrderDetail;
	public java.util.List<OrderDetail> getChangedOrderDetail(){
		if (changedOrderDetail == null) {
			changedOrderDetail = new java.util.ArrayList<OrderDetail>();
		}
		return changedOrderDetail;
	}
	public void setChangedOrderDetail(java.util.List<OrderDetail> value){
		changedOrderDetail = value;
	}
	private java.util.List<byte[]> deletedOrderDetailId;
	public java.util.List<byte[]> getDeletedOrderDetailId(){
		if (deletedOrderDetailId == null) {
			deletedOrderDetailId = new java.util.ArrayList<byte[]>();
		}
		return deletedOrderDetailId;
	}
	public void setDeletedOrderDetailId(java.util.List<byte[]> value){
		deletedOrderDetailId = value;
	}
	private java.util.List<Price> changedPrice;
	public java.util.List<Price> getChangedPrice(){
		if (changedPrice == null) {
			changedPrice = new java.util.ArrayList<Price>();
		}
		return changedPrice;
	}
	public void setChangedPrice(java.util.List<Price> value){
		changedPrice = value;
	}
	private java.util.List<byte[]> deletedPriceId;
	public java.util.List<byte[]> getDeletedPriceId(){
		if (deletedPriceId == null) {
			deletedPriceId = new java.util.ArrayList<byte[]>();
		}
		return deletedPriceId;
	}
	public void setDeletedPriceId(java.util.List<byte[]> value){
		deletedPriceId = value;
	}
	private java.util.List<Shoppinglist> changedShoppinglist;
	public java.util.List<Shoppinglist> getChangedShoppinglist(){
		if (changedShoppinglist == null) {
			changedShoppinglist = new java.util.ArrayList<Shoppinglist>();
		}
		return changedShoppinglist;
	}
	public void setChangedShoppinglist(java.util.List<Shoppinglist> value){
		changedShoppinglist = value;
	}
	private java.util.List<byte[]> deletedShoppinglistId;
	public java.util.List<byte[]> getDeletedShoppinglistId(){
		if (deletedShoppinglistId == null) {
			deletedShoppinglistId = new java.util.ArrayList<byte[]>();
		}
		return deletedShoppinglistId;
	}
	public void setDeletedShoppinglistId(java.util.List<byte[]> value){
		deletedShoppinglistId = value;
	}
	
	
	/**
	 * Builds an instance from an element, or returns null when the element itself is null.
	 * SoapUtil.createInstanceFromTypeAttr may supply an instance chosen from the element's type
	 * attribute. The cast throws ClassCastException if that object is not a UserResponse, and a
	 * plain UserResponse is used when nothing comes back.
	 */
	public static UserResponse createFrom(Element el) {
	    if(el == null)
	        return null;
	    UserResponse obj = (UserResponse) SoapUtil.createInstanceFromTypeAttr(el);
	    if(obj == null)
	        obj = new UserResponse();
	    // loadFrom is called on whichever instance was chosen, so a subclass that overrides it
	    // gets its own parsing.
	    obj.loadFrom(el);
	    return obj;
	}

	/**
	 * Fills this object from child elements looked up by namespace and name. The two scalars keep
	 * their previous values when their element or its text is missing. The three single records
	 * and all sixteen lists are replaced on every call, so list references obtained from earlier
	 * getter calls no longer belong to this object.
	 */
	public void loadFrom(Element el) {
		// Every lookup uses the same namespace URI that writeTo writes with; changing it on one
		// side alone makes loadFrom miss the element.
		Element synctimeEl = SoapUtil.getElement(el, "urn:com/pelmeria/xml", "synctime");
		if (synctimeEl != null) {
			String synctimeStr = SoapUtil.getText(synctimeEl);
			if (synctimeStr != null) {
				// The text "1500" gives 1500L. Text such as "12a" or "1.5" makes Long.parseLong
				// throw NumberFormatException, which ends the load and leaves every later field
				// untouched.
				synctime = Long.parseLong(synctimeStr);
			}
		}
		Element fullSyncEl = SoapUtil.getElement(el, "urn:com/pelmeria/xml", "fullSync");
		if (fullSyncEl != null) {
			String fullSyncStr = SoapUtil.getText(fullSyncEl);
			if (fullSyncStr != null) {
				// The match is exact and case-sensitive: "true" gives TRUE, while "True", "1" or
				// "yes" all give FALSE rather than leaving the field unset.
				fullSync = "true".equals(fullSyncStr);
			}
		}
		// The nested createFrom is called even when the child element is absent, so the field
		// always takes whatever it returns for that lookup result, overwriting any value set
		// before.
		changedProfile = Profile.createFrom(SoapUtil.getElement(el, "urn:com/pelmeria/xml", "changedProfile"));
		selectedContract = SelectedContract.createFrom(SoapUtil.getElement(el, "urn:com/pelmeria/xml", "selectedContract"));
		changedFavoritelist = Favoritelist.createFrom(SoapUtil.getElement(el, "urn:com/pelmeria/xml", "changedFavoritelist"));
		// A fresh list is created on each load, so entries from a previous load or from
		// setChangedAddress are dropped, not merged. A parent with no changedAddress children ends
		// up with an empty list, not null.
		changedAddress = new java.util.ArrayList<Address>();
		List<Element> changedAddressEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "changedAddress");
		for (int i = 0; i < changedAddressEls.size(); i++){
			// Each child yields one entry, in the order getElements returns them, and the result
			// of Address.createFrom is added without a null check.
			changedAddress.add( Address.createFrom(changedAddressEls.get(i)));
		}
		deletedAddressId = new java.util.ArrayList<byte[]>();
		List<Element> deletedAddressIdEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "deletedAddressId");
		for (int i = 0; i < deletedAddressIdEls.size(); i++){
			String deletedAddressIdStr = SoapUtil.getText(deletedAddressIdEls.get(i));
			// Children whose text is null are skipped, so this list can be shorter than the number
			// of deletedAddressId elements. For two children carrying base64 text, it holds two
			// decoded arrays.
			if (deletedAddressIdStr != null) {
				deletedAddressId.add(Base64.decode(deletedAddressIdStr));
			}
		}
		changedBasketPosition = new java.util.ArrayList<Position>();
		List<Element> changedBasketPositionEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "changedBasketPosition");
		for (int i = 0; i < changedBasketPositionEls.size(); i++){
			changedBasketPosition.add( Position.createFrom(changedBasketPositionEls.get(i)));
		}
		deletedBasketPositionId = new java.util.ArrayList<byte[]>();
		List<Element> deletedBasketPositionIdEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "deletedBasketPositionId");
		for (int i = 0; i < deletedBasketPositionIdEls.size(); i++){
			String deletedBasketPositionIdStr = SoapUtil.getText(deletedBasketPositionIdEls.get(i));
			if (deletedBasketPositionIdStr != null) {
				deletedBasketPositionId.add(Base64.decode(deletedBasketPositionIdStr));
			}
		}
		changedCatalogBookmarkList = new java.util.ArrayList<CatalogBookmarkList>();
		List<Element> changedCatalogBookmarkListEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "changedCatalogBookmarkList");
		for (int i = 0; i < changedCatalogBookmarkListEls.size(); i++){
			changedCatalogBookmarkList.add( CatalogBookmarkList.createFrom(changedCatalogBookmarkListEls.get(i)));
		}
		deletedCatalogBookmarkListId = new java.util.ArrayList<byte[]>();
		List<Element> deletedCatalogBookmarkListIdEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "deletedCatalogBookmarkListId");
		for (int i = 0; i < deletedCatalogBookmarkListIdEls.size(); i++){
			String deletedCatalogBookmarkListIdStr = SoapUtil.getText(deletedCatalogBookmarkListIdEls.get(i));
			if (deletedCatalogBookmarkListIdStr != null) {
				deletedCatalogBookmarkListId.add(Base64.decode(deletedCatalogBookmarkListIdStr));
			}
		}
		changedContract = new java.util.ArrayList<Contract>();
		List<Element> changedContractEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "changedContract");
		for (int i = 0; i < changedContractEls.size(); i++){
			changedContract.add( Contract.createFrom(changedContractEls.get(i)));
		}
		deletedContractId = new java.util.ArrayList<byte[]>();
		List<Element> deletedContractIdEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "deletedContractId");
		for (int i = 0; i < deletedContractIdEls.size(); i++){
			String deletedContractIdStr = SoapUtil.getText(deletedContractIdEls.get(i));
			if (deletedContractIdStr != null) {
				deletedContractId.add(Base64.decode(deletedContractIdStr));
			}
		}
		changedOrder = new java.util.ArrayList<Order>();
		List<Element> changedOrderEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "changedOrder");
		for (int i = 0; i < changedOrderEls.size(); i++){
			changedOrder.add( Order.createFrom(changedOrderEls.get(i)));
		}
		deletedOrderId = new java.util.ArrayList<byte[]>();
		List<Element> deletedOrderIdEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "deletedOrderId");
		for (int i = 0; i < deletedOrderIdEls.size(); i++){
			String deletedOrderIdStr = SoapUtil.getText(deletedOrderIdEls.get(i));
			if (deletedOrderIdStr != null) {
				deletedOrderId.add(Base64.decode(deletedOrderIdStr));
			}
		}
		changedOrderDetail = new java.util.ArrayList<OrderDetail>();
		List<Element> changedOrderDetailEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "changedOrderDetail");
		for (int i = 0; i < changedOrderDetailEls.size(); i++){
			changedOrderDetail.add( OrderDetail.createFrom(changedOrderDetailEls.get(i)));
		}
		deletedOrderDetailId = new java.util.ArrayList<byte[]>();
		List<Element> deletedOrderDetailIdEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "deletedOrderDetailId");
		for (int i = 0; i < deletedOrderDetailIdEls.size(); i++){
			String deletedOrderDetailIdStr = SoapUtil.getText(deletedOrderDetailIdEls.get(i));
			if (deletedOrderDetailIdStr != null) {
				deletedOrderDetailId.add(Base64.decode(deletedOrderDetailIdStr));
			}
		}
		changedPrice = new java.util.ArrayList<Price>();
		List<Element> changedPriceEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "changedPrice");
		for (int i = 0; i < changedPriceEls.size(); i++){
			changedPrice.add( Price.createFrom(changedPriceEls.get(i)));
		}
		deletedPriceId = new java.util.ArrayList<byte[]>();
		List<Element> deletedPriceIdEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "deletedPriceId");
		for (int i = 0; i < deletedPriceIdEls.size(); i++){
			String deletedPriceIdStr = SoapUtil.getText(deletedPriceIdEls.get(i));
			if (deletedPriceIdStr != null) {
				deletedPriceId.add(Base64.decode(deletedPriceIdStr));
			}
		}
		changedShoppinglist = new java.util.ArrayList<Shoppinglist>();
		List<Element> changedShoppinglistEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "changedShoppinglist");
		for (int i = 0; i < changedShoppinglistEls.size(); i++){
			changedShoppinglist.add( Shoppinglist.createFrom(changedShoppinglistEls.get(i)));
		}
		// The last pair follows the same pattern as the others. A new list kind added here needs a
		// matching block in writeTo with the same element name, or it will be read but never
		// written, and the reverse.
		deletedShoppinglistId = new java.util.ArrayList<byte[]>();
		List<Element> deletedShoppinglistIdEls = SoapUtil.getElements(el, "urn:com/pelmeria/xml", "deletedShoppinglistId");
		for (int i = 0; i < deletedShoppinglistIdEls.size(); i++){
			String deletedShoppinglistIdStr = SoapUtil.getText(deletedShoppinglistIdEls.get(i));
			if (deletedShoppinglistIdStr != null) {
				deletedShoppinglistId.add(Base64.decode(deletedShoppinglistIdStr));
			}
		}
	}
	
	
	/**
	 * Appends this object's fields to el as child elements in a fixed order: synctime, fullSync,
	 * the three single records, then for each record kind its changed entries followed by its
	 * deleted IDs. It only adds children, so calling it twice on the same element duplicates every
	 * field; pass a fresh element.
	 */
	public void writeTo(Element el) {
		Element e;
		e = el.createElement("urn:com/pelmeria/xml", "synctime");
		// String.valueOf writes the plain decimal form that Long.parseLong reads back, so 1500
		// becomes "1500", and negative values round-trip as well.
		e.addChild(Element.TEXT, String.valueOf(synctime));
		el.addChild(Element.ELEMENT, e);
		// The element is omitted when the flag is null, so a round trip keeps null as null.
		// Boolean.toString writes "true" or "false", which matches the exact test in loadFrom.
		if (fullSync != null) {
			e = el.createElement("urn:com/pelmeria/xml", "fullSync");
			e.addChild(Element.TEXT, fullSync.toString());
			el.addChild(Element.ELEMENT, e);
		}
		// The nested record writes its own content into the new element before that element is
		// attached to el.
		if (changedProfile != null) {
			e = el.createElement("urn:com/pelmeria/xml", "changedProfile");
			changedProfile.writeTo(e);
			el.addChild(Element.ELEMENT, e);
		}
		if (selectedContract != null) {
			e = el.createElement("urn:com/pelmeria/xml", "selectedContract");
			selectedContract.writeTo(e);
			el.addChild(Element.ELEMENT, e);
		}
		if (changedFavoritelist != null) {
			e = el.createElement("urn:com/pelmeria/xml", "changedFavoritelist");
			changedFavoritelist.writeTo(e);
			el.addChild(Element.ELEMENT, e);
		}
		// A null or empty list produces no elements. Each entry becomes a separate sibling with
		// the same name, which is why loadFrom collects them with getElements. A null entry makes
		// the writeTo call on it throw NullPointerException.
		if (changedAddress != null) {
			for (int i = 0; i < changedAddress.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "changedAddress");
				changedAddress.get(i).writeTo(e);
				el.addChild(Element.ELEMENT, e);
			}
		}
		if (deletedAddressId != null) {
			for (int i = 0; i < deletedAddressId.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "deletedAddressId");
				// Base64.encode turns the raw ID into text that loadFrom turns back into bytes
				// with Base64.decode; a 3-byte ID becomes 4 characters.
				e.addChild(Element.TEXT,Base64.encode( deletedAddressId.get(i)));
				el.addChild(Element.ELEMENT, e);
			}
		}
		if (changedBasketPosition != null) {
			for (int i = 0; i < changedBasketPosition.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "changedBasketPosition");
				changedBasketPosition.get(i).writeTo(e);
				el.addChild(Element.ELEMENT, e);
			}
		}
		if (deletedBasketPositionId != null) {
			for (int i = 0; i < deletedBasketPositionId.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "deletedBasketPositionId");
				e.addChild(Element.TEXT,Base64.encode( deletedBasketPositionId.get(i)));
				el.addChild(Element.ELEMENT, e);
			}
		}
		if (changedCatalogBookmarkList != null) {
			for (int i = 0; i < changedCatalogBookmarkList.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "changedCatalogBookmarkList");
				changedCatalogBookmarkList.get(i).writeTo(e);
				el.addChild(Element.ELEMENT, e);
			}
		}
		if (deletedCatalogBookmarkListId != null) {
			for (int i = 0; i < deletedCatalogBookmarkListId.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "deletedCatalogBookmarkListId");
				e.addChild(Element.TEXT,Base64.encode( deletedCatalogBookmarkListId.get(i)));
				el.addChild(Element.ELEMENT, e);
			}
		}
		if (changedContract != null) {
			for (int i = 0; i < changedContract.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "changedContract");
				changedContract.get(i).writeTo(e);
				el.addChild(Element.ELEMENT, e);
			}
		}
		if (deletedContractId != null) {
			for (int i = 0; i < deletedContractId.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "deletedContractId");
				e.addChild(Element.TEXT,Base64.encode( deletedContractId.get(i)));
				el.addChild(Element.ELEMENT, e);
			}
		}
		if (changedOrder != null) {
			for (int i = 0; i < changedOrder.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "changedOrder");
				changedOrder.get(i).writeTo(e);
				el.addChild(Element.ELEMENT, e);
			}
		}
		if (deletedOrderId != null) {
			for (int i = 0; i < deletedOrderId.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "deletedOrderId");
				e.addChild(Element.TEXT,Base64.encode( deletedOrderId.get(i)));
				el.addChild(Element.ELEMENT, e);
			}
		}
		if (changedOrderDetail != null) {
			for (int i = 0; i < changedOrderDetail.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "changedOrderDetail");
				changedOrderDetail.get(i).writeTo(e);
				el.addChild(Element.ELEMENT, e);
			}
		}
		if (deletedOrderDetailId != null) {
			for (int i = 0; i < deletedOrderDetailId.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "deletedOrderDetailId");
				e.addChild(Element.TEXT,Base64.encode( deletedOrderDetailId.get(i)));
				el.addChild(Element.ELEMENT, e);
			}
		}
		if (changedPrice != null) {
			for (int i = 0; i < changedPrice.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "changedPrice");
				changedPrice.get(i).writeTo(e);
				el.addChild(Element.ELEMENT, e);
			}
		}
		if (deletedPriceId != null) {
			for (int i = 0; i < deletedPriceId.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "deletedPriceId");
				e.addChild(Element.TEXT,Base64.encode( deletedPriceId.get(i)));
				el.addChild(Element.ELEMENT, e);
			}
		}
		if (changedShoppinglist != null) {
			for (int i = 0; i < changedShoppinglist.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "changedShoppinglist");
				changedShoppinglist.get(i).writeTo(e);
				el.addChild(Element.ELEMENT, e);
			}
		}
		// This is the last list written. A field added to loadFrom needs a block here with the
		// same name and namespace, or it will not survive clone.
		if (deletedShoppinglistId != null) {
			for (int i = 0; i < deletedShoppinglistId.size(); i++){
				e = el.createElement("urn:com/pelmeria/xml", "deletedShoppinglistId");
				e.addChild(Element.TEXT,Base64.encode( deletedShoppinglistId.get(i)));
				el.addChild(Element.ELEMENT, e);
			}
		}
	}
	
	
	/**
	 * Copies by serialization: writes every field into a new empty element and parses that element
	 * again with createFrom. The copy shares no list with this object, and its ID arrays are
	 * decoded from the written text rather than taken from the original lists. A null list here
	 * becomes an empty list in the copy, while a null fullSync stays null. Any field that writeTo
	 * omits or loadFrom ignores is lost in the copy.
	 */
	public Object clone() {
	    Element el = new Element();
	    writeTo(el);
	    return UserResponse.createFrom(el);
	}
}
