/*
 * Writes objects to a ResourceWriter and reads them back from a ResourceReader, field by field.
 * The layout comes from SerializableField annotations found by reflection and is cached as
 * FieldDescriptor arrays per class. A public serializer starts empty caches, and the serializers
 * it creates through nested() for field types share those maps and its field configuration.
 * Writing puts a type id first for a polymorphic base, then an optional version, then the fields
 * in order, and reading does exactly the same steps, so the two sides must stay in step. A field
 * configuration can drop removable fields or pick the type of configurable int fields, so writer
 * and reader need the same configuration.
 */
package com.pelmeria.android.ifxcore.serialization;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.FieldConfiguration;
import com.pelmeria.android.ifxcore.FieldType;
import com.pelmeria.android.ifxcore.LengthType;
import com.pelmeria.android.ifxcore.OverrideClassRegistry;
import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.Serializable;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.annotations.SerializableFieldProxy;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializes instances of a class by reflection over its {@link SerializableField} fields: the
 * fields of a superclass first, each class's fields in the order of their positions. A polymorphic
 * base class ({@link PolymorphicObject}) writes the instance's type first, as a var long, and reads
 * it back to pick the subclass. Classes that implement {@link SerializableResource} serialize
 * themselves. Every class that is instantiated goes through the override class registry.
 */
public class ResourceSerializer {

    /** Shared by all serializers: a class registered here is instantiated in place of another. */
    private static final OverrideClassRegistry _overrideClassRegistry = new OverrideClassRegistry();

    /**
     * The declared type this serializer handles; the objects it writes may be of a subclass or of
     * a registered override class.
     */
    private final Class<?> _clazz;
    private final FieldConfiguration _fieldConfig;
    private final PolymorphicType _polymorphicType;
    /** Type id to subclass, for a polymorphic base. */
    private final HashMap<Integer, Class<?>> _subClasses = new HashMap<Integer, Class<?>>();
    /**
     * Field configurations given to setSubClass; a class without an entry here uses _fieldConfig.
     */
    private final HashMap<Class<?>, FieldConfiguration> _subClassFieldConfigs = new HashMap<Class<?>, FieldConfiguration>();
    /** Field descriptors per class and the serializers of nested types; shared with nested serializers. */
    private final Map<Class<?>, FieldDescriptor[]> _descriptors;
    /**
     * Declared type to serializer. A serializer's own class maps to that serializer itself, so
     * self-referencing types reuse it.
     */
    private final Map<Class<?>, ResourceSerializer> _nested;

    /**
     * Begins a new group of serializers with empty caches; every nested serializer created later
     * shares them.
     */
    public ResourceSerializer(Class<?> clazz, FieldConfiguration fieldConfig) throws ConfigurationException {
        this(clazz, fieldConfig, new HashMap<Class<?>, FieldDescriptor[]>(), new HashMap<Class<?>, ResourceSerializer>());
        // Builds the descriptors now, so a wrong configuration shows when the resource is set up.
        if (_polymorphicType == PolymorphicType.POLYMORPHIC_BASE) {
            for (Class<?> subClass : _subClasses.values())
                getDescriptors(subClass);
        }
        // Abstract classes and interfaces are never instantiated themselves, so only concrete
        // classes get descriptors here.
        if (!Modifier.isAbstract(clazz.getModifiers()) && !clazz.isInterface())
            getDescriptors(clazz);
    }

    private ResourceSerializer(Class<?> clazz, FieldConfiguration fieldConfig,
            Map<Class<?>, FieldDescriptor[]> descriptors, Map<Class<?>, ResourceSerializer> nested) {
        _clazz = clazz;
        _fieldConfig = fieldConfig;
        _descriptors = descriptors;
        _nested = nested;
        PolymorphicObject polymorphic = clazz.getAnnotation(PolymorphicObject.class);
        // Each listed class is stored under the id that listedType gives. If two classes give the
        // same id, the later one in the list stays in the map.
        if (polymorphic != null) {
            _polymorphicType = PolymorphicType.POLYMORPHIC_BASE;
            Class<?>[] classes = polymorphic.classes();
            for (int i = 0; i < classes.length; i++)
                _subClasses.put(listedType(classes[i], i), classes[i]);
        }
        else if (hasPolymorphicSuperclass(clazz))
            _polymorphicType = PolymorphicType.POLYMORPHIC_CHILD;
        else
            _polymorphicType = PolymorphicType.NOT_POLYMORPHIC;
    }

