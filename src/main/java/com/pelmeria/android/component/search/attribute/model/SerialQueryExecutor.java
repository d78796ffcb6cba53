/*
 * Runs attribute searches one at a time through the app's resource manager, and queues any that
 * arrive while one is in flight. executeAttributeSearch enqueues a task and calls doTasks, which
 * starts the head of the queue only when no search is running. The finish callback clears the flag
 * and starts the next task, then hands the result to the caller's listener. The queue and the flag
 * are guarded by the instance lock.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;

import java.util.LinkedList;
import java.util.Queue;

public class SerialQueryExecutor {

	/**
	 * Created on the first getInstance call.
	 */
	private static SerialQueryExecutor _instance;

	private Queue<Task> _tasks;
	private boolean _isSearching;

	private SerialQueryExecutor() {
		_tasks = new LinkedList<>();
	}

	public static SerialQueryExecutor getInstance() {
		if (_instance == null) {
			_instance = new SerialQueryExecutor();
		}

		return _instance;
	}

	public synchronized void executeAttributeSearch(AttributeSearchQuery query, AttributeSearchResultListener listener) {
		Task task = new Task(query, listener);
		_tasks.add(task);
		doTasks();
	}

	private synchronized void doTasks() {
		if (!_isSearching) {
			final Task task = _tasks.poll();
			if (task != null) {

				_isSearching = true;

				ResourceManager rm = App.getInstance().getCoreService().getResourceManager();
				rm.attributeSearch(task.getQuery(), new AttributeSearchResultListener() {
					@Override
					public void attributeSearchFinished(@NonNull AttributeSearchResult result) {
						// The next search starts before the caller's listener runs, and that
						// listener is called outside the lock.
						synchronized (SerialQueryExecutor.this) {
							_isSearching = false;
							doTasks();
						}
						task.getListener().attributeSearchFinished(result);
					}
				});
			}
		}
	}

	private static class Task {
		private AttributeSearchQuery _query;
		private AttributeSearchResultListener _listener;

		private Task(AttributeSearchQuery query, AttributeSearchResultListener listener) {
			_query = query;
			_listener = listener;
		}

		public AttributeSearchResultListener getListener() {
			return _listener;
		}

		public AttributeSearchQuery getQuery() {
			return _query;
		}
	}
}
