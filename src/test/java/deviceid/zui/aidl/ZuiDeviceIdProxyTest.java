package deviceid.zui.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZuiDeviceIdProxyTest {
    /** The vendor's id service as the proxy sees it across Binder. */
    private static final class IdService extends Binder {
        boolean supported = true;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
            reply.writeNoException();
            switch (code) {
                case 1:
                    reply.writeString("device-id");
                    return true;
                case 3:
                    reply.writeInt(supported ? 1 : 0);
                    return true;
                case 5:
                    reply.writeString("id-for-" + data.readString());
                    return true;
                default:
                    return false;
            }
        }
    }

    @Test
    public void proxy_asks_the_vendor_service_for_the_device_ids() throws Exception {
        IdService service = new IdService();
        ZuiDeviceIdProxy proxy = new ZuiDeviceIdProxy(service);
        assertTrue(proxy.isSupported());
        assertEquals("device-id", proxy.getId());
        assertEquals("id-for-com.dalveren.ar", proxy.getIdWithArg("com.dalveren.ar"));
        service.supported = false;
        assertFalse(proxy.isSupported());
    }
}
