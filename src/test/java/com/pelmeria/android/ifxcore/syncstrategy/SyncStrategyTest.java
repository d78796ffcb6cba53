/*
 * Checks the bytes each sync strategy writes and the strategies a new resource starts with. Each
 * strategy is serialised through a BufferedResourceWriter, and its bytes are compared. Most write
 * only their id byte; the incremental-delete strategy adds an int after it.
 */
package com.pelmeria.android.ifxcore.syncstrategy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.serialization.BufferedResourceWriter;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.geolocation.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The strategies are handed to the sync engine in their written form; a resource that sets none
 * is not synced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncStrategyTest {

    /**
     * Serialises one strategy into a fresh buffer and returns exactly the bytes it wrote.
     */
    private static byte[] written(SyncStrategy strategy) throws Exception {
        BufferedResourceWriter writer = new BufferedResourceWriter();
        strategy.serialize(writer);
        return writer.toByteArray();
    }

    @Test
    public void strategiesAreWrittenAsTheirIdsAndNoSyncIsTheDefault() throws Exception {
        // Each strategy is obtained from its getStrategy, and a single id byte is its whole
        // written form.
        assertArrayEquals(new byte[] { SyncStrategy.ID_NONE }, written(SyncStrategyNoSync.getStrategy()));
        assertArrayEquals(new byte[] { SyncStrategy.ID_CLEAR }, written(SyncStrategyClear.getStrategy()));
        assertArrayEquals(new byte[] { SyncStrategy.ID_FULL }, written(SyncStrategyFull.getStrategy()));
        assertArrayEquals(new byte[] { SyncStrategy.ID_DIFF }, written(SyncStrategyDiff.getStrategy()));
        // 5000 = 0x1388, little-endian after the id.
        assertArrayEquals(new byte[] { SyncStrategy.ID_INCR_DEL, (byte) 0x88, 0x13, 0, 0 },
                written(SyncStrategyIncrDel.getStrategy(5000)));

        // No strategy is passed when the resource is built, so both of its strategies come from
        // the defaults.
        Resource resource = new Resource(ResourceId.STORE, "STORE", null, Ident.TYPE_INT32, Location.class);
        // assertSame shows the default is the very instance getStrategy returns, not an equal
        // copy.
        assertSame(SyncStrategyNoSync.getStrategy(), resource.getInitSyncStrategy());
        assertSame(SyncStrategyNoSync.getStrategy(), resource.getUpdateSyncStrategy());
    }
}
