/*
 * Reads the serving cell's ID and location area code from a TelephonyManager. On API 26 and up,
 * each method takes the CellInfo that a_2.b returns from getAllCellInfo and reads its GSM or CDMA
 * identity. A null list, no result, another network type or a lower API level falls back to
 * getCellLocation. The fallbacks return -1 when the location type carries no value.
 */
package com.startapp.truenet.a;

import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.startapp.b.a.a_2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class g_2 {

    public static final int a(TelephonyManager $this$cellId){
        // Throws if the manager is null, before any telephony call.
        Intrinsics.checkParameterIsNotNull($this$cellId, "$this$cellId");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<CellInfo> allCellInfo = $this$cellId.getAllCellInfo();
            // A null list leaves select null, which fails both instanceof tests and falls back.
            CellInfo select = allCellInfo != null ? a_2.b(allCellInfo) : null;
            if (select instanceof CellInfoGsm) {
                CellIdentityGsm cellIdentity = ((CellInfoGsm)select).getCellIdentity();
                Intrinsics.checkExpressionValueIsNotNull(cellIdentity, "info.cellIdentity");
                return cellIdentity.getCid();
            }
            if (select instanceof CellInfoCdma) {
                CellIdentityCdma cellIdentity = ((CellInfoCdma)select).getCellIdentity();
                Intrinsics.checkExpressionValueIsNotNull(cellIdentity, "info.cellIdentity");
                // CDMA has no cell ID, so the base station ID fills that role.
                return cellIdentity.getBasestationId();
            }
            return legacyCellId($this$cellId);
        }
        return legacyCellId($this$cellId);
    }

    /**
     * Only GSM carries a LAC here. CDMA and other types fall back to legacyCellLac, which also
     * yields -1 for CDMA.
     */
    public static final int b(TelephonyManager $this$cellLac){
        Intrinsics.checkParameterIsNotNull($this$cellLac, "$this$cellLac");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<CellInfo> allCellInfo = $this$cellLac.getAllCellInfo();
            CellInfo select = allCellInfo != null ? a_2.b(allCellInfo) : null;
            if (select instanceof CellInfoGsm) {
                CellIdentityGsm cellIdentity = ((CellInfoGsm)select).getCellIdentity();
                Intrinsics.checkExpressionValueIsNotNull(cellIdentity, "info.cellIdentity");
                return cellIdentity.getLac();
            }
            return legacyCellLac($this$cellLac);
        }
        return legacyCellLac($this$cellLac);
    }

    /**
     * Handles GSM and CDMA; a null location fails both instanceof tests and gives -1.
     */
    private static final int legacyCellId(TelephonyManager manager) {
        int n;
        CellLocation it = manager.getCellLocation();
        if (it instanceof GsmCellLocation) {
            n = ((GsmCellLocation)it).getCid();
        } else if (it instanceof CdmaCellLocation) {
            n = ((CdmaCellLocation)it).getBaseStationId();
        } else {
            n = -1;
        }
        return n;
    }

    /**
     * A null result from getCellLocation fails the instanceof test and also gives -1.
     */
    private static final int legacyCellLac(TelephonyManager manager) {
        int n;
        CellLocation it = manager.getCellLocation();
        if (it instanceof GsmCellLocation) {
            n = ((GsmCellLocation)it).getLac();
        } else {
            n = -1;
        }
        return n;
    }

}
