/*
 * Static helpers that inflate one list-row layout, fill its text or image views and return the
 * row. Each inflates with a null parent, so the row comes back unattached and gets its layout
 * parameters from whoever adds it. Optional parts are hidden rather than removed: GONE for a
 * missing second line or icon, INVISIBLE for an unwanted button.
 */
package com.pelmeria.android.component.common.tableviewcells;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

public class TableCellUtil
{
  public static View buildCenteredTextCell(LayoutInflater layoutInflater, String text)
  {
    View view = layoutInflater.inflate(R.layout.list_item_centered_text, null);
    TextView textView = (TextView)view.findViewById(R.id.text);
    textView.setText(text);
    return view;
  }
  
  public static View buildIconTextCell(LayoutInflater layoutInflater, String text, int iconDrawable)
  {
    View view = layoutInflater.inflate(R.layout.list_item_icon_text, null);
    TextView textView = (TextView)view.findViewById(R.id.text);
    textView.setText(text);
    ImageView icon = (ImageView)view.findViewById(R.id.icon);
    // The icon is set as the view's background, not its image source, unlike buildImageCell.
    icon.setBackgroundResource(iconDrawable);
    return view;
  }
  
  public static View buildIconTextTwoLinesCell(LayoutInflater layoutInflater, String text1, String text2, int iconDrawable)
  {
    View view = layoutInflater.inflate(R.layout.list_item_icon_text_two_lines, null);
    TextView text1View = (TextView)view.findViewById(R.id.text1);
    text1View.setText(text1);
    TextView text2View = (TextView)view.findViewById(R.id.text2);
    // A null second line is set to GONE so it takes no space; an empty string is still set as text
    // and the view stays shown.
    if (text2 != null)
    {
      text2View.setText(text2);  
    }
    else
    {
      text2View.setVisibility(View.GONE);
    }
    ImageView icon = (ImageView)view.findViewById(R.id.icon);
    // A value of 0 counts as no drawable, so the icon is hidden instead of loading resource id 0.
    if (iconDrawable != 0)
    {
      icon.setBackgroundResource(iconDrawable);
    }
    else
    {
      icon.setVisibility(View.GONE);
    }
    return view;
  }
  
  public static View buildImageCell(LayoutInflater layoutInflater, int image)
  {
    View view = layoutInflater.inflate(R.layout.list_item_image, null);
    ImageView imageView = (ImageView)view.findViewById(R.id.image);
    imageView.setImageResource(image);
    return view;
  }
  
  public static View buildKeyValueCell(LayoutInflater layoutInflater, String key, String value, boolean hasButton)
  {
    View view = buildKeyValueCell(layoutInflater, key, value);
    // INVISIBLE keeps the space the button occupies, unlike GONE; the null check lets this work
    // with a layout that has no button view.
    if (hasButton == false)
    {
      View button = view.findViewById(R.id.button);
      if (button != null)
      {
        button.setVisibility(View.INVISIBLE);  
      }      
    }
    return view;
  }
  
  public static View buildKeyValueCell(LayoutInflater layoutInflater, String key, String value)
  {
    View view = layoutInflater.inflate(R.layout.list_item_key_value, null);
    TextView keyView = (TextView)view.findViewById(R.id.key);
    keyView.setText(key);
    TextView valueView = (TextView)view.findViewById(R.id.value);
    valueView.setText(value);
    return view;
  }
  
  public static View buildTextCell(LayoutInflater layoutInflater, String text)
  {
    View view = layoutInflater.inflate(R.layout.list_item_text, null);
    TextView textView = (TextView)view.findViewById(R.id.text);
    textView.setText(text);
    return view;
  }
  
  public static View buildTextSingleChoiceCell(LayoutInflater layoutInflater, String text)
  {
    // Reuses the plain text layout and puts a separately inflated radio button into its
    // widget_frame container.
    View view = layoutInflater.inflate(R.layout.list_item_text, null);
    TextView textView = (TextView)view.findViewById(R.id.text);
    textView.setText(text);
    
    ViewGroup widgetFrame = (ViewGroup)view.findViewById(R.id.widget_frame);
    RadioButton btn = (RadioButton) 
      layoutInflater.inflate(R.layout.radiobutton, null);
    // The fetched drawable is only tested; the button then gets it by resource id.
    Drawable d = view.getResources().getDrawable(R.drawable.radiobutton_drawable);
    if(d != null) 
    {
      btn.setButtonDrawable(R.drawable.radiobutton_drawable);
    }
    widgetFrame.addView(btn);
    return view;
  }
  
  public static View buildTextTwoLinesCell(LayoutInflater layoutInflater, String text1, String text2)
  {
    View view = layoutInflater.inflate(R.layout.list_item_text_two_lines, null);
    TextView text1View = (TextView)view.findViewById(R.id.text1);
    text1View.setText(text1);
    TextView text2View = (TextView)view.findViewById(R.id.text2);
    // Same rule as the icon variant: a null second line is hidden with GONE.
    if (text2 != null)
    {
      text2View.setText(text2);  
    }
    else
    {
      text2View.setVisibility(View.GONE);
    }
    
    return view;
  }
}
