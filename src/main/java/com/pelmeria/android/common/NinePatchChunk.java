/*
 * Converts the binary nine-patch chunk into div, color and padding fields and back. deserialize
 * reads a one-byte flag, three one-byte counts, seven ints and then the three int arrays in that
 * order. serialize writes the same layout, and both use native byte order, so serialize's output
 * reads back through deserialize on the same device.
 */
package com.pelmeria.android.common;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk { 
	public int[] divX;
	public int[] divY;
	public int[] color;
	public Rect padding = new Rect();

	public int divXPtr;
	public int divYPtr;
	public int colorPtr;
	
	public static final int NO_COLOR = 0x00000001;
	public static final int TRANSPARENT_COLOR = 0x00000000; 
	
	public static NinePatchChunk deserialize(byte[] chunk) {
		ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());

		byte wasSerialized = buffer.get();
		// A zero flag yields null instead of a chunk.
		if (wasSerialized == 0) return null;

		NinePatchChunk data = new NinePatchChunk();
		data.divX = new int[buffer.get()];
		data.divY = new int[buffer.get()];
		data.color = new int[buffer.get()];

		// Both div counts must be non-zero and even, e.g. a count of 3 throws RuntimeException;
		// the color count is not checked.
		checkDivCount(data.divX.length); 
		checkDivCount(data.divY.length);
		
		data.divXPtr = buffer.getInt();
		data.divYPtr = buffer.getInt();
		
		data.padding.left = buffer.getInt();
		data.padding.right = buffer.getInt();
		data.padding.top = buffer.getInt();
		data.padding.bottom = buffer.getInt();
		
		data.colorPtr = buffer.getInt();

		readIntArray(data.divX, buffer);
		readIntArray(data.divY, buffer);
		readIntArray(data.color, buffer);

		return data;
	}
	
	private static void checkDivCount(int length) {
		if (length == 0 || (length & 0x01) != 0) {
			throw new RuntimeException("invalid nine-patch: " + length);
		}
	}

	private static void readIntArray(int[] data, ByteBuffer buffer) {
		int N = data.length;
		for (int i = 0; i < N; i++) {
			data[i] = buffer.getInt();
		}
	}

	private static void writeIntArray(int[] data, ByteBuffer buffer) {
		int N = data.length;
		for (int i = 0; i < N; i++) {
			buffer.putInt(data[i]);
		}
	}
	
	/**
	 * Counts are written as single bytes and deserialize reads them back as signed bytes, so each
	 * array must hold at most 127 entries to round-trip.
	 */
	public byte[] serialize() {
		// 所需字节长: 32 字节头部 + 每个 int 数据 4 字节 (divX + divY + color)
		int chunkSize = (divX.length + divY.length + color.length) * 4 + 32;
		ByteBuffer chunk = ByteBuffer.allocate(chunkSize).order(ByteOrder.nativeOrder());
	
		// 第一段:[0，已序列化标志]
		chunk.put((byte) 0x01);
		
		// 第二段:[1，divX 数量]
		chunk.put((byte) divX.length); 
		
		// 第三段:[2，divY 数量]
		chunk.put((byte) divY.length);
		
		// 第四段:[3，颜色段的数量]
		chunk.put((byte) color.length);
		
		// 第五段:[4-7，divX 指针]
		chunk.putInt(divXPtr);
		
		// 第六段:[8-11，divY 指针]
		chunk.putInt(divYPtr);
		
		// 第七段:[12-15，左边距]
		chunk.putInt(padding.left);
		
		// 第八段:[16-19，右边距]
		chunk.putInt(padding.right);
		
		// 第九段:[20-23，上边距]
		chunk.putInt(padding.top);
		
		// 第十段:[24-27，下边距]
		chunk.putInt(padding.bottom);
		
		// 第十一段:[28-31，颜色指针]
		chunk.putInt(colorPtr);
		
		// 接下来:缩放坐标数据
		writeIntArray(divX, chunk);
		writeIntArray(divY, chunk);
		
		// 最后:每段颜色数据
		writeIntArray(color, chunk);
		
		// Returns the whole backing array, which is exactly chunkSize bytes since every byte is
		// written.
		return chunk.array();
	}
}
