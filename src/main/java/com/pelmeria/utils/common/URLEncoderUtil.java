package com.pelmeria.utils.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL encoding in UTF-8 without checked exceptions.
 */
public class URLEncoderUtil
{
    private URLEncoderUtil() { /* Prevent instantiation. */ }

    /** Encodes a query parameter value; null gives "". */
    public static String encode(String s) {
        if (s == null)
            return "";
        try {
            // Form encoding turns a space into "+", not "%20". Every Java platform supports UTF-8,
            // so the catch below is not reached in practice.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
