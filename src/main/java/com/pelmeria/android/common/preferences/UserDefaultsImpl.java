/*
 * Implements UserDefaults on one Android SharedPreferences file, which assemble opens using the
 * injected Context. Every other method goes through _sharedPreferences, so assemble must run
 * first. Each write builds a fresh editor and commits it synchronously before returning. Clearing
 * with exceptions takes a snapshot of the current values, clears the editor, then puts the kept
 * keys back with their original types, all in one commit.
 */
package com.pelmeria.android.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Product(path = "commerce", productId = UserDefaults.class)
public class UserDefaultsImpl implements UserDefaults, ComponentAssembly
{
    @Override
    public void clear()
    {
        // An empty keep list makes clearAllExcept re-put nothing, so the whole file is emptied.
        clearAllExcept(Collections.<String>emptyList());
    }

    @Override
    public void clearAllExcept(@NonNull List<String> preferenceKeysToKeep)
    {
        SharedPreferences.Editor editor = getEditor();
        // The copy holds the values read before the clear, so kept entries can be written back
        // from it.
        Map<String, ?> previousValues = new HashMap<String, Object>(_sharedPreferences.getAll());
        editor.clear();

        // Only keys already stored can be kept; names in the keep list that were never stored are
        // ignored. Example: store {a=5, b=true}, keep ["a"]: the commit leaves only a=5.
        for (String key : previousValues.keySet()) {
            if (preferenceKeysToKeep.contains(key)) {

                Object value = previousValues.get(key);
                if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (isStringSet(value)) {
                    editor.putStringSet(key, (Set<String>) value);
                }
            }
        }
        // The clear and the re-puts land in this single commit; in a SharedPreferences editor the
        // clear is applied before the puts, whatever order they were called in.
        editor.commit();
    }

    @Override
    public boolean contains(String key)
    {
        return _sharedPreferences.contains(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue)
    {
        return _sharedPreferences.getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue)
    {
        return _sharedPreferences.getInt(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value)
    {
        getEditor().putBoolean(key, value).commit();
    }

    @Override
    public void putInt(String key, int value)
    {
        getEditor().putInt(key, value).commit();
    }

    @Override
    public void remove(String key)
    {
        getEditor().remove(key).commit();
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        // Must run before any other method here, since they all dereference _sharedPreferences,
        // which is null until this assignment.
        _sharedPreferences = _context.getSharedPreferences(UserDefaults.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor()
    {
        return _sharedPreferences.edit();
    }

    private boolean isStringSet(Object value)
    {
        // True only for a Set whose every element is a String; an empty Set counts as a string
        // set. Anything that is not a Set gives false.
        boolean isStringSet = false;
        if (value instanceof Set<?>) {
            isStringSet = true;
            Set<?> set = (Set<?>) value;
            for (Object object : set) {
                if (!(object instanceof String)) {
                    isStringSet = false;
                }
            }
        }
        return isStringSet;
    }

    @Inject
    private Context _context;

    private SharedPreferences _sharedPreferences;
}
