// Stand-in for a StartApp SDK helper (not served by any registry): picks the cell that the
// telephony helpers read.
package com.startapp.b.a;

import android.telephony.CellInfo;

import java.util.List;

public final class a_2 {
    /** The cell the device is registered on, or null when it is registered on none. */
    public static CellInfo b(List<CellInfo> cells) {
        for (CellInfo cell : cells) {
            if (cell.isRegistered()) {
                return cell;
            }
        }
        return null;
    }
}
