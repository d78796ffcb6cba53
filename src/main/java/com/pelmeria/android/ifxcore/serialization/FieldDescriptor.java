package com.pelmeria.android.ifxcore.serialization;

import java.lang.reflect.Field;

/**
 * Class to contain the metadata for a serializable field.
 */
public class FieldDescriptor {
    /**
     * Metadata about one field, read directly by package code. lengthType uses the same codes as
     * the readers: 0 byte, 1 short, 2 int, 3 varint.
     */
    short position;
    Field field;
    short type;
    boolean optional;
    boolean hasNullEntries;
    short lengthType;
}
