/*
 * Builds 8-byte ids for addresses, shopping lists and positions. The upper 32 bits hold a random
 * nonzero int and the lower 32 bits a chosen part, joined in generate8ByteId. Address and
 * shopping-list ids use one more than the highest lower part found among the current user's
 * existing entries. Ids built from a server byte array get four leading zero bytes, and
 * isShoppingListIdExternal recognises them by exactly that prefix.
 */
package com.pelmeria.wholesale.model;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.DefaultIdGenerator;
import com.pelmeria.android.model.IdGenerator;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.util.IdUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;
import java.util.Random;

@Product(path = "commerce/wholesale", productId = IdGenerator.class)
public class WHIdGenerator extends DefaultIdGenerator {
	
	private static final boolean LOG_DEBUG = false;
	
	@Override
	public IdentByteArray generateAddressId() {
		int maxId = 0;
		
		App app = App.getInstance();
		List<Address> addresses = app.getCurrentUser().getAddressList().getAddresses();
		
		// Each id is decoded with IdUtil.bytesToLong and masked to its low 32 bits, then cast to
		// int. With no addresses, maxId stays 0 and the new lower part is 1.
		for (Address address: addresses) {
			byte[] idByteArray = address.getId().getBytes();
			int id = (int) (IdUtil.bytesToLong(idByteArray) & 0xffffffffL);
			
			if (id > maxId) {
				maxId = id;
			}
		}
		
		// Example: if the highest existing lower part is 5, the new id's lower 32 bits are 6 and
		// its upper 32 bits are random.
		byte[] bytes = generate8ByteId(maxId + 1);
		IdentByteArray id = new IdentByteArray(bytes);
		
		return id;
	}

	@Override
	public IdentByteArray generateArticlePositionId(final Article article) {
		int articleId = article.getArticleId();
		byte[] bytes = generate8ByteId(articleId);
		
		return new IdentByteArray(bytes);
	}

	@Override
	public IdentByteArray generatePositionId() {
		Random random = new Random();
		// The lower part is random as well, so neither half depends on existing positions.
		byte[] bytes = generate8ByteId(random.nextInt());
		
		return new IdentByteArray(bytes);
	}
	
	@Override
	public IdentByteArray generateShoppingListId() {
		int maxId = 0;
		
		App app = App.getInstance();
		List<ShoppingList> lists = app.getCurrentUser().getShoppingListManager().getLists();
		for (ShoppingList list: lists) {
			// The cast assumes every shopping list id is an IdentByteArray; any other Ident type
			// throws ClassCastException here.
			byte[] idByteArray = ((IdentByteArray) list.getId()).getBytes();
			int id = (int) (IdUtil.bytesToLong(idByteArray) & 0xffffffffL);
			
			if (id > maxId) {
				maxId = id;
			}
		}
		
		byte[] bytes = generate8ByteId(maxId + 1);
		IdentByteArray id = new IdentByteArray(bytes);
		
		return id;
	}

	@Override
    public IdentByteArray generateShoppingListId(byte[] soapId) {
	    // Java zero-fills new arrays, so the first four bytes stay 0 and soapId follows them.
	    // Example: a 3-byte soapId gives a 7-byte id. soapId must not be null.
	    byte[] bytes = new byte[soapId.length + 4];
	    System.arraycopy(soapId, 0, bytes, 4, soapId.length);
	    IdentByteArray id = new IdentByteArray(bytes);
	    
	    return id;
    }

	@Override
    public boolean isShoppingListIdExternal(IdentByteArray id) {
		boolean external = false;
		byte[] bytes = id.getBytes();
		// The length must exceed 4, so an id wrapped from an empty soapId, which is just four zero
		// bytes, is not reported as external.
		if (bytes.length > 4 && bytes[0] == 0 && bytes[1] == 0 && bytes[2] == 0 && bytes[3] == 0) {
		    external = true;
		}
		
		return external;
    }

	protected static byte[] generate8ByteId(int lowerPart) {
		int randValue;
		Random random;
		random = new Random();
		
		// Retries until the random value is nonzero, so the upper 32 bits of the result are never
		// all zero.
		do {
			randValue = random.nextInt();
		} while (randValue == 0);
		// The mask stops sign extension of a negative lowerPart. Without it, lowerPart -1 would
		// widen to all 64 bits set and overwrite the random upper half.
		long lid = ((long) randValue) << 32 | (lowerPart & 0x00000000ffffffffL);
		
		return IdUtil.longToBytes(lid);
	}
}
