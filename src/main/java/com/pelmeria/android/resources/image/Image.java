/*
 * Holds an image as encoded bytes, which are serialized, together with a cached Bitmap that is
 * decoded on demand. getBitmap decodes the bytes on first use and converts the result to
 * ARGB_8888. setBitmap goes the other way and re-encodes a bitmap to refill the bytes.
 */
package com.pelmeria.android.resources.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Image {
	
    @SerializableField(position=0, type=26)
	private byte[] _data;
    
    /**
     * Carries no serialization annotation; it is rebuilt from _data by getBitmap.
     */
    private Bitmap _bitmap;
    
    @Override
    public String toString() {
    	// Reports 0 bytes when _data is null.
    	return "Image: size=" + ((_data != null) ? _data.length : 0) + " bytes";
    }
    
    public Bitmap getBitmap() {
    	// A failed decode or conversion leaves _bitmap null and returns null, so the next call
    	// tries again.
    	if (_bitmap == null) {
    		if (_data != null) {
    			_bitmap = BitmapFactory.decodeByteArray(_data, 0, _data.length);    			
    			if (_bitmap == null)
    				Log.e("IFXShop", "Error: could not decode bitmap");
    			else {
    			    _bitmap = reconfigBitmap(_bitmap);
    			    if (_bitmap == null)
    			    	Log.e("IFXShop", "Error: could not reconfigure bitmap");
		        }
    		}
    		else Log.w("IFXShop", "image data is null");
    	}
    	return _bitmap;
    }
    
    public byte[] getData() {
    	return _data;
    }
    
    public void initWithByteArray(byte[] data) throws IOException {
    	// Stores the bytes for serialization and decodes the bitmap from them.
    	_data = data;
    	// Unlike getBitmap, this skips the ARGB_8888 conversion. If decoding fails, the cache
    	// stays null and getBitmap retries later. Null data throws a NullPointerException.
    	_bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    }
    
    public void setBitmap(Bitmap bitmap) {
    	ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Always JPEG at quality 100, so any alpha channel is lost in _data while the cached
		// bitmap keeps it.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		_data = stream.toByteArray();
    	try {
			stream.close();
		} catch (IOException e ) {
			e.printStackTrace();
			Log.e("IFXShop", "Error closing bitmap stream " + e.getMessage());
		}
    	_bitmap = bitmap;
    }
    
    // private
    
    private Bitmap reconfigBitmap(Bitmap bitmap) {
	    Bitmap result = bitmap;
		if (bitmap != null && bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
			// The copy is immutable because the second argument is false.
			result = bitmap.copy(Bitmap.Config.ARGB_8888, false);
			// The original is recycled, so the caller must drop its reference and use only the
			// returned copy.
			bitmap.recycle();
		}
	    return result;
	}
    
}
