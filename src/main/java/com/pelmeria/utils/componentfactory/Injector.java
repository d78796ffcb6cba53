package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Injector {

    /**
     * Inject (set) a value into @Inject fields of a target object
     * @param value
     *  The value to inject. Set to null to skip.
     * @param target
     *  The target object to inject
     */
    public static void inject(@Nullable Object value, @NonNull Object target) {
        if (value != null) {
            List<Field> fields = getInjectionFields(target);
            setValueIfType(fields, value, target);
        }
    }

    /**
     * Inject (set) a value into @Inject fields of a target object
     * @param valueFactory
     *  The value factory that will create the value to inject.
     * @param target
     *  The target object to inject
     */
    public static void inject(@NonNull ValueFactory valueFactory, @NonNull Object target) {
        List<Field> fields = getInjectionFields(target);
        // The value is only created when the target has @Inject fields, so the factory's cost is
        // skipped otherwise.
        if (! fields.isEmpty()) {
            Object value = valueFactory.createValue();
            if (value != null) {
                setValueIfType(fields, value, target);
            }
        }
    }

    /**
     * @param target The object to inject into
     * @return A list of all @Inject annotated fields in the target object
     */
    private static List<Field> getInjectionFields(@NonNull Object target) {
        return getInjectionFieldsRecursive(target.getClass(), new ArrayList<Field>());
    }

    private static List<Field> getInjectionFieldsRecursive(@NonNull Class mainClass, @NonNull List<Field> fields) {
        // Superclasses are visited first, so inherited fields come before the class's own in the
        // list.
        Class superClazz = mainClass.getSuperclass();
        if (superClazz != null) {
            getInjectionFieldsRecursive(superClazz, fields);
        }
        for (Field field : mainClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Inject.class)) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static void setValueIfType(List<Field> fields, Object value, Object target) {
        Class<?> valueType = value.getClass();
        for (Field field : fields) {
            // Every matching field is set, so two fields of a compatible type both receive the
            // same value.
            if (field.getType().isAssignableFrom(valueType)) {
                boolean isAccessible = field.isAccessible();
                field.setAccessible(true);
                try {
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                    // A failed set is only printed, and the remaining fields are still processed.
                    e.printStackTrace();
                }
                // The accessibility flag is put back to its earlier state after each set.
                field.setAccessible(isAccessible);
            }
        }
    }

    interface ValueFactory {
        Object createValue();
    }
}
