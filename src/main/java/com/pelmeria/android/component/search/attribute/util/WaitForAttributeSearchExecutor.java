package com.pelmeria.android.component.search.attribute.util;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;

/**
 * Wait for AttributeSearchModel to be updated before running a {@link Runnable}.
 */
public class WaitForAttributeSearchExecutor implements AttributeSearchModelObserver {

	private AttributeSearchModel _attributeSearchModel;
	private Runnable _runnable;

	/**
	 * @param attributeSearchModel The model whose updated triggers the runnable
	 */
	public WaitForAttributeSearchExecutor(AttributeSearchModel attributeSearchModel) {
		_attributeSearchModel = attributeSearchModel;
	}

	@Override
	public void onAttributeSearchModelUpdated(AttributeSearchModel model) {
		// Removed before running so the runnable fires at most once per update, even if it changes
		// the model again.
		model.removeObserver(this);
		_runnable.run();
	}

	/**
	 * Set the runnable to be executed
	 *
	 * @param runnable The runnable
	 */
	public void execute(Runnable runnable) {
		// Each executor takes one runnable only; a second call throws rather than replacing or
		// queuing it.
		if (_runnable != null) {
			throw new IllegalStateException("Runnable already set");
		}

		_runnable = runnable;
		// Observer is registered only after the runnable is set, because an update can arrive at
		// once and would otherwise run a null runnable.
		_attributeSearchModel.addObserver(this, true);
	}
}
