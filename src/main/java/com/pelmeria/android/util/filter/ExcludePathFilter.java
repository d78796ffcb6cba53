package com.pelmeria.android.util.filter;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts every file whose path does not match the regular expression.
 */
public class ExcludePathFilter implements FileFilter {

  private final Pattern _pattern;

  public ExcludePathFilter(String regex) {
    _pattern = Pattern.compile(regex);
  }

  @Override
  public boolean accept(File file) {
    // matches() needs the whole path to match: ".*\.tmp" excludes a/b.tmp, "tmp" does not.
    return !_pattern.matcher(file.getPath()).matches();
  }
}
