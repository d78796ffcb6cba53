/*
 * Reads the member values of a SerializableField annotation into plain fields. A static
 * initializer runs lookupClasses once, which reflects into the Harmony AnnotationFactory handler
 * of a sample annotation and records the order of its member array in configFieldNums. Each
 * instance then copies values straight out of that member array in the recorded order. If the
 * lookup failed, configFieldNums is null and every instance calls the annotation methods directly.
 * If direct reading throws, that instance also falls back to the annotation methods.
 */
package com.pelmeria.android.ifxcore.annotations;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Proxy class to access the {@link SerializableField} annotations during runtime. The field values of
 * the annotations can be accessed dynamically via the annotations proxy, using reflection. The order of
 * the annotation members is looked up once and kept in a static member; if that lookup fails, the
 * annotation methods are called directly.
 *
 */
public class SerializableFieldProxy {

	/**
	 * Position i holds the field-number constant for the i-th member in the handler's element
	 * array; null disables direct reading.
	 */
	private final static int[] configFieldNums;
	/**
	 * Reflection handles cached by lookupClasses and shared by all instances; they are only read
	 * by init when configFieldNums is non-null.
	 */
	private static Class<?> _annotationFactoryClazz;
	private static Class<?> _annotationMemberClazz;
	private static Field _elementsField;
	private static Field _nameField;
	private static Field _valueField;

	private short _type;
	private short _position;
	private boolean _optional;
	private short _lengthType;
	private short _key;
	private boolean _removable;
	private boolean _nullEntries;

	/**
	 * Internal identifiers used only to link configFieldNameToNum with assignConfigField.
	 */
	private final static int TYPE = 1;
	private final static int POSITION = 2;
	private final static int OPTIONAL = 3;
	private final static int LENGTH_TYPE = 5;
	private final static int KEY = 6;
	private final static int REMOVABLE = 7;
	private final static int NULL_ENTRIES = 8;

	public SerializableFieldProxy(SerializableField serializableField) {
		if (configFieldNums != null) {
			try {
				// Any exception, such as a ClassCastException from assignConfigField or an index
				// error from a shorter element array, lands in the catch below.
				init(serializableField);
			} catch (Exception e) {
				Log.e("IFXCore", "Error in SerializableFieldProxy: " + e);
				fallbackInit(serializableField);
			}
		} else
			fallbackInit(serializableField);
	}
	
	/**
	 * Calls each annotation method, so all seven fields are overwritten regardless of what init
	 * managed to set.
	 */
	private void fallbackInit(SerializableField serializableField) {
		_type = serializableField.type();
		_position = serializableField.position();
		_optional = serializableField.optional();
		_lengthType = serializableField.lengthType();
		_key = serializableField.key();
		_removable = serializableField.removable();
		_nullEntries = serializableField.nullEntries();
	}

	public short type() {
		return _type;
	}

	public short position() {
		return _position;
	}

	public boolean optional() {
		return _optional;
	}

	public short lengthType() {
		return _lengthType;
	}

	public short key() {
		return _key;
	}

	public boolean removable() {
		return _removable;
	}

	public boolean nullEntries() {
		return _nullEntries;
	}

