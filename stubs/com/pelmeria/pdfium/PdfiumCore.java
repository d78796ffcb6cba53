// Stand-in for the maker's PDF renderer (com.pelmeria.pdfium), which is not rebuilt: it renders
// no PDF content. The pages are entries of the catalog's zip file; each page is drawn as a plain
// placeholder of the page's size (its /MediaBox, A4 where none can be read) with its page number.
package com.pelmeria.pdfium;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.SparseArray;

import com.pelmeria.pdf.BitmapHolder;
import com.pelmeria.pdf.PdfCore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PdfiumCore implements PdfCore {

	private static final PointF A4 = new PointF(595f, 842f);

	private static final Pattern MEDIA_BOX = Pattern.compile(
			"/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");

	private int _numPages;
	private ZipFile _zipFile;
	private String _pagePathTemplate;
	private SparseArray<PointF> _pageSizes = new SparseArray<PointF>();

	/**
	 * @param path the catalog's zip file; it must open.
	 * @param pagePathTemplate entry of a page's PDF, %d being the page index.
	 */
	public PdfiumCore(int numPages, String path, String pagePathTemplate) throws Exception {
		_numPages = numPages;
		_zipFile = new ZipFile(path);
		_pagePathTemplate = pagePathTemplate;
	}

	@Override public void cancelDraw(int pageIndex) {
	}

	@Override public int countPages() {
		return _numPages;
	}

	@Override public void destroy() {
		try {
			_zipFile.close();
		} catch (Exception e) {
			// nothing left to release
		}
	}

	@Override public Bitmap drawPage(int pageIndex, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(patchW, 1), Math.max(patchH, 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-patchX, -patchY);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
		canvas.drawRect(0, 0, pageW, pageH, paint);
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f);
		canvas.drawRect(1, 1, pageW - 1, pageH - 1, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(Math.max(pageW / 8f, 8f));
		canvas.drawText(String.valueOf(pageIndex + 1), pageW / 2f, pageH / 2f, paint);
		return bitmap;
	}

	@Override public synchronized PointF getPageSize(int pageIndex) {
		PointF size = _pageSizes.get(pageIndex);
		if (size == null) {
			size = readMediaBox(pageIndex);
			_pageSizes.put(pageIndex, size);
		}
		return size;
	}

	@Override public Bitmap updatePage(BitmapHolder bitmapHolder, int pageIndex, int pageW, int pageH,
			int patchX, int patchY, int patchW, int patchH) {
		return drawPage(pageIndex, pageW, pageH, patchX, patchY, patchW, patchH);
	}

	private PointF readMediaBox(int pageIndex) {
		try {
			ZipEntry entry = _zipFile.getEntry(String.format(Locale.ROOT, _pagePathTemplate, pageIndex));
			if (entry != null) {
				InputStream in = _zipFile.getInputStream(entry);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
				in.close();
				Matcher matcher = MEDIA_BOX.matcher(new String(out.toByteArray(), "ISO-8859-1"));
				if (matcher.find()) {
					float width = Float.parseFloat(matcher.group(3)) - Float.parseFloat(matcher.group(1));
					float height = Float.parseFloat(matcher.group(4)) - Float.parseFloat(matcher.group(2));
					if (width > 0 && height > 0) {
						return new PointF(width, height);
					}
				}
			}
		} catch (Exception e) {
			// unreadable pages get the default size
		}
		return new PointF(A4.x, A4.y);
	}
}
