/*
 * buildPosition and buildSoapPosition convert a whole position, each handing its reference to
 * buildReference or buildSoapReference. Those pick a converter by the runtime subclass and recurse
 * for config article references, so nested trees convert depth-first. Integer article ids pass
 * through Ident32 in both directions, while unavailable-article ids are passed across as byte
 * arrays without conversion. The factory has no fields, so one instance can serve any number of
 * calls.
 */
package com.pelmeria.android.resources.position;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts positions and references between the app model and the com.pelmeria.xml.types classes,
 * in both directions.
 */
public class DefaultPositionFactory {
	
	/**
	 * Each nested xml reference is converted through buildReference, which either returns a new
	 * object or throws, so the array passed to setReferences holds no nulls and passes its check;
	 * an empty list yields a zero-length array.
	 */
	public Reference buildConfigArticleReference(com.pelmeria.xml.types.ConfigArticleReference reference) {
		ConfigArticleReference result = new ConfigArticleReference();
		Ident32 configArticleId = new Ident32(reference.getArticleId());
		result.setConfigArticleId(configArticleId.getId32());
		List<Reference> subReferences = new ArrayList<Reference>();
		for (com.pelmeria.xml.types.Reference subReference : reference.getReference()) {
			subReferences.add(buildReference(subReference));
		}
		result.setReferences(subReferences.toArray(new Reference[subReferences.size()]));
		return result;
	}

	/**
	 * The xml empty reference carries no data that is read, so the argument is ignored.
	 */
	public Reference buildEmptyReference(com.pelmeria.xml.types.EmptyReference reference) {
		com.pelmeria.android.resources.position.EmptyReference result = new com.pelmeria.android.resources.position.EmptyReference();
		return result;
	}

	public Position buildPosition(com.pelmeria.xml.types.Position soapPosition) {
		Position result = new Position();
		result.setQuantity(soapPosition.getQuantity());
		// isReadonly returns a Boolean that may be null; an absent flag is treated as not
		// read-only instead of being unboxed into a NullPointerException.
		Boolean readOnly = soapPosition.isReadonly();
		if (readOnly == null) {
			readOnly = false;
		}
		result.setReadOnly(readOnly);
		result.setText(soapPosition.getText());
		
		result.setReference(buildReference(soapPosition.getReference()));
		// The xml position fields are handed to createPositionFields, which here ignores them and
		// returns an empty PositionFields; subclasses can override that protected method.
		PositionFields fields = createPositionFields(soapPosition.getPositionFields());
		result.setFields(fields);		
		
		return result;
	}

	/**
	 * Dispatches on the runtime xml subclass; any other type throws a RuntimeException, and a null
	 * reference matches no instanceof test and fails with a NullPointerException when getClass is
	 * called.
	 */
	public Reference buildReference(com.pelmeria.xml.types.Reference reference) {
		Reference result;
		if (reference instanceof com.pelmeria.xml.types.StandardArticleReference) {
			result = buildStandardArticleReference((com.pelmeria.xml.types.StandardArticleReference) reference);
		} else if (reference instanceof com.pelmeria.xml.types.ConfigArticleReference) {
			result = buildConfigArticleReference((com.pelmeria.xml.types.ConfigArticleReference) reference);
		} else if (reference instanceof com.pelmeria.xml.types.EmptyReference) {
			result = buildEmptyReference((com.pelmeria.xml.types.EmptyReference) reference);
		} else if (reference instanceof com.pelmeria.xml.types.UnavailableArticleReference) {
			result = buildTextReference((com.pelmeria.xml.types.UnavailableArticleReference) reference);
		} else {
			throw new RuntimeException("Unsupported reference: " + reference.getClass().getName());
		}
		return result;
	}

