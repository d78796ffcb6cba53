/*
 * A mutable bean describing one input on the remark checkout form: its label, hint, input type,
 * length limit, mandatory and read-only flags, an optional validator and the entered text.
 * RemarkViewController reads these properties to choose and configure a list item. Text inputs are
 * bound to this object under the key "text", while check boxes use the key path to bind to the
 * remark model instead.
 */
package com.pelmeria.android.component.checkout.remark;

import android.text.InputType;

import com.pelmeria.android.common.validation.Validator;

public class OrderComment {
	private String _description;
	private String _hint;
	private byte[] _id;
	/**
	 * Defaults to the plain text class; RemarkViewController ORs the no-suggestions or multi-line
	 * flag onto whatever value is set here.
	 */
	private int _inputType = InputType.TYPE_CLASS_TEXT;
	/**
	 * Read only for CHECK_BOX comments, where it names the remark model property that the check
	 * box is bound to.
	 */
	private String _keyPath;
	private boolean _mandatory;
	/**
	 * Boxed so that null means no limit; the edit item gets setMaxLength only when this is
	 * non-null.
	 */
	private Integer _maxLength;
	private String _name;
	private boolean _readOnly;
	private String _text;
	private OrderCommentType _type;
	/**
	 * May be null; the edit item adds a validator only when one is set.
	 */
	private Validator<String> _validator;

	public String getDescription() {
		return _description;
	}

	public String getHint() {
		return _hint;
	}

	public byte[] getId() {
		return _id;
	}

	public int getInputType() {
		return _inputType;
	}

	public String getKeyPath() {
		return _keyPath;
	}

	public Integer getMaxLength() {
		return _maxLength;
	}

	public String getName() {
		return _name;
	}

	public String getText() {
		return _text;
	}

	public OrderCommentType getType() {
		return _type;
	}

	public Validator<String> getValidator() {
		return _validator;
	}

	public boolean isMandatory() {
		return _mandatory;
	}

	public boolean isReadOnly() {
		return _readOnly;
	}

	public void setDescription(String description) {
		_description = description;
	}

	public void setHint(String hint) {
		_hint = hint;
	}

	public void setId(byte[] id) {
		_id = id;
	}

	public void setInputType(int inputType) {
		_inputType = inputType;
	}

	public void setKeyPath(String keyPath) {
		_keyPath = keyPath;
	}

	public void setMandatory(boolean mandatory) {
		_mandatory = mandatory;
	}

	public void setMaxLength(Integer maxLength) {
		_maxLength = maxLength;
	}

	public void setName(String name) {
		_name = name;
	}

	public void setReadOnly(boolean readOnly) {
		_readOnly = readOnly;
	}

	public void setText(String text) {
		_text = text;
	}

	public void setType(OrderCommentType type) {
		_type = type;
	}

	public void setValidator(Validator<String> validator) {
		_validator = validator;
	}

}
