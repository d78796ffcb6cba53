/*
 * These tests check how ZXingBarcodeFactory maps ZXing formats to Barcode types, and how
 * BarcodeTransformerChain applies its transformers in sequence.
 */
package com.pelmeria.android.component.scanner;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.pelmeria.scanner.zxing.ZXingBarcodeFactory;

import org.junit.Test;

/**
 * Scanned codes get the app's symbology, and transformers run in the order they were added.
 */
public class BarcodeRulesTest {

    @Test
    public void zxingFormatsMapToSymbologies() {
        assertEquals(Barcode.EAN13, ZXingBarcodeFactory.build("4006381333931", BarcodeFormat.EAN_13).getType());
        assertEquals(Barcode.CODABAR, ZXingBarcodeFactory.build("A123B", BarcodeFormat.CODABAR).getType());
        assertEquals(Barcode.QR, ZXingBarcodeFactory.build("http://x", BarcodeFormat.QR_CODE).getType());
        // AZTEC has no type of its own and maps to OTHER.
        assertEquals(Barcode.OTHER, ZXingBarcodeFactory.build("x", BarcodeFormat.AZTEC).getType());
    }

    @Test
    public void transformersRunInOrderAdded() {
        BarcodeTransformerChain chain = new BarcodeTransformerChain();
        chain.addBarcodeTransformer(append("1"));
        chain.addBarcodeTransformer(append("2"));
        // "x" gets "1" and then "2" appended, giving "x12". The opposite order would give "x21".
        assertEquals("x12", chain.transformBarcode(new Barcode("x", Barcode.OTHER)).getValue());
    }

    /**
     * The transformer changes the given barcode in place and returns that same object.
     */
    private static BarcodeTransformer append(final String suffix) {
        return new BarcodeTransformer() {
            @Override
            public Barcode transformBarcode(Barcode barcode) {
                barcode.setValue(barcode.getValue() + suffix);
                return barcode;
            }
        };
    }
}
