package com.pelmeria.android.model.keyvalue;

import android.annotation.SuppressLint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

/**
 * Wrapper class to retrieve values from a delegating or wrapped object
 * 
 */
public class BeanKeyValueModel implements KeyValueModel {
  
  /** the wrapped object */
  private Object _bean;
  
  /**
   * Constructor
   */
  public BeanKeyValueModel() {
    // With no argument the model reflects on itself, so subclasses expose their own getters and
    // setters.
    _bean = this;
  }
  
  /**
   * Constructor
   * 
   * @param bean
   *                the bean to wrap.
   */
  public BeanKeyValueModel(Object bean) {
    this._bean = bean;
    
  }
  
  /**
   * @see KeyValueModel#getBoolean(java.lang.String)
   */
  @Override
  public boolean getBoolean(String path) {
    Object value = getProperty(_bean, path);
    
    // A missing value reads as false; a non-Boolean value throws ClassCastException.
    return value == null ? false : ((Boolean) value).booleanValue();
  }
  
  /**
   * @see KeyValueModel#getInteger(java.lang.String)
   */
  @Override
  public int getInteger(String path) {
    Object value = getProperty(_bean, path);
    
    // A missing value reads as 0; a non-Integer value, such as a Long, throws ClassCastException.
    return value == null ? 0 : ((Integer) value).intValue();
  }
  
  /**
   * @see KeyValueModel#getString(java.lang.String)
   */
  @Override
  public String getString(String path) {
    Object value = getProperty(_bean, path);
    
    return value == null ? null : value.toString();
  }
  
  /**
   * @see KeyValueModel#getStrings(java.lang.String)
   */
  @Override
  public String[] getStrings(String path) {
    String[] strings = null;
    Object value = getProperty(_bean, path);
    
    if (value == null) {
      strings = null;
    } else {
      // Only Collections are converted; any other non-null value returns null, as does a null
      // value. A null element throws.
      if (value instanceof Collection<?>) {
        Collection<?> collection = (Collection<?>) value;
        strings = new String[collection.size()];
        
        int i = 0;
        for (Object element : collection) {
          strings[i++] = element.toString();
          
        }
      }
    }
    
    return strings;
  }
  
  /**
   * @see KeyValueModel#getValue(java.lang.String)
   */
  @Override
  public Object getValue(String path) {
    return getProperty(_bean, path);
  }
  
  /**
   * @see KeyValueModel#getValueAsString(java.lang.String)
   */
  @Override
  public String getValueAsString(String path) {
    Object property = getProperty(_bean, path);

    return property != null ? property.toString() : null;
  }
  
  /**
   * @see KeyValueModel#setBoolean(java.lang.String,
   *      boolean)
   */
  @Override
  public void setBoolean(String path, boolean value) {
    setProperty(_bean, path, value);
  }
  
  /**
   * @see KeyValueModel#setInteger(java.lang.String,
   *      int)
   */
  @Override
  public void setInteger(String path, int value) {
    setProperty(_bean, path, value);
  }
  
  /**
   * @see KeyValueModel#setString(java.lang.String,
   *      java.lang.String)
   */
  @Override
  public void setString(String path, String value) {
    setProperty(_bean, path, value);
  }
  
  /**
   * @see KeyValueModel#setValue(java.lang.String, java.lang.Object)
   */
  @Override
  public void setValue(String path, Object value) {
    setProperty(_bean, path, value);
  }
  
  /**
   * @see KeyValueModel#setValueFromString(java.lang.String,
   *      java.lang.String)
   */
  @Override
  public void setValueFromString(String path, String value) {
    setProperty(_bean, path, value);
  }
  
  /**
   * Returns the wrapped bean
   * 
   * @return the wrapped bean
   */
  public Object getBean() {
    return _bean;
  }
  
