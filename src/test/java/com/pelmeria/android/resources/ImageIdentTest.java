package com.pelmeria.android.resources;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Identifiers are cache keys: equal images at equal sizes must meet under one ident, byte array
 * ids must survive their text form, and temporary ids must never meet a stored one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageIdentTest {

    @Test
    public void imageIdentsAreKeyedByIdAndSize() {
        // Width is passed before height, but the text names height first.
        Ident ident = ResourceUtil.buildImageIdent(12, 200, 100);
        assertEquals("12_height=100&width=200", ident.getIdentifier());
        // Equal arguments give equal idents, so the same image at the same size meets one cache
        // entry.
        assertEquals(ident, ResourceUtil.buildImageIdent(12, 200, 100));
        assertNotEquals(ident, ResourceUtil.buildImageIdent(12, 100, 100));

        // The fallback size names the variant that the same image is stored under.
        ident.setFallbackVariant(ResourceUtil.buildImageVariant(100, 50));
        // With the fallback set, the ident equals the one built for the 100x50 variant of image
        // 12.
        assertEquals(new Ident32WithArgs(12, ident.getFallbackVariant()), ResourceUtil.buildImageIdent(12, 100, 50));
    }

    @Test
    public void byteArrayIdsSurviveTheirBase64FormAndTempIdsAreUnique() {
        // Includes a zero byte and a byte above 0x7f, so signed bytes must survive the text form.
        byte[] bytes = { 0, 1, (byte) 0xfe, 42 };
        IdentByteArray ident = new IdentByteArray(bytes);
        assertArrayEquals(bytes, new IdentByteArray(ident.getIdentifier()).getBytes());

        // Two temporary idents are never equal, even to each other.
        assertFalse(new IdentTemp().equals(new IdentTemp()));
    }
}