    /**
     * The type a listed subclass reports through Polymorphic.getType(), which may differ from its
     * index in the list (numbers can be left unused); the index when it cannot be asked.
     */
    private static int listedType(Class<?> subClass, int index) {
        if (Polymorphic.class.isAssignableFrom(subClass)) {
            try {
                // Builds a throwaway instance of the override class through its no-argument
                // constructor; any failure falls back to the index. Example: with classes {A, B},
                // where B reports type 7 and A is not Polymorphic, A is stored under 0 and B under
                // 7.
                return ((Polymorphic) newInstance(subClass)).getType();
            } catch (SerializationException e) {
                // falls back to the index
            }
        }
        return index;
    }

    public static OverrideClassRegistry getOverrideClassRegistry() {
        return _overrideClassRegistry;
    }

    public Class<?> getClazz() {
        return _clazz;
    }

    public PolymorphicType getPolymorphicType() {
        return _polymorphicType;
    }

    public boolean isPolymorphicBase() {
        return _polymorphicType == PolymorphicType.POLYMORPHIC_BASE;
    }

    /** The subclass registered for the type id, or null. */
    public synchronized Class<?> getSubClass(int typeId) {
        // Synchronized against setSubClass, which can change the map while a stream is being read.
        return _subClasses.get(typeId);
    }

    /** Registers (or replaces) the subclass for a type id, with the field configuration it uses. */
    public synchronized void setSubClass(int typeId, Class<?> subClass, FieldConfiguration fieldConfig) throws ConfigurationException {
        if (!_clazz.isAssignableFrom(subClass))
            throw new ConfigurationException(subClass.getName() + " is not a subclass of " + _clazz.getName());
        _subClasses.put(typeId, subClass);
        // A new configuration drops the subclass's cached descriptors so they are rebuilt under
        // it; without one, any cached descriptors stay.
        if (fieldConfig != null) {
            _subClassFieldConfigs.put(subClass, fieldConfig);
            synchronized (_descriptors) {
                _descriptors.remove(subClass);
            }
        }
        // Builds the descriptors now, so a configuration error is thrown from this call and not
        // during later serialization.
        getDescriptors(subClass);
    }

    // === SERIALIZATION ===

    public void serializeInstance(Object sourceObject, ResourceWriter out) throws IOException, SerializationException {
        // The hook runs before anything is written, the type id included.
        if (sourceObject instanceof SerializationListener)
            ((SerializationListener) sourceObject).onPreSerialize();
        // The type id comes before the data even for a self-serializing resource, so
        // createInstance can choose the class before reading.
        if (_polymorphicType == PolymorphicType.POLYMORPHIC_BASE)
            out.writeVarLong(typeOf(sourceObject));
        if (sourceObject instanceof SerializableResource) {
            ((SerializableResource) sourceObject).serialize(out);
            return;
        }
        // Uses the runtime class, so the fields of the actual subclass and of all its superclasses
        // are written, not only those of _clazz.
        Class<?> clazz = sourceObject.getClass();
        writeVersion(clazz, out);
        for (FieldDescriptor fd : descriptors(clazz))
            writeField(fd, sourceObject, out);
    }

    /** Reads a new instance: of the subclass the stream names for a polymorphic base. */
    public Object createInstance(ResourceReader input) throws IOException, SerializationException {
        Class<?> clazz = _clazz;
        if (_polymorphicType == PolymorphicType.POLYMORPHIC_BASE) {
            // -1 stands for the base class itself, matching what typeOf writes for a base
            // instance.
            int type = (int) input.readVarLong();
            if (type != -1) {
                // Example: a stream that starts with 7 picks the class stored under 7. An id that
                // was never registered fails here, before any field is read with the wrong layout.
                clazz = getSubClass(type);
                if (clazz == null)
                    throw new SerializationException("Unknown type " + type + " of polymorphic class " + _clazz.getName());
            }
        }
        // Instantiates the override of the chosen class, so the fields are then read by the
        // override's runtime class.
        Object instance = newInstance(clazz);
        readFields(instance, input);
        return instance;
    }

