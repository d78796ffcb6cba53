/*
 * Holds the app user's state (principal, password, language, session, selected shop, checkout
 * choices and role) and persists it through the core service's resource manager under one fixed
 * key. load() reads it back through deserialize, which accepts the current "4" layout and three
 * older layouts. The older layouts fill only some fields and call save() at once, and serialize
 * always writes version "4". Setters change memory only, so callers must call save() to keep a
 * change. The anonymous flag is static, so every instance shares it.
 */
package com.pelmeria.android.resources.user;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.resources.principal.PrincipalFactory;
import com.pelmeria.android.resources.principal.SimplePrincipal;

import java.io.IOException;

public class LocalUser implements SerializableResource
{
	private static final boolean LOG_DEBUG = false;
	public static final int USER_ACCOUNT_TYPE_PRIVATE = 0;
	public static final int USER_ACCOUNT_TYPE_COMPANY = 1;
	/**
	 * Storage key used by both load and save, so a save overwrites the previously stored user.
	 */
	private static final String USER_KEY = "user";
	private static final String CRYPT_KEY = "asdf";
	/**
	 * Written first by serialize; deserialize compares the stored string against it to choose the
	 * layout.
	 */
	private static final String VERSION = "4";
	/**
	 * Shared by all instances and false at process start; only clearCredentials sets it and only
	 * setPrincipal with a non-null value clears it.
	 */
	private static boolean _anonymous;

	protected App _app;
	protected Principal _principal;
	protected String _password;
	protected String _language;
	protected String _sessionId;
	
	/**
	 * Keeps this value when the stored layout has no shop id, as in the oldest format.
	 */
	protected int _selectedShopId = App.NO_SELECTED_SHOPID;

	/**
	 * Defaults to 0, which is USER_ACCOUNT_TYPE_PRIVATE, for every layout older than "4".
	 */
	protected int _accountType;
	protected Role _role;

	protected byte[] _selectedDeliveryAddressId;
	protected byte[] _selectedPaymentMethodId;
	protected int _selectedDeliveryMethodIndex;
	protected int _shopConfigurationsHash;

	public LocalUser()
	{
		_app = App.getInstance();
	}

	@Override
	public void deserialize(ResourceReader stream) throws IOException
	{
		// The version string decides which fields follow and in what order, so each branch must
		// read exactly what the matching writer wrote.
		String version = stream.readString((short)1, false);

		if (version.equals(VERSION))
		{
			// Mirrors serialize, which writes the principal only when it is non-null.
			boolean hasPrincipal = stream.readBoolean();
			if (hasPrincipal)
				_principal = PrincipalFactory.deserialize(stream);
			_password = stream.readString((short)1, true);
			_language = stream.readString((short)1, false);
			_sessionId = stream.readString((short)1, true);
			_selectedShopId = stream.readInt();
			_accountType = stream.readInt();
			_selectedDeliveryAddressId = stream.readByteArray((short)0, true);
			_selectedPaymentMethodId = stream.readByteArray((short)0, true);
			_selectedDeliveryMethodIndex = stream.readInt();
			_shopConfigurationsHash = stream.readInt();
			// Read unconditionally because serialize always writes a role through getRole().
			_role = new Role(null);
			_role.deserialize(stream);
		}
		else if (version.equals("3.3"))
		{
			String username = stream.readString((short)1, true);
			_principal = new SimplePrincipal(username);
			
			_password = stream.readString((short)1, true);
			stream.readBoolean(); // skipped, no longer used
			_language = stream.readString((short)1, false);
			_sessionId = stream.readString((short)1, true);
			_selectedShopId = stream.readInt();
			// Stores the object again, so the next load finds version "4".
			save();
		}
		else if (version.equals("3.1") || version.equals("3.2"))
		{
			String username = stream.readString((short)1, true);
			_principal = new SimplePrincipal(username);
			
			_password = stream.readString((short)1, true);
			stream.readBoolean(); // skipped, no longer used
			_language = stream.readString((short)1, false);
			_selectedShopId = stream.readInt();
			save();
		}
		else
		{
			// oldest format: only user name and password
			String username = stream.readString((short)1, true);
			_principal = new SimplePrincipal(username);
			_password = stream.readString((short)1, true);
			
			save();
		}
	}

	@Override
	public void serialize(ResourceWriter stream) throws IOException
	{
		stream.writeString(VERSION, (short)1, false);
		boolean hasPrincipal = _principal != null;
		stream.writeBoolean(hasPrincipal);
		if (hasPrincipal)
			_principal.serialize(stream);
		stream.writeString(_password, (short)1, true);
		// A null language is replaced by an empty string because this field is written with the
		// same false flag as the version.
		String language = (_language != null ? _language : "");
		stream.writeString(language, (short)1, false);
		stream.writeString(_sessionId, (short)1, true);
		stream.writeInt(_selectedShopId);
		stream.writeInt(_accountType);
		stream.writeByteArray(_selectedDeliveryAddressId, (short)0, true);
		stream.writeByteArray(_selectedPaymentMethodId, (short)0, true);
		stream.writeInt(_selectedDeliveryMethodIndex);
		stream.writeInt(_shopConfigurationsHash);
		// Uses getRole() rather than _role, so a null role is written as the default role, which
		// the version "4" reader expects to be present.
		getRole().serialize(stream);
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder("User: ");
		sb.append("principal=").append(_principal);
		sb.append(", password=").append(_password);
		sb.append(", language=").append(_language);
		sb.append(", sessionId=").append(_sessionId);
		sb.append(", selectedShopId=").append(_selectedShopId);
		sb.append(", accountType=").append(_accountType);
		sb.append(", shopSpecifierHash=").append(_shopConfigurationsHash);
		return sb.toString();
	}

