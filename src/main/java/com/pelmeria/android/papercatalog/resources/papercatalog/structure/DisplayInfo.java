/*
 * Carries a width and a height as two short values, declared as serialized fields 0 and 1 and
 * exposed only through getters.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.structure;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class DisplayInfo
{
  @SerializableField(position=0, type=3)
  private short _width;

  @SerializableField(position=1, type=3)
  private short _height;

  public DisplayInfo()
  {
  }

  public String toString()
  {
    return "DisplayInfo{" +
          "_width=" + _width +
          ", _height=" + _height +
          '}';
  }

  public short getHeight() {
    return _height;
  }

  public short getWidth() {
    return _width;
  }
}