    /** Reads the fields into an existing instance; no type is read. */
    public void deserializeInstance(Object targetObject, ResourceReader in) throws IOException, SerializationException {
        // For a stream written by a polymorphic base, the caller must already have read the type
        // id.
        readFields(targetObject, in);
    }

    private void readFields(Object instance, ResourceReader in) throws IOException, SerializationException {
        if (instance instanceof SerializableResource) {
            ((SerializableResource) instance).deserialize(in);
        }
        else {
            Class<?> clazz = instance.getClass();
            // The version is checked before the fields, so a mismatch stops reading before any
            // field is set.
            readVersion(clazz, in);
            for (FieldDescriptor fd : descriptors(clazz))
                readField(fd, instance, in);
        }
        // Runs after the fields are in place, for self-deserializing resources as well.
        if (instance instanceof SerializationListener)
            ((SerializationListener) instance).onPostDeserialize();
    }

    private int typeOf(Object object) throws SerializationException {
        // A Polymorphic object reports its own id; any other object is matched by its class.
        if (object instanceof Polymorphic)
            return ((Polymorphic) object).getType();
        synchronized (this) {
            // Matching is by exact class or registered override, not instanceof, so a further
            // subclass of a listed class that is not itself listed finds no entry.
            for (Map.Entry<Integer, Class<?>> entry : _subClasses.entrySet()) {
                if (entry.getValue() == object.getClass()
                        || _overrideClassRegistry.getOverrideClass(entry.getValue()) == object.getClass())
                    return entry.getKey();
            }
        }
        // An instance of the base, or of its override, writes -1, which createInstance reads back
        // as the base class.
        if (object.getClass() == _clazz || _overrideClassRegistry.getOverrideClass(_clazz) == object.getClass())
            return -1;
        throw new SerializationException("No type registered for " + object.getClass().getName());
    }

    private static void writeVersion(Class<?> clazz, ResourceWriter out) throws IOException {
        Serializable s = clazz.getAnnotation(Serializable.class);
        // Only the Serializable annotation reported for the runtime class is checked; NO_VERSION
        // writes nothing.
        if (s != null && s.version() != Serializable.NO_VERSION)
            out.writeVarLong(s.version());
    }

    private static void readVersion(Class<?> clazz, ResourceReader in) throws IOException, SerializationException {
        Serializable s = clazz.getAnnotation(Serializable.class);
        if (s != null && s.version() != Serializable.NO_VERSION) {
            int version = (int) in.readVarLong();
            if (version != s.version())
                throw new SerializationVersionException(clazz, s.version(), version);
        }
    }

    // === FIELDS ===

