package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.Event;

/**
 * Requests showing images either by id or by path; only one of the two arrays is set.
 */
public class OpenImagesEvent implements Event {

	private int[] _imageIds;
	private String[] _imagePaths;
	private Integer _maxZoomScale;
	private int _index;

	/**
	 * OpenImagesEvent.
	 * 
	 * @param imageIds All imageIds.
	 * @param maxZoomScale Max zoom scale allowed.
	 */
	public OpenImagesEvent(int[] imageIds, int maxZoomScale) {
		_imageIds = imageIds;
		// Autoboxed, so this constructor always yields a non-null zoom scale.
		_maxZoomScale = maxZoomScale;
		_index = 0;
	}
	
	/**
	 * OpenImagesEvent.
	 * 
	 * @param imageIds All imageIds.
	 * @param maxZoomScale Max zoom scale allowed.
	 * @param index Initially viewed image index.
	 */
	public OpenImagesEvent(int[] imageIds, Integer maxZoomScale, int index) {
		_imageIds = imageIds;
		_maxZoomScale = maxZoomScale;
		_index = index;
	}

	/**
	 * OpenImagesEvent.
	 * 
	 * @param paths All paths.
	 * @param maxZoomScale Max zoom scale allowed.
	 * @param index Initially viewed image index.
	 */
	public OpenImagesEvent(String[] paths, Integer maxZoomScale, int index) {
		_imagePaths = paths;
		_maxZoomScale = maxZoomScale;
		_index = index;
	}
	/**
	 * Leaves the zoom scale null and the index 0.
	 */
	public OpenImagesEvent(int[] imageIds) {
		_imageIds = imageIds;
	}
	public OpenImagesEvent(String[] paths) {
		_imagePaths = paths;
	}
	
	/**
	 * Boxed from the int field, so it is never null.
	 */
	public Integer getIndex() {
		return _index;
	}

	public int[] getImageIds() {
		return _imageIds;
	}

	public Integer getMaxZoomScale() {
		return _maxZoomScale;
	}

	public String[] getImagePaths() {
		return _imagePaths;
	}

}
