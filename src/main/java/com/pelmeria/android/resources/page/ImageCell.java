package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * 
 * Bean that represents a cell with an image.
 * 
 *
 */
public class ImageCell extends Cell {
	private static final long serialVersionUID = 1L;


	/**
	 * Wire type 6 is the same int encoding used for ArticleCell's id.
	 */
	@SerializableField(position = 0, type = 6)
	private int _imageId;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType() {
		return IMAGE_CELL;
	}


	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		int result = super.hashCode();
		// Chains onto the action hash from Cell.
		result = HashCodeUtil.hash(result, _imageId);
		return result;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();

		sb.append("ImageCell: ");

		sb.append("imageId=").append(_imageId);
		sb.append(", action=").append(_action);

		return sb.toString();
	}


	/**
	 * Returns the id of the image
	 * 
	 * @return see above
	 */
	public int getImageId() {
		return _imageId;
	}
}
