package com.pelmeria.android.common.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a validation: OK or FAILED, with the messages to show the user.
 */
public class ValidationResult {

    /**
     * Status codes. Any other value makes both isOk and isFailed false.
     */
    public static final int OK = 0;
    public static final int FAILED = 1;

    private int _status;
    private List<String> _messages = new ArrayList<String>();

    public ValidationResult(int status) {
        _status = status;
    }

    public void addMessage(String message) {
        _messages.add(message);
    }

    /**
     * Returns the list itself, so adding to it changes this result.
     */
    public List<String> getMessages() {
        return _messages;
    }

    public boolean isFailed() {
        return _status == FAILED;
    }

    public boolean isOk() {
        return _status == OK;
    }
}
