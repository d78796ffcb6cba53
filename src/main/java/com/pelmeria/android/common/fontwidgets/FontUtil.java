/*
 * Applies TrueType fonts from the fonts folder of the app's assets to text views, picking a bold,
 * italic or bold-italic variant to match the view's current typeface. A font name maps to
 * fonts/<name>.ttf. The default name comes from the typeFace string resource, and a per-view name
 * from the FontTextView typeFace attribute. setViewTypeFace walks a view tree and applies the font
 * to every TextView in it.
 */
package com.pelmeria.android.common.fontwidgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

import java.io.IOException;

public class FontUtil {

	private static final String FONT_FILE = "fonts/%s.ttf";

	public static void setTypeFace(Context context, TextView txt) {
		
		if (context != null && txt != null) {
			try {
				final String fontName = context.getResources().getString(R.string.typeFace);
				
				setTypeFace(context, txt, fontName);
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns true only when a font asset was found and set. Variants are tried from most to least
	 * specific, each probed by opening and closing the asset: for a bold-italic view and name
	 * Sans, it tries Sans-BoldItalic, then Sans-Bold, then Sans-Italic, then Sans.
	 */
	public static boolean setTypeFace(Context context, TextView txt, String fontName) {
		
		boolean fontFound = false;
		
		if (context != null && txt != null) {
			boolean isBold = false;
			boolean isItalic = false;
			
			if(txt.getTypeface() != null) {
				isBold = txt.getTypeface().isBold();
				isItalic = txt.getTypeface().isItalic();
			}
			
			AssetManager mg = txt.getResources().getAssets();

			if (isBold && isItalic && !fontFound) {
				String newFont = fontName; 
				// The contains check keeps a name that already carries the suffix from getting it
				// twice.
				if(!newFont.contains("-BoldItalic")) {
					newFont += "-BoldItalic";
				}
				
				try {
					mg.open(String.format(FONT_FILE, newFont)).close();
					fontFound = true;
					fontName = newFont;
				} catch (IOException e) {}
			}

			if (isBold && !fontFound) {
				String newFont = fontName; 
				if(!newFont.contains("-Bold")) {
					newFont += "-Bold";
				}
				
				try {
					mg.open(String.format(FONT_FILE, newFont)).close();
					fontFound = true;
					fontName = newFont;
				} catch (IOException e) {}
			}
			
			if (isItalic && !fontFound) {
				String newFont = fontName; 
				if(!newFont.contains("-Italic")) {
					newFont += "-Italic";
				}
				
				try {
					mg.open(String.format(FONT_FILE, newFont)).close();
					fontFound = true;
					fontName = newFont;
				} catch (IOException e) {}
			}
			
			if (!fontFound) {
				try {
					mg.open(String.format(FONT_FILE, fontName)).close();
					fontFound = true;
				} catch (IOException e) {}
			}
			
			if(fontFound) {
				try {
					// If building the Typeface throws a RuntimeException, the view keeps its old
					// font and false is returned.
					Typeface tf = Typeface.createFromAsset(context.getResources().getAssets(), String.format(FONT_FILE, fontName));
					txt.setTypeface(tf);
				} catch (RuntimeException rex) {
					fontFound = false;
				}
			}
		} 
		
		return fontFound;
	}
	
	/**
	 * A typeFace attribute on the view wins only if its font was found; otherwise the default from
	 * the string resource is applied.
	 */
	public static void setTypeFont(Context context, TextView txt, AttributeSet attrs) {
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
		boolean overridenLocally = false;
		if (typedArray != null) {
			final int N = typedArray.getIndexCount();
			for(int i = 0; i < N; i++) {
				int attr = typedArray.getIndex(i);
				if (attr == R.styleable.FontTextView_typeFace) {
					overridenLocally = setTypeFace(context, txt, typedArray.getString(attr));
				}
			}
		}
		typedArray.recycle();
		
		if(!overridenLocally) {
			setTypeFace(context, txt);
		}
	}
	
	public static void setViewTypeFace(Context context, View view, String fontName) {
		ViewGroup group = null;

		try {
			// A failed cast marks a leaf view. Leaves that are not TextViews are skipped by the
			// second catch.
			group = (ViewGroup)view;
		} catch (ClassCastException ec) {
		}
		
		if (group == null) {
			try {
				// A null name means the default from the typeFace string resource.
				if (fontName == null) {
					setTypeFace(context, (TextView) view);
				} else {
					setTypeFace(context, (TextView) view, fontName);
				}
			} catch (ClassCastException ec) {
			}
		} else {
			for (int i = 0; i < group.getChildCount(); i++) {
				setViewTypeFace(context, group.getChildAt(i), fontName);
			}
		}
	}

}
