package com.pelmeria.utils.common;

/**
 * Helpers for HTML text.
 */
public class HtmlUtil
{
    private HtmlUtil() { /* Prevent instantiation. */ }

    /** Escapes the characters that HTML gives a meaning (&amp; &lt; &gt; &quot; &#39;); null stays null. */
    public static String escapeText(String text) {
        if (text == null)
            return null;
        // The length is only a starting capacity; escaped text is longer.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // The numeric form is used because &apos; is not defined in HTML 4.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