	/**
	 * Returns null when the resource manager is missing or when loading throws; the exception is
	 * logged and not rethrown, so callers must handle null.
	 */
	public static LocalUser load()
	{
		ResourceManager resourceManager = App.getInstance().getCoreService().getResourceManager();
		if (resourceManager == null)
		{
			Log.w("IFXShop", "LocalUser.load(): cannot load user because core service is not running");
			return null;
		}

		LocalUser user = null;
		try
		{
			user = (LocalUser)resourceManager.loadSerializable(USER_KEY, LocalUser.class, CRYPT_KEY);
		}
		catch (Exception x)
		{
			Log.e("IFXShop", "Could not load local user: " + x.getMessage(), x);
		}

		return user;
	}

	// ================================================================================================================
	// PUBLIC METHODS
	// ================================================================================================================

	public void clearCredentials()
	{
		_accountType = USER_ACCOUNT_TYPE_PRIVATE;
		_principal = null;
		_password = null;
		_sessionId = null;
		_role = null;
		_anonymous = true;
	}

	/**
	 * Clears only the checkout choices. The delivery method index goes back to 0, and the
	 * credentials are kept.
	 */
	public void clearUserData()
	{
		_selectedDeliveryAddressId = null;
		_selectedPaymentMethodId = null;
		_selectedDeliveryMethodIndex = 0;
	}

	public int getAccountType()
	{
		return _accountType;
	}

	public String getLanguage()
	{
		return _language;
	}

	public String getPassword()
	{
		return _password;
	}

	public Principal getPrincipal()
	{
		return _principal;
	}

	/**
	 * Builds the default role lazily, so after clearCredentials the next call creates a new
	 * default role rather than returning null.
	 */
	public Role getRole()
	{
		if (_role == null)
			_role = _app.getRoleFactory().buildDefaultRole();
		return _role;
	}

	public byte[] getSelectedDeliveryAddressId()
	{
		return _selectedDeliveryAddressId;
	}

	public int getSelectedDeliveryMethodIndex()
	{
		return _selectedDeliveryMethodIndex;
	}

	public byte[] getSelectedPaymentMethodId()
	{
		return _selectedPaymentMethodId;
	}

	public int getSelectedShopId()
	{
		return _selectedShopId;
	}

	public String getSessionId()
	{
		return _sessionId;
	}

	public int getShopConfigurationsHash()
	{
		return _shopConfigurationsHash;
	}

	/**
	 * Never meets a null role, because getRole supplies the default.
	 */
	public boolean hasPermission(Permission permission)
	{
		Role role = getRole();
		return role.hasPermission(permission);
	}

	public boolean isAnonymous()
	{
		return _anonymous;
	}

	/**
	 * Needs both a principal and a password, and ignores the session id. For example, after
	 * setPrincipal(p) without setPassword this returns false.
	 */
	public boolean isLoggedIn()
	{
		return (_principal != null) && (_password != null);
	}

	/**
	 * Returns true only when storeSerializable returns without throwing. It returns false if the
	 * core service has no resource manager or if storing fails, and the failure is logged.
	 */
	public boolean save()
	{
		boolean success = false;
		ResourceManager resourceManager = App.getInstance().getCoreService().getResourceManager();
		if (resourceManager == null)
		{
			Log.w("IFXShop", "LocalUser.save(): cannot save user because core service is not running");
			return success;
		}

		try
		{
			resourceManager.storeSerializable(USER_KEY, this, CRYPT_KEY);
			success = true;
		}
		catch (Exception x)
		{
			Log.e("IFXShop", "Could not save user: " + x.getMessage(), x);
		}
		return success;
	}

	public void setAccountType(int accountType)
	{
		_accountType = accountType;
	}

	public void setLanguage(String language)
	{
		_language = language;
	}

	public void setPassword(String password)
	{
		_password = password;
	}

	/**
	 * Passing null leaves the anonymous flag unchanged; only clearCredentials sets it back to
	 * true.
	 */
	public void setPrincipal(Principal principal)
	{
		if (principal != null)
			_anonymous = false;
		_principal = principal;
	}

	public void setRole(Role role)
	{
		_role = role;
	}

	public void setSelectedDeliveryAddressId(byte[] selectedDeliveryAddressId)
	{
		_selectedDeliveryAddressId = selectedDeliveryAddressId;
	}

	public void setSelectedDeliveryMethodIndex(int i)
	{
		_selectedDeliveryMethodIndex = i;
	}

	public void setSelectedPaymentMethodId(byte[] selectedPaymentMethodId)
	{
		_selectedPaymentMethodId = selectedPaymentMethodId;
	}

	public void setSelectedShopId(int selectedShopId)
	{
		_selectedShopId = selectedShopId;
	}

	public void setSessionId(String sessionId)
	{
		_sessionId = sessionId;
	}

	public void setShopConfigurationsHash(int shopSpecifierHash)
	{
		_shopConfigurationsHash = shopSpecifierHash;
	}

	// ================================================================================================================
	// PROTECTED METHODS
	// ================================================================================================================

	protected App getApp()
	{
		return _app;
	}
}
