/*
 * String callbacks chosen by kind: kind 0 shows a toast with the HTTP DNS IP resolved for the
 * string, and kind 1 checks a host entry and registers it as a Cronet QUIC hint.
 */
package unnamed

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.network.util.CronetSupport
import com.dalveren.filepreview.isValidDomain

class StringActionLambda(private val kind: Int) : (String) -> Unit {

    override fun invoke(s: String) {
        when (kind) {
            0 -> {
                ToastManager.instance.showIconToast(
                    AppKitTools.resolveHttpDnsIp(s) ?: "not present",
                    null
                )
            }
            1 -> {
                // A bare domain such as example.com becomes the hint example.com,0,0.
                val hostList = s.split(",")
                if (hostList.size == 1 && isValidDomain(s)) {
                    CronetSupport.addCronetQuicHint(
                        String.format("%s,0,0", s)
                    )
                } else if (hostList.size == 3) {
                    if (isValidDomain(hostList[0])) {
                        CronetSupport.addCronetQuicHint(s)
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        val logInstance = StringActionLambda(0)
        val hostCheckInstance = StringActionLambda(1)
    }
}