    private void writeField(FieldDescriptor fd, Object object, ResourceWriter out) throws IOException, SerializationException {
        Object value;
        try {
            value = fd.field.get(object);
        } catch (IllegalAccessException e) {
            throw new SerializationException("Cannot read field " + fd.field, e);
        }
        // A BLOB may be null even when it is not optional; null then writes no bytes.
        if (value == null && !fd.optional && fd.type != FieldType.BLOB)
            throw new SerializationException("Field " + fd.field + " is null and not optional");
        boolean opt = fd.optional;
        switch (fd.type) {
            case FieldType.BOOL:
                out.writeBoolean((Boolean) value, opt);
                break;
            case FieldType.BYTE:
                // Any Number is converted to the wire type, so a field's Java type need not match
                // it. Example: an int field marked BYTE keeps only the low byte, so 300 is written
                // as 44.
                out.writeByte(value == null ? null : ((Number) value).byteValue(), opt);
                break;
            case FieldType.UNSIGNED_BYTE:
                out.writeUnsignedByte(value == null ? null : ((Number) value).intValue(), opt);
                break;
            case FieldType.SHORT:
                out.writeShort(value == null ? null : ((Number) value).shortValue(), opt);
                break;
            case FieldType.UNSIGNED_SHORT:
                out.writeUnsignedShort(value == null ? null : ((Number) value).intValue(), opt);
                break;
            case FieldType.UNSIGNED_INT24:
                out.writeInt24(value == null ? null : ((Number) value).intValue(), opt);
                break;
            case FieldType.INT:
                out.writeInt(value == null ? null : ((Number) value).intValue(), opt);
                break;
            case FieldType.UNSIGNED_INT:
                out.writeUnsignedInt(value == null ? null : ((Number) value).longValue(), opt);
                break;
            case FieldType.VAR_LONG:
                out.writeVarLong(value == null ? null : ((Number) value).longValue(), opt);
                break;
            case FieldType.UNSIGNED_VAR_LONG:
                out.writeUnsignedVarLong(value == null ? null : ((Number) value).longValue(), opt);
                break;
            case FieldType.LONG:
                out.writeLong(value == null ? null : ((Number) value).longValue(), opt);
                break;
            case FieldType.FLOAT:
                out.writeFloat(value == null ? null : ((Number) value).floatValue(), opt);
                break;
            case FieldType.DOUBLE:
                out.writeDouble(value == null ? null : ((Number) value).doubleValue(), opt);
                break;
            case FieldType.STRING:
                out.writeString((String) value, fd.lengthType, opt);
                break;
            case FieldType.DATE:
                out.writeDate((Date) value, opt);
                break;
            case FieldType.BOOL_ARRAY:
                out.writeBooleanArray((boolean[]) value, fd.lengthType, opt);
                break;
            case FieldType.BYTE_ARRAY:
                out.writeByteArray((byte[]) value, fd.lengthType, opt);
                break;
            case FieldType.INT_ARRAY:
                out.writeIntArray((int[]) value, fd.lengthType, opt);
                break;
            case FieldType.VAR_INT_ARRAY:
                out.writeVarIntArray((int[]) value, fd.lengthType, opt, true);
                break;
            case FieldType.UNSIGNED_VAR_INT_ARRAY:
                out.writeVarIntArray((int[]) value, fd.lengthType, opt, false);
                break;
            case FieldType.SHORT_STRING_ARRAY:
                // The array length uses the field's length type, while each string has a length of
                // one byte.
                out.writeStringArray((String[]) value, fd.lengthType, LengthType.ONE_BYTE, opt);
                break;
            case FieldType.OBJECT:
                // Optional objects are preceded by a presence flag; required ones go straight to
                // the nested serializer.
                if (writePresence(value, opt, out))
                    nested(fd.field.getType()).serializeInstance(value, out);
                break;
            case FieldType.OBJECT_ARRAY:
                if (writePresence(value, opt, out)) {
                    int length = Array.getLength(value);
                    // The length comes before the elements, so the reader can size the array
                    // before reading any element.
                    LengthType.writeArrayLength(out, fd.lengthType, length);
                    ResourceSerializer element = nested(fd.field.getType().getComponentType());
                    for (int i = 0; i < length; i++)
                        writeElement(fd, element, Array.get(value, i), out);
                }
                break;
            case FieldType.OBJECT_LIST:
                if (writePresence(value, opt, out)) {
                    List<?> list = (List<?>) value;
                    LengthType.writeArrayLength(out, fd.lengthType, list.size());
                    // The element serializer comes from the list's generic type argument, not from
                    // the objects in the list.
                    ResourceSerializer element = nested(listElementType(fd.field));
                    for (Object o : list)
                        writeElement(fd, element, o, out);
                }
                break;
            case FieldType.BLOB:
                // The rest of the stream: a blob is the last field of its class.
                if (value != null)
                    out.write((byte[]) value);
                break;
            default:
                throw new SerializationException("Unsupported field type " + fd.type + " of " + fd.field);
        }
    }