	/**
	 * Reverse of buildConfigArticleReference: the int id goes through Ident32 to bytes and each
	 * nested reference is converted recursively; a null references array fails in the for-each
	 * loop.
	 */
	public com.pelmeria.xml.types.Reference buildSoapConfigArticleReference(ConfigArticleReference reference) {
		com.pelmeria.xml.types.ConfigArticleReference result = new com.pelmeria.xml.types.ConfigArticleReference();
		Ident32 articleId = new Ident32(reference.getConfigArticleId());
		result.setArticleId(articleId.getBytes());
		List<com.pelmeria.xml.types.Reference> subReferences = new ArrayList<com.pelmeria.xml.types.Reference>();
		for (Reference subReference : reference.getReferences()) {
			subReferences.add(buildSoapReference(subReference));
		}
		result.setReference(subReferences);
		return result;
	}

	public com.pelmeria.xml.types.Reference buildSoapEmptyReference(EmptyReference reference) {
		com.pelmeria.xml.types.EmptyReference result = new com.pelmeria.xml.types.EmptyReference();
		return result;
	}

	/**
	 * The id is passed in separately because the app Position holds none; getFields must return a
	 * non-null value since toSoap is called on it directly.
	 */
	public com.pelmeria.xml.types.Position buildSoapPosition(Position position, IdentByteArray id) {
		com.pelmeria.xml.types.Position result = new com.pelmeria.xml.types.Position();
		result.setId(id.getBytes());
		result.setQuantity(position.getQuantity());
		result.setReadonly(position.isReadOnly());
		result.setText(position.getText());
		com.pelmeria.xml.types.Reference soapReference = buildSoapReference(position.getReference());
		result.setReference(soapReference);
		com.pelmeria.xml.types.PositionFields fields = position.getFields().toSoap();
		result.setPositionFields(fields);
		return result;
	}

	/**
	 * Same dispatch as buildReference in the other direction, with the same outcome for unknown
	 * and null references.
	 */
	public com.pelmeria.xml.types.Reference buildSoapReference(Reference reference) {
		com.pelmeria.xml.types.Reference result;
		if (reference instanceof StandardArticleReference) {
			result = buildSoapStandardArticleReference((StandardArticleReference) reference);
		} else if (reference instanceof ConfigArticleReference) {
			result = buildSoapConfigArticleReference((ConfigArticleReference) reference);
		} else if (reference instanceof EmptyReference) {
			result = buildSoapEmptyReference((EmptyReference) reference);
		} else if (reference instanceof UnavailableArticleReference) {
			result = buildSoapUnavailableArticleReference((UnavailableArticleReference) reference);
		} else {
			throw new RuntimeException("Unsupported reference: " + reference.getClass().getName());
		}
		return result;
	}

	public com.pelmeria.xml.types.Reference buildSoapStandardArticleReference(StandardArticleReference reference) {
		com.pelmeria.xml.types.StandardArticleReference result = new com.pelmeria.xml.types.StandardArticleReference();
		Ident32 articleId = new Ident32(reference.getArticleId());
		result.setArticleId(articleId.getBytes());
		return result;
	}

	public com.pelmeria.xml.types.Reference buildSoapUnavailableArticleReference(UnavailableArticleReference reference) {
		com.pelmeria.xml.types.UnavailableArticleReference result = new com.pelmeria.xml.types.UnavailableArticleReference();
		result.setArticleId(reference.getArticleId());
		result.setArticleNumber(reference.getArticleNumber());
		return result;
	}

	public Reference buildStandardArticleReference(com.pelmeria.xml.types.StandardArticleReference reference) {
		StandardArticleReference result = new StandardArticleReference();
		Ident32 articleId = new Ident32(reference.getArticleId());
		result.setArticleId(articleId.getId32());
		return result;
	}

	/**
	 * Converts an xml unavailable-article reference, copying the article number and the byte array
	 * id exactly as its getters return them.
	 */
	public Reference buildTextReference(com.pelmeria.xml.types.UnavailableArticleReference reference) {
		UnavailableArticleReference result = new UnavailableArticleReference();
		result.setArticleNumber(reference.getArticleNumber());
		result.setArticleId(reference.getArticleId());
		return result;
	}

	protected PositionFields createPositionFields(com.pelmeria.xml.types.PositionFields positionFields) {
		return new PositionFields();
	}

}
