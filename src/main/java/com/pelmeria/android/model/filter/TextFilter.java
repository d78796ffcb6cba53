package com.pelmeria.android.model.filter;

import android.annotation.SuppressLint;

/**
 * An abstract basis class for filtering items based on a particular text
 * 
 * @param <T>
 *          the type of the items to filter
 */
public abstract class TextFilter<T> implements Filter<T> {

  /** tokenized lower case pattern */
  private String[] _tokens;

  /**
   * Constructor
   * 
   * @param pattern
   *          the pattern to match
   */
  public TextFilter(String pattern) {
    setPattern(pattern);
  }

  /**
   * @see Filter#matches(java.lang.Object)
   */
  @Override
  @SuppressLint("DefaultLocale")
  public boolean matches(T model) {
    if (_tokens != null) {
      // Matching is a case-insensitive AND over all tokens: pattern "ab cd" matches "xxCDyyAB".
      // extractText must not return null.
      String text = extractText(model).toLowerCase();
      for (String token : _tokens) {
        if (!text.contains(token)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Sets the pattern to filter by
   * 
   * @param pattern
   *          the pattern to filter by. Might be null.
   */
  public void setPattern(String pattern) {
    if (pattern != null) {
      // Splitting on single spaces leaves empty tokens for repeated spaces. Since every string
      // contains "", these tokens match everything. An empty pattern therefore also matches all
      // items.
      String[] tokens = pattern.split(" ");
      for (int i = 0; i < tokens.length; i++) {
        tokens[i] = toLowerCase(tokens[i].trim());
      }
      _tokens = tokens;
    } else {
      _tokens = null;
    }
  }

  /**
   * Returns the lowercase representation of the given String, or null if it is null.
   * 
   */
  @SuppressLint("DefaultLocale")
  private String toLowerCase(String str) {
    return (str != null) ? str.toLowerCase() : null;
  }

  /**
   * Extracts the filter relevant text for the given model
   * 
   * @param model
   *          the model to extract text for
   * 
   * @return the relevant text
   */
  protected abstract String extractText(T model);

}
