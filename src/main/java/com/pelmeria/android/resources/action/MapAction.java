/*
 * Action that holds a geolocation and an address string, serialized as fields 0 and 1 and reported
 * as MAP_ACTION. Of the actions shown, it is the only one whose field can be replaced after
 * construction, through setAddress.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.utils.common.HashCodeUtil;

public class MapAction extends Action
{
  private static final long serialVersionUID = 1L;

  @SerializableField(position=0, type=22)
  private GeoLocation _geoLocation;

  @SerializableField(position=1, type=13)
  private String _address;

  public MapAction()
  {
  }

  @Override
  public int getType()
  {
    return MAP_ACTION;
  }

  /**
   * Only the geolocation is folded into the seed 23, so calling setAddress leaves the hash
   * unchanged.
   */
  @Override
  public int hashCode()
  {
    int result = 23;
    result = HashCodeUtil.hash(result, _geoLocation);
    return result;
  }

  @Override
  public String toString()
  {
    return "MapAction: geolocation=" + _geoLocation + ", address=" + _address;
  }

  public String getAddress()
  {
    return _address;
  }

  public GeoLocation getGeoLocation()
  {
    return _geoLocation;
  }

  public void setAddress(String address)
  {
    _address = address;
  }

}