    private void readField(FieldDescriptor fd, Object object, ResourceReader in) throws IOException, SerializationException {
        boolean opt = fd.optional;
        Object value;
        // Each case has to read exactly what the matching writeField case writes, in the same
        // order and with the same flags.
        switch (fd.type) {
            case FieldType.BOOL:
                value = in.readBoolean(opt);
                break;
            case FieldType.BYTE:
                value = in.readByte(opt);
                break;
            case FieldType.UNSIGNED_BYTE:
                value = in.readUnsignedByte(opt);
                break;
            case FieldType.SHORT:
                value = in.readShort(opt);
                break;
            case FieldType.UNSIGNED_SHORT:
                value = in.readUnsignedShort(opt);
                break;
            case FieldType.UNSIGNED_INT24:
                value = in.readInt24(opt);
                break;
            case FieldType.INT:
                value = in.readInt(opt);
                break;
            case FieldType.UNSIGNED_INT:
                value = in.readUnsignedInt(opt);
                break;
            case FieldType.VAR_LONG:
                value = in.readVarLong(opt);
                break;
            case FieldType.UNSIGNED_VAR_LONG:
                value = in.readUnsignedVarLong(opt);
                break;
            case FieldType.LONG:
                value = in.readLong(opt);
                break;
            case FieldType.FLOAT:
                value = in.readFloat(opt);
                break;
            case FieldType.DOUBLE:
                value = in.readDouble(opt);
                break;
            case FieldType.STRING:
                value = in.readString(fd.lengthType, opt);
                break;
            case FieldType.DATE:
                value = in.readDate(opt);
                break;
            case FieldType.BOOL_ARRAY:
                value = in.readBooleanArray(fd.lengthType, opt);
                break;
            case FieldType.BYTE_ARRAY:
                value = in.readByteArray(fd.lengthType, opt);
                break;
            case FieldType.INT_ARRAY:
                value = in.readIntArray(fd.lengthType, opt);
                break;
            case FieldType.VAR_INT_ARRAY:
                value = in.readVarIntArray(fd.lengthType, opt, true);
                break;
            case FieldType.UNSIGNED_VAR_INT_ARRAY:
                value = in.readVarIntArray(fd.lengthType, opt, false);
                break;
            case FieldType.SHORT_STRING_ARRAY:
                value = in.readStringArray(fd.lengthType, LengthType.ONE_BYTE, opt);
                break;
            case FieldType.OBJECT:
                // No flag is read for a required object; its data follows at once.
                value = readPresence(opt, in) ? nested(fd.field.getType()).createInstance(in) : null;
                break;
            case FieldType.OBJECT_ARRAY:
                value = null;
                if (readPresence(opt, in)) {
                    int length = LengthType.readArrayLength(in, fd.lengthType);
                    // A negative length from a broken stream is rejected before anything is
                    // allocated.
                    if (length < 0)
                        throw new IOException("Invalid length: " + length);
                    Class<?> componentType = fd.field.getType().getComponentType();
                    ResourceSerializer element = nested(componentType);
                    // The array gets the declared component type, so it can be assigned to the
                    // field.
                    Object array = Array.newInstance(componentType, length);
                    for (int i = 0; i < length; i++)
                        Array.set(array, i, readElement(fd, element, in));
                    value = array;
                }
                break;
            case FieldType.OBJECT_LIST:
                value = null;
                if (readPresence(opt, in)) {
                    int length = LengthType.readArrayLength(in, fd.lengthType);
                    if (length < 0)
                        throw new IOException("Invalid length: " + length);
                    ResourceSerializer element = nested(listElementType(fd.field));
                    // Always an ArrayList, whatever List type the field declares.
                    List<Object> list = new ArrayList<Object>();
                    for (int i = 0; i < length; i++)
                        list.add(readElement(fd, element, in));
                    value = list;
                }
                break;
            case FieldType.BLOB:
                value = in.readAllBytes(opt);
                break;
            default:
                throw new SerializationException("Unsupported field type " + fd.type + " of " + fd.field);
        }
        // Read values are stored through setField, which narrows numbers to the field's type.
        setField(fd.field, object, value);
    }

