package hearingaid.ble.core.connection.support.priority;

import android.bluetooth.le.ScanResult;

import com.demant.ble.domain.VendorBrand;

/** Tells an aid's brand from its scan record. */
public interface ScanOperationProvider {
    /** VendorBrand.UNKNOWN without a scan result; never null. */
    VendorBrand getBrand(ScanResult scanResult);
}