  /**
   * Executes the given method
   * 
   * @param bean
   *                the object to call the method from
   * @param methodPrefix
   *                the method prefix to call
   * @param propertyName
   *                the property name for the method
   * 
   * @return the return value
   * 
   * @throws NoSuchMethodException
   *                 if the method does not exist
   */
  private Object callGetMethod(Object bean, String methodPrefix, String propertyName)
      throws NoSuchMethodException {
    String methodName = methodPrefix + capitalizeString(propertyName);
    try {
      // Only public no-argument methods are found, including inherited ones.
      Method method = bean.getClass().getMethod(methodName, (Class<?>[]) null);
      return method.invoke(bean, (Object[]) null);
    } catch (IllegalArgumentException e) {
      throw new RuntimeException(e.getMessage(), e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e.getMessage(), e);
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e.getMessage(), e);
    }
  }
  
  /**
   * Capitalizes the first letter of a string and returns the new string
   * 
   */
  @SuppressLint("DefaultLocale")
  private String capitalizeString(String str) {
    if (str != null && str.length() != 0) {
      if (str.length() == 1) {
        str = str.toUpperCase();
      } else {
        // Only the first char is uppercased: "name" becomes "getName".
        str = str.substring(0, 1).toUpperCase() + str.substring(1);
      }
    }
    return str;
  }
  
  /**
   * Retrieves the property value for the given path
   * 
   * @param bean
   *                the bean to retrieve the property from
   * @param path
   *                the search path to retrieve the property for
   * 
   * @return the retrieved property value
   */
  private Object getProperty(Object bean, String path) {
    if (bean == null) {
      throw new IllegalArgumentException("bean is null");
    }
    
    Object value;
    // Dotted paths recurse segment by segment: "address.city" calls getAddress().getCity().
    int dotIndex = path.indexOf('.');
    if (dotIndex == -1) {
      String propertyName = path;
      try {
        // first try get
        value = callGetMethod(bean, "get", propertyName);
      } catch (NoSuchMethodException e) {
        // then try is for boolean values
        try {
          // The "is" form is tried only when no "get" method exists. Its own error is reported
          // with the cause of the failed get lookup.
          value = callGetMethod(bean, "is", propertyName);
        } catch (NoSuchMethodException e2) {
          // finish with error if there is no valid method
          throw new RuntimeException("no getter method found for property '" + path
              + "' on bean " + bean, e);
        }
      } catch (Exception e) {
        throw new RuntimeException(e.getMessage(), e);
      }
    } else {
      String name = path.substring(0, dotIndex);
      Object owner = getProperty(bean, name);
      if (owner == null) {
        // A null intermediate throws instead of yielding null, unlike a null leaf value.
        throw new RuntimeException("property '" + name + "' not found on bean: " + bean);
      }
      value = getProperty(owner, path.substring(dotIndex + 1));
    }
    return value;
  }
  
  /**
   * 
   * Checks and parses value depending on target type (String values will be parsed for primitives
   * and its wrappers - otherwise returned unchanged)
   * 
   * @param value
   * @param type
   * @return
   */
  private Object mapValueToType(Object value, Class<?> type) {
    Object ret = value;
    
    // Only String input is parsed. A parse failure throws NumberFormatException, which setProperty
    // wraps. Boolean targets are parsed as "true" (ignoring case) or false.
    if (value != null && value.getClass().equals(String.class)) {
      if (type.equals(Integer.class) || type.equals(int.class)) {
        ret = Integer.parseInt((String) value);
      } else if (type.equals(Long.class) || type.equals(long.class)) {
        ret = Long.parseLong((String) value);
      } else if (type.equals(Float.class) || type.equals(float.class)) {
        ret = Float.parseFloat((String) value);
      } else if (type.equals(Double.class) || type.equals(double.class)) {
        ret = Double.parseDouble((String) value);
      } else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
        ret = Boolean.parseBoolean((String) value);
      }
    }
    
    return ret;
  }
  
  /**
   * Sets the property value for the given path
   * 
   * @param bean
   *                the bean to set the property for
   * @param path
   *                the search path to set the value for
   * @param value
   *                the new property value
   */
  private void setProperty(Object bean, String path, Object value) {

    
    if (bean == null) {
      throw new IllegalArgumentException("bean is null");
    }

    
    int dotIndex = path.indexOf('.');
    if (dotIndex == -1) {
      boolean success = false;
      try {
        String propertyName = path;
        String methodName = "set" + capitalizeString(propertyName);
        Method[] methods = bean.getClass().getMethods();
        for (Method method : methods) {
          Class<?>[] paramTypes = method.getParameterTypes();
          // The first one-argument method with the matching name wins, regardless of its type.
          // With overloads, the order from getMethods decides which one.
          if (method.getName().equals(methodName) && paramTypes.length == 1) {
            
            
            method.invoke(bean, mapValueToType(value,paramTypes[0]));
            success = true;
            break;
          }
        }
      } catch (Exception e) {
        throw new RuntimeException(e.getMessage(), e);
      }
      if (!success) {
        throw new RuntimeException("no setter method found for property '" + path + "' on bean: "
            + bean);
      }
    } else {
      String name = path.substring(0, dotIndex);
      Object owner = getProperty(bean, name);
      if (owner == null) {
        throw new RuntimeException("property '" + name + "' not found on bean: " + bean);
      }
      setProperty(owner, path.substring(dotIndex + 1), value);
    }
  }
  
  
}