    private static boolean writePresence(Object value, boolean optional, ResourceWriter out) throws IOException {
        // The flag is written only for optional values, so readPresence must be called with the
        // same optional setting.
        if (optional)
            out.writeBoolean(value != null);
        return value != null;
    }

    private static boolean readPresence(boolean optional, ResourceReader in) throws IOException {
        // A required value is always present and reads no flag.
        return !optional || in.readBoolean();
    }

    private void writeElement(FieldDescriptor fd, ResourceSerializer element, Object value, ResourceWriter out) throws IOException, SerializationException {
        // A flag per element is written only when the field allows null entries; otherwise a null
        // element fails at writing time.
        if (fd.hasNullEntries)
            out.writeBoolean(value != null);
        else if (value == null)
            throw new SerializationException("Null entry in " + fd.field + ", which has no null entries");
        if (value != null)
            element.serializeInstance(value, out);
    }

    private Object readElement(FieldDescriptor fd, ResourceSerializer element, ResourceReader in) throws IOException, SerializationException {
        // Mirrors writeElement: the flag is read only when null entries are allowed, and false
        // gives null without reading any data.
        if (fd.hasNullEntries && !in.readBoolean())
            return null;
        return element.createInstance(in);
    }

    /** Stores a value read into the field, converting numbers to the field's own number type. */
    private static void setField(Field field, Object object, Object value) throws SerializationException {
        Class<?> t = field.getType();
        if (value instanceof Number) {
            Number n = (Number) value;
            // Read numbers may be wider than the field. Example: UNSIGNED_INT reads a long, and
            // for an int field 4000000000 is stored through intValue as -294967296.
            if (t == int.class || t == Integer.class)
                value = n.intValue();
            else if (t == long.class || t == Long.class)
                value = n.longValue();
            else if (t == short.class || t == Short.class)
                value = n.shortValue();
            else if (t == byte.class || t == Byte.class)
                value = n.byteValue();
            else if (t == float.class || t == Float.class)
                value = n.floatValue();
            else if (t == double.class || t == Double.class)
                value = n.doubleValue();
        }
        // A missing optional value leaves a primitive field as it was, since null cannot be set on
        // it.
        if (value == null && t.isPrimitive())
            return;
        try {
            field.set(object, value);
        } catch (Exception e) {
            throw new SerializationException("Cannot set field " + field + " to " + value, e);
        }
    }

