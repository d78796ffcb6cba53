/*
 * Identifies a 32-bit id together with a sorted set of string arguments, using the text form
 * "<id>_<k1=v1&k2=v2>". When built from that text, it parses the id and arguments only on the
 * first call to getArgs or getId32. When built from an id and arguments, it builds the text on the
 * first getIdentifier call and then caches it. Equality and hashing are inherited and compare that
 * text. A fallback variant can be stored alongside but is not part of the text.
 */
package com.pelmeria.android.ifxcore.identifier;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public class Ident32WithArgs extends Ident {

	private static final long serialVersionUID = 20150526L;

	protected String _fallbackVariant;
	protected int _id32;
	protected TreeMap<String, String> _args;
	protected boolean _isParsed;
	
	
	public Ident32WithArgs() {
		super(); // used for serialization
	}


	/**
	 * Nothing is checked here; a malformed string fails later, with IllegalArgumentException, when
	 * getArgs or getId32 first parses it.
	 */
	public Ident32WithArgs(@NonNull String identifier) {
		
		super(); 
		_identifier = identifier;
		_isParsed = false;
	}
	
	
	public Ident32WithArgs(int ident32, TreeMap<String, String> args) {
		
		super();
		_id32 = ident32;
		_args = args;
		_isParsed = true;
	}
	
	
	public Ident32WithArgs(int ident32, String variantIdentifier) {

		super();
		_id32 = ident32;
		_args = parseArguments(variantIdentifier);			
		_isParsed = true;
	}


	@NonNull
	@Override
	public String getIdentifier() {
		
		if(_identifier == null) {
			// Because _args is a TreeMap, the keys come out sorted: id 12 with {b=2, a=1} gives
			// "12_a=1&b=2". Empty or null args give "12_".
			_identifier = _id32 + "_" + argsToString(_args);
		}			
		return _identifier;
	}
	

	@Override
	public int getType() {
		return TYPE_INT32_ARGS;
	}

	
	public TreeMap<String, String> getArgs() {

	    if(!_isParsed) {
		    parseIdentifier();
	    }
		return _args;
	}

	
	public int getId32() {
		
	    if(!_isParsed) {
		    parseIdentifier();
	    }
		return _id32;
	}


	@Override
	public String getFallbackVariant() {
		return _fallbackVariant;
	}


	@Override
	public void setFallbackVariant(String fallbackVariant) {
		_fallbackVariant = fallbackVariant;
	}


	@Override
	public boolean hasFallbackVariant() {
		return _fallbackVariant != null;
	}

	
	/**
	 * Construct a variant identifier consistent with the arguments
	 * generation rule that is used internally. Repeated construction
	 * with the same arguments yield the very same keys.
	 */
	public static String variant(TreeMap<String, String> args) {
		return argsToString(args);
	}
	
	
	private void parseIdentifier() {
		
		try {
			String identifier = _identifier;
			
			// Splits at the first underscore, so "12_a=1" yields id 12 and args {a=1}. Without an
			// underscore, indexOf returns -1 and substring throws, which the catch turns into
			// IllegalArgumentException.
			int underscoreIndex = identifier.indexOf("_");
			
			String id32str = identifier.substring(0, underscoreIndex);
			_id32 = Integer.parseInt(id32str);
			
			String argStr = identifier.substring(underscoreIndex + 1);
			_args = parseArguments(argStr);			
		}
		catch(Exception e) {
			
			throw new IllegalArgumentException("Could not parse identifier: " + _identifier, e);
		}
		
		// Set only after parsing succeeds, so a failed parse is attempted again on the next getter
		// call.
		_isParsed = true;
	}
	
	
	private TreeMap<String, String> parseArguments(String argStr) {

		TreeMap<String, String> args = new TreeMap<String, String>();
		
		if(argStr != null && !argStr.isEmpty()) {
			
			String[] tokens = argStr.split("&");
			
			for (int i = 0; i < tokens.length; i++) {
			
				String[] argTokens = tokens[i].split("=");
				// Each token needs an "=", otherwise argTokens[1] throws. A repeated key keeps the
				// last value.
				args.put(argTokens[0], argTokens[1]);
			}
		}
		
		return args;
	}

	
	private static String argsToString(Map<String, String> args) {
		
		StringBuilder sb = new StringBuilder();
		
		if(args != null && !args.isEmpty()) {
			int i = 0;
			for(Map.Entry<String, String> entry : args.entrySet()) {
								
				if(i>0) {
					sb.append("&");
				}
				i++;
				sb.append(entry.getKey());
				sb.append("=");
				sb.append(entry.getValue());
			}
		}
		return sb.toString();
	}

	// SERIALIZABLE IMPLEMENTATION
	
	/**
	 * All idents must be serializable via the 
	 * ident.serialize() / ident.deserialize() 
	 */
	@Override
	public void deserialize(ResourceReader reader) throws IOException {
		
		throw new RuntimeException("not implemented yet");
	}

	@Override
	public void serialize(ResourceWriter writer) throws IOException {
		
		throw new RuntimeException("not implemented yet");
	}
}
