/*
 * Tracks the chain of products under assembly as two parallel lists, one of products and one of
 * their ids, used as a stack: pushProduct appends to both and popProduct removes the last of both.
 * After each change the getters' unmodifiable views are refreshed. copy builds an instance with
 * its own lists holding the same products, so a nested factory can extend its chain without
 * touching this one. isChildOf reports whether an id sits below the top entry.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssemblyContextImpl implements AssemblyContext {
    /**
     * Collections.unmodifiableList wraps rather than copies, so this view reflects the backing
     * list while blocking writes through it.
     */
    private List<Object> _immutableProductHierarchy;
    private List<Class<?>> _immutableProductIdHierarchy;
    private List<Object> _productHierarchy = new ArrayList<>();
    private List<Class<?>> _productIdHierarchy = new ArrayList<>();

    public AssemblyContextImpl() {
        updateImmutableLists();
    }

    private AssemblyContextImpl(List<Object> productHierarchy, List<Class<?>> productIdHierarchy) {
        if (productHierarchy != null) {
            _productHierarchy.addAll(productHierarchy);
        }
        if (productIdHierarchy != null) {
            _productIdHierarchy.addAll(productIdHierarchy);
        }
        updateImmutableLists();
    }

    @Override
    @NonNull
    public List<Object> getProductHierarchy() {
        return _immutableProductHierarchy;
    }

    @Override
    @NonNull
    public List<Class<?>> getProductIdHierarchy() {
        return _immutableProductIdHierarchy;
    }

    @Override
	public boolean isChildOf(Class<?> productId) {
        // Only entries below the top count. With ids [A, B], A has index 0 < 1 and gives true,
        // while B (index 1) gives false. With a single entry the result is always false. For a
        // repeated id, indexOf uses its first position.
        return (_immutableProductHierarchy.size() > 1) &&
                _immutableProductIdHierarchy.contains(productId) &&
                (_immutableProductIdHierarchy.indexOf(productId) < _productIdHierarchy.size() - 1);
	}

	public AssemblyContextImpl copy() {
        // Shares the product objects but gets fresh lists, so pushes on the copy leave this
        // instance's stack unchanged.
        return new AssemblyContextImpl(_productHierarchy, _productIdHierarchy);
    }

	public void popProduct() {
		// Expects a non-empty stack; on empty lists remove(-1) throws IndexOutOfBoundsException.
		_productHierarchy.remove(_productHierarchy.size() - 1);
		_productIdHierarchy.remove(_productIdHierarchy.size() - 1);
		updateImmutableLists();
	}

	public void pushProduct(@NonNull Class<?> productId, @NonNull Object product) {
		// Both lists grow together so index i in one always matches index i in the other.
		_productHierarchy.add(product);
		_productIdHierarchy.add(productId);
		updateImmutableLists();
	}

    private synchronized void updateImmutableLists() {
        // Rewraps both lists so the getters hand out views that reject modification.
        _immutableProductHierarchy = Collections.unmodifiableList(_productHierarchy);
        _immutableProductIdHierarchy = Collections.unmodifiableList(_productIdHierarchy);
    }
}
