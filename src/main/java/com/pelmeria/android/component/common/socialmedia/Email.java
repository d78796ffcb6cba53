package com.pelmeria.android.component.common.socialmedia;

/**
 * Subject and body of an e-mail composed by a MessageComposer.
 */
public class Email {

	private String _subject;
	private String _body;

	public Email(String subject, String body) {
		_subject = subject;
		_body = body;
	}

	public String getSubject() {
		return _subject;
	}

	public String getBody() {
		return _body;
	}

	/**
	 * Only the body can be replaced; the subject is fixed once the object is constructed.
	 */
	public void setBody(String body) {
		_body = body;
	}
}