	private static int[] lookupClasses() {
		int [] res = null;
		try {
			_annotationFactoryClazz = Class.forName("org.apache.harmony.lang.annotation.AnnotationFactory");
			_annotationMemberClazz = Class.forName("org.apache.harmony.lang.annotation.AnnotationMember");
			// Element types are compared with this array class to make sure the elements field
			// holds AnnotationMember objects.
			Class<?> annotationMemberArrayClazz = Class.forName("[Lorg.apache.harmony.lang.annotation.AnnotationMember;");
			_annotationMemberClazz = Class.forName("org.apache.harmony.lang.annotation.AnnotationMember");
			_elementsField = _annotationFactoryClazz.getDeclaredField("elements");
			_elementsField.setAccessible(true);
			_nameField = _annotationMemberClazz.getDeclaredField("name");
			_nameField.setAccessible(true);
			_valueField = _annotationMemberClazz.getDeclaredField("value");
			_valueField.setAccessible(true);
			// Reads the member order from the sample field's annotation and assumes every
			// SerializableField handler stores its members in that same order.
			Field field = SerializableFieldSample.class.getDeclaredField("field");
			SerializableField serializableField = field.getAnnotation(SerializableField.class);
			InvocationHandler proxy = Proxy.getInvocationHandler(serializableField);
			if (proxy.getClass() != _annotationFactoryClazz)
				return null;
			Object elementsObj = _elementsField.get(proxy);
			if (elementsObj == null || elementsObj.getClass() != annotationMemberArrayClazz)
				return null;
			Object[] objs = (Object[]) elementsObj;
			res = new int[objs.length];
			for (int i = 0; i < objs.length; i++) {
				Object member = objs[i];
				String name = (String) _nameField.get(member);
				res[i] = configFieldNameToNum(name);
			}
		} catch (ClassNotFoundException e) {
			// A missing class is logged at error level below SDK 19 and at debug level on 19 and
			// above; either way res becomes null.
			if (Build.VERSION.SDK_INT < 19)
				Log.e("IFXCore", "Error in SerializableFieldProxy.lookupClasses(): " + e);
			else
				Log.d("IFXCore", "SerializableFieldProxy.lookupClasses(): " + e);
			res = null;
		} catch (Throwable t) {
			Log.e("IFXCore", "Error in SerializableFieldProxy.lookupClasses(): " + t);
			res = null;
		}
		return res;
	}

	private static int configFieldNameToNum(String configName) {
		int res;
		if (configName.equals("type"))
			res = TYPE;
		else if (configName.equals("position"))
			res = POSITION;
		else if (configName.equals("optional"))
			res = OPTIONAL;
		else if (configName.equals("lengthType"))
			res = LENGTH_TYPE;
		else if (configName.equals("key"))
			res = KEY;
		else if (configName.equals("removable"))
			res = REMOVABLE;
		else if (configName.equals("nullEntries"))
			res = NULL_ENTRIES;
		else
			throw new IllegalStateException("Unknown field " + configName);
		return res;
	}

	private void init(SerializableField serializableField) throws Exception {
		InvocationHandler proxy = Proxy.getInvocationHandler(serializableField);
		if (proxy.getClass() != _annotationFactoryClazz)
			throw new RuntimeException("Unexpected proxy class: " + proxy.getClass());
		Object elementsObj = _elementsField.get(proxy);
		if (elementsObj == null)
			throw new RuntimeException("Cannot access annotation member objects");
		Object[] objs = (Object[]) elementsObj;
		// The loop is bounded by the sample's member count; indexing objs[i] relies on the order
		// matching the sample.
		for (int i = 0; i < configFieldNums.length; i++) {
			Object configValue = _valueField.get(objs[i]);
			// A null member value is skipped, so that field keeps its Java default of 0 or false.
			if (configValue != null)
				assignConfigField(configFieldNums[i], configValue);
		}
	}

	/**
	 * Unboxes by the expected type; a value of another boxed type throws ClassCastException, which
	 * sends the constructor to fallbackInit.
	 */
	private void assignConfigField(int configNum, Object value) {
		switch (configNum) {
		case TYPE:
			_type = (Short) value;
			break;
		case POSITION:
			_position = (Short) value;
			break;
		case OPTIONAL:
			_optional = (Boolean) value;
			break;
		case LENGTH_TYPE:
			_lengthType = (Short) value;
			break;
		case KEY:
			_key = (Short) value;
			break;
		case REMOVABLE:
			_removable = (Boolean) value;
			break;
		case NULL_ENTRIES:
			_nullEntries = (Boolean) value;
			break;
		default:
			throw new IllegalStateException("Unknown field number " + configNum);
		}
	}

	static {
		// Runs once when the class is loaded, before any constructor can check configFieldNums.
		configFieldNums = lookupClasses();
	}

	/**
	 * Supplies a SerializableField instance to inspect; its field is never read or written.
	 */
	private static class SerializableFieldSample {
		@SerializableField(type = 13, position = 0)
		String field;
	};
}
