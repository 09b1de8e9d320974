// Stand-in for the com.talvazo OTA SDK (not served): the constant the app reads.
package com.talvazo.bessdk;

import java.util.UUID;

public final class BesSdkConstants {
    /** The earbuds' OTA service on the classic link (this stand-in's own value). */
    public static final UUID BES_OTA_SERVICE_OTA_UUID = UUID.fromString("5d1e0f6a-9b42-4c83-a7d5-0e3b6c2f8a91");

    private BesSdkConstants() {
    }
}
