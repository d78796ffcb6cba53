/*
 * Wraps another PdfCore and keeps rendered full-page bitmaps in the resource manager's
 * cached-image store, keyed by book id and page index. Every call except drawPage is forwarded
 * unchanged. drawPage first tries a synchronous load from the store, then falls back to the
 * wrapped core and writes the fresh full-page render back with a synchronous store. Load and store
 * failures are caught and logged, so rendering still goes ahead when the cache cannot be used.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.image.Image;
import com.pelmeria.pdf.BitmapHolder;
import com.pelmeria.pdf.PdfCore;

public class CachingPdfCore implements PdfCore {

	private static final boolean LOG_DEBUG = false;

	private PdfCore _core;
	private  ResourceManager _rm;
	/**
	 * The book id is captured once at construction and forms the first part of every cache key.
	 */
	private int _bookId;

	public CachingPdfCore(PdfCore core, ResourceManager rm, Book book) {
		_core = core;
		_rm = rm;
		_bookId = book.getId();
	}

	@Override public void cancelDraw(int pageIndex) { _core.cancelDraw(pageIndex); }

	@Override public int countPages() { return _core.countPages(); }

	@Override public void destroy() { _core.destroy(); }

	/**
	 * The cache key ignores size and patch, so only full-page requests use the cache, and a cached
	 * bitmap is returned only when its dimensions match the requested page size.
	 */
	@Override public Bitmap drawPage(int pageIndex, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH) {
		Bitmap result;
		// A request counts as full-page only when the patch covers the whole page, e.g. page
		// 600x800 with patch (0,0,600,800). A patch such as (0,0,300,800) skips the cache entirely
		// and is neither loaded nor stored.
		boolean fullPage = patchX == 0 && patchY == 0 && patchW == pageW && patchH == pageH;
		Image cachedImage = fullPage ? loadCachedImageSynchronously(_bookId, pageIndex) : null;
		if (cachedImage != null && (cachedImage.getBitmap() == null
				|| cachedImage.getBitmap().getWidth() != pageW || cachedImage.getBitmap().getHeight() != pageH)) {
			cachedImage = null;
		}
		// On a miss, a size mismatch or a failed load the page is rendered by the wrapped core and,
		// for a full page, then stored; a failed store is only logged.
		if (cachedImage == null) {
			result = _core.drawPage(pageIndex, pageW, pageH, patchX, patchY, patchW, patchH);
			if (fullPage) {
				cachedImage = new Image();
				cachedImage.setBitmap(result);
				storeCachedImageSynchronously(_bookId, pageIndex, cachedImage);
			}
		} else {
			result = cachedImage.getBitmap();
		}

		return result;
	}

	@Override public PointF getPageSize(int pageIndex) { return _core.getPageSize(pageIndex); }

	@Override public Bitmap updatePage(BitmapHolder bitmapHolder, int pageIndex, int pageW, int pageH,
			int patchX, int patchY, int patchW, int patchH) {

		// Partial updates always go to the wrapped core and never read or write the cache.
		return _core.updatePage(bitmapHolder, pageIndex, pageW, pageH, patchX, patchY, patchW, patchH);
	}

	/**
	 * Builds the key text from book id and page index, e.g. book 12 and page 3 give 12_p=3, while
	 * a negative page index leaves just 12_.
	 */
	private Ident createCachedImageIdent(int resourceType, int bookId, int pageIndex) {
		StringBuilder identBuilder = new StringBuilder();
		identBuilder.append(bookId);
		identBuilder.append("_");

		if (pageIndex >= 0) {
			identBuilder.append("p=");
			identBuilder.append(pageIndex);
		}

		return new Ident32WithArgs(identBuilder.toString());
	}

	private Image loadCachedImageSynchronously(int bookId, int pageIndex) {
		Image image = null;
		Ident localImageIdent = createCachedImageIdent(ResourceId.CACHED_IMAGE, bookId, pageIndex);
		try {
			// Any exception from the resource manager leaves the result null, which drawPage
			// treats as a cache miss.
			image = (Image)_rm.loadInstanceSynchronously(ResourceId.CACHED_IMAGE, localImageIdent);
		} catch (Exception e) {
			Log.e("IFXShop", "Could not load Cached Image: " + e.getMessage(), e);
		}
		return image;
	}


	private void storeCachedImageSynchronously(int bookId, int pageIndex, Image cachedImage) {
		Ident localImageIdent = createCachedImageIdent(ResourceId.CACHED_IMAGE, bookId, pageIndex);
		try {
			_rm.storeInstanceSynchronously(ResourceId.CACHED_IMAGE, localImageIdent, cachedImage);
		} catch (Exception e) {
			Log.e("IFXShop", "Could not store cached image info: " + e.getMessage(), e);
		}
	}
}
