/*
 * Splits a link's path into a resource name and key, and converts the key to an identifier on
 * demand. The constructor URL-decodes every segment as UTF-8 and takes the third and fourth
 * segments, so "/open/ORDER/ab%20c" yields name ORDER and key "ab c". Any failure, including a
 * short path, becomes a URISyntaxException carrying the URI text.
 */
package com.pelmeria.android.component.openurl;

import android.net.Uri;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

import java.net.URISyntaxException;
import java.net.URLDecoder;

public class OpenUrl {

    private Uri _uri;

    private String _resourceName;
    private String _resourceKey;

    // --------------------------------------------------
    // Constructor
    // --------------------------------------------------

    public OpenUrl(Uri uri) throws URISyntaxException {

        // Decode ident characters from UTF
        try {
        _uri = uri;

        // Splitting the encoded path means an escaped slash stays inside its segment and is
        // decoded only afterwards; segments after the fourth are ignored.
        String[] pathSegments = _uri.getEncodedPath().split("/");

        for (int i = 0; i < pathSegments.length; i++) {
            pathSegments[i] = URLDecoder.decode(pathSegments[i], "UTF-8"); // URL Decode (UTF8)
        }

            _resourceName = pathSegments[2];
            _resourceKey = pathSegments[3];

        } catch (Exception e) {
            throw new URISyntaxException(uri.toString(), e.getMessage());
        }
    }

    // --------------------------------------------------
    // Methods
    // --------------------------------------------------

    public IdentByteArray getExternalResourceId() throws URISyntaxException {

        try {
            // A parse failure keeps only the cause's message, not the URI.
            return new IdentByteArray(_resourceKey);
        } catch (Exception e) {
            throw new URISyntaxException("Invalid external identifier", e.getMessage());
        }
    }

    public Ident32 getInternalResourceId() throws URISyntaxException {

        try {
            return new Ident32(_resourceKey);
        } catch (Exception e) {
            throw new URISyntaxException("Invalid internal identifier", e.getMessage());
        }
    }

    public String getResourceKey() {
        return _resourceKey;
    }

    public String getResourceName() {
        return _resourceName;
    }
}
