/*
 * Robolectric tests that load the TelephonyManager shadow with cell data and assert the numbers
 * that g_2.a and g_2.b are expected to give back. The cases are registered and unregistered GSM
 * cells, a CDMA cell, no cell list at all, and cell locations set on the shadow.
 */
package com.quanerio.OnlyFruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.telephony.CellIdentityCdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.startapp.truenet.a.g_2;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;

/** The serving cell's id and location area code. */
@RunWith(RobolectricTestRunner.class)
public class CellTest {
    /**
     * The manager comes from the Robolectric application, so shadowOf can set what it reports.
     */
    private final TelephonyManager manager = (TelephonyManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.TELEPHONY_SERVICE);

    /**
     * registered sets CellInfo.isRegistered; the identity carries only the given cid and lac.
     */
    private static CellInfo gsm(boolean registered, int cid, int lac) {
        return CellInfoGsmBuilder.newBuilder().setRegistered(registered)
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setCid(cid).setLac(lac).build()).build();
    }

    @Test
    public void theRegisteredCellGivesItsIdAndAreaCode() {
        // The unregistered cell is listed first, yet 42 and 7, the registered cell's values, are
        // expected, so list order alone does not decide.
        shadowOf(manager).setAllCellInfo(Arrays.asList(gsm(false, 1, 2), gsm(true, 42, 7)));
        assertEquals(42, g_2.a(manager));
        assertEquals(7, g_2.b(manager));

        CellInfoCdma cdma = new CellInfoCdma();
        cdma.setRegistered(true);
        // The expected 99 is the third constructor argument, and b is expected to give -1 for this
        // cell.
        cdma.setCellIdentity(new CellIdentityCdma(3, 4, 99, 0, 0, "op", "op"));
        shadowOf(manager).setAllCellInfo(Arrays.<CellInfo>asList(cdma));
        assertEquals(99, g_2.a(manager));
        assertEquals("a CDMA cell has no area code", -1, g_2.b(manager));
    }

    @Test
    public void withoutCellInfoTheLegacyLocationServesOrMinusOne() {
        // With a null list and no cell location, both are expected to give -1. The GsmCellLocation
        // then supplies lac 5 and cid 77.
        shadowOf(manager).setAllCellInfo(null);
        assertEquals(-1, g_2.a(manager));
        assertEquals(-1, g_2.b(manager));
        GsmCellLocation gsm = new GsmCellLocation();
        gsm.setLacAndCid(5, 77);
        shadowOf(manager).setCellLocation(gsm);
        assertEquals(77, g_2.a(manager));
        assertEquals(5, g_2.b(manager));

        // A list holding only an unregistered cell leads to the CdmaCellLocation's baseStationId
        // of 12 being expected.
        shadowOf(manager).setAllCellInfo(Arrays.asList(gsm(false, 1, 2)));
        Bundle bundle = new Bundle();
        bundle.putInt("baseStationId", 12);
        shadowOf(manager).setCellLocation(new CdmaCellLocation(bundle));
        assertEquals("no registered cell", 12, g_2.a(manager));
        assertEquals(-1, g_2.b(manager));

        // A null manager is expected to throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> g_2.a(null));
    }
}