    private static Class<?> listElementType(Field field) throws SerializationException {
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            // Only the first type argument counts. List<Foo> gives Foo and List<Map<K, V>> gives
            // Map; a raw list, a wildcard or a type variable fails.
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class)
                return (Class<?>) arg;
            if (arg instanceof ParameterizedType)
                return (Class<?>) ((ParameterizedType) arg).getRawType();
        }
        throw new SerializationException("Cannot tell the element type of list field " + field);
    }

    // === CLASSES ===

    /** The serializer of a nested type, sharing this one's field configuration and caches. */
    private ResourceSerializer nested(Class<?> declaredType) {
        // Locked because every serializer in the group shares this map.
        synchronized (_nested) {
            ResourceSerializer serializer = _nested.get(declaredType);
            if (serializer == null) {
                // A field of the serializer's own type reuses this serializer, so recursive types
                // end and use this one's subclass registrations.
                serializer = declaredType == _clazz ? this
                        : new ResourceSerializer(declaredType, _fieldConfig, _descriptors, _nested);
                _nested.put(declaredType, serializer);
            }
            return serializer;
        }
    }

    /** Instantiates the override of the class, through its no-argument constructor. */
    private static Object newInstance(Class<?> clazz) throws SerializationException {
        Class<?> c = _overrideClassRegistry.getOverrideClass(clazz);
        try {
            java.lang.reflect.Constructor<?> constructor = c.getDeclaredConstructor();
            // Makes private no-argument constructors usable as well.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new SerializationException("Cannot instantiate " + c.getName() + ": " + e, e);
        }
    }

    private FieldDescriptor[] descriptors(Class<?> clazz) throws SerializationException {
        try {
            return getDescriptors(clazz);
        } catch (ConfigurationException e) {
            // A configuration error found lazily during reading or writing is turned into a
            // SerializationException.
            throw new SerializationException(e.getMessage(), e);
        }
    }

    /** The serialized fields of the class: its superclasses' first, each class's by position. */
    private FieldDescriptor[] getDescriptors(Class<?> clazz) throws ConfigurationException {
        synchronized (_descriptors) {
            FieldDescriptor[] result = _descriptors.get(clazz);
            if (result == null) {
                // A subclass's own configuration from setSubClass wins over the shared one.
                FieldConfiguration config = _subClassFieldConfigs.get(clazz);
                if (config == null)
                    config = _fieldConfig;
                List<FieldDescriptor> list = new ArrayList<FieldDescriptor>();
                addDescriptors(clazz, config, list);
                result = list.toArray(new FieldDescriptor[list.size()]);
                // Cached under the class, so later calls return the same array until setSubClass
                // removes it.
                _descriptors.put(clazz, result);
            }
            return result;
        }
    }

    private static void addDescriptors(Class<?> clazz, FieldConfiguration config, List<FieldDescriptor> list) throws ConfigurationException {
        // The recursion ends at Object, or at null for interfaces and the top of the chain.
        if (clazz == null || clazz == Object.class)
            return;
        // The superclass comes first, so its fields come before the subclass's fields in the
        // stream.
        addDescriptors(clazz.getSuperclass(), config, list);
        List<FieldDescriptor> own = new ArrayList<FieldDescriptor>();
        for (Field field : clazz.getDeclaredFields()) {
            SerializableField annotation = field.getAnnotation(SerializableField.class);
            if (annotation == null)
                continue;
            SerializableFieldProxy proxy = new SerializableFieldProxy(annotation);
            // A removed field is left out of both writing and reading, which changes the layout
            // for every later field.
            if (proxy.removable() && config != null && config.isFieldRemoved(proxy.key()))
                continue;
            short type = proxy.type();
            if (type == FieldType.CONFIGURABLE_INT) {
                // -1, from the configuration or when there is no configuration, falls back to INT.
                // Example: a configured type of UNSIGNED_SHORT makes the field two unsigned bytes
                // on the wire.
                short configured = config != null ? config.getFieldType(proxy.key()) : -1;
                type = configured != -1 ? configured : FieldType.INT;
            }
            // An unsupported type fails here, when the descriptors are built, and not later in a
            // switch.
            if (type < FieldType.BOOL || type > FieldType.BLOB || type == 15)
                throw new ConfigurationException("Invalid field type " + type + " of " + field);
            // Allows private fields to be read and written through the descriptor.
            field.setAccessible(true);
            FieldDescriptor fd = new FieldDescriptor();
            fd.field = field;
            fd.position = proxy.position();
            fd.type = type;
            fd.optional = proxy.optional();
            fd.hasNullEntries = proxy.nullEntries();
            fd.lengthType = proxy.lengthType();
            own.add(fd);
        }
        FieldDescriptor[] sorted = own.toArray(new FieldDescriptor[own.size()]);
        // Positions only set the order within one class; gaps between them are allowed.
        Arrays.sort(sorted, new Comparator<FieldDescriptor>() {
            @Override
            public int compare(FieldDescriptor a, FieldDescriptor b) {
                return a.position - b.position;
            }
        });
        // Two fields at the same position fail only within one class; a subclass may reuse a
        // superclass's position, because each class is sorted by itself.
        for (int i = 1; i < sorted.length; i++) {
            if (sorted[i].position == sorted[i - 1].position)
                throw new ConfigurationException("Two fields at position " + sorted[i].position + " in " + clazz.getName());
        }
        list.addAll(Arrays.asList(sorted));
    }

    private static boolean hasPolymorphicSuperclass(Class<?> clazz) {
        // Checks every ancestor, not only the direct superclass.
        for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(PolymorphicObject.class))
                return true;
        }
        return false;
    }
}
