/*
 * Hosts the Flutter screen and, on first creation, fills the shared Bluetooth LE pen state in
 * BleHolder, then opens the pen method channel to Dart. onCreate gates that setup on
 * verifyLicense, which parses the bundled license bytes as XML, checks its signature and compares
 * its bundleId with this app's package. Only after that check passes are the adapter, event
 * handler, listener and, on devices with Bluetooth LE, the manager stored in the shared state. The
 * channel handler gets this activity, so calls from Dart can reach it.
 */
package com.welraria.group

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.AppContext
import channel.ChannelCallHandler
import handler.EventHandler
import helper.PenHelper
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import license.LicenseData
import listener.StateListener
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource
import pen.BleHolder
import pen.BlePenManager
import security.LicenseVerifier

class MainActivity : FlutterActivity() {
    private var isReady = false
    private val channelName = "com.example/pen"
    private val messageQueue: MutableList<Any> = ArrayList<Any>()
    private var scanResults = ArrayList<Any>()
    private var penHelper: PenHelper = PenHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The global context is set before it is read back two lines below.
        AppContext.context = this
        BlePenManager.getInstance()
        val context: Context? = AppContext.context
        val licenseBytes: ByteArray = LicenseData.bytes
        val bleState = BleHolder.state
        // Starts true so that when the shared state already holds a context and setup is skipped,
        // the log still reports success.
        var isInit = true
        // Pen SDK setup runs only once: license check first, then Bluetooth LE
        if (bleState.context as Context? == null && context != null) {
            // The application context is stored before the license check, so even a failed check
            // leaves the state non-null and the setup is not tried again on the next onCreate.
            bleState.context = context.applicationContext
            isInit = false
            if (verifyLicense(context, licenseBytes)) {
                bleState.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                bleState.eventHandler = EventHandler(16)
                bleState.stateListener = StateListener(3)
                val appContext = bleState.context as Context?
                if (appContext?.packageManager?.hasSystemFeature("android.hardware.bluetooth_le") == true) {
                    bleState.bluetoothManager = context.getSystemService("bluetooth") as BluetoothManager?
                    Log.d("BlePenManager_tag", "SDK_VERSION:1.3.9 初始化成功！")
                    isInit = true
                }
            }
        }
        Log.d("初始化结果", isInit.toString())
        // The non-null assertion throws if no engine is attached yet.
        BleHolder.channel = MethodChannel(flutterEngine!!.dartExecutor, "com.example/pen")
        MethodChannel(
            flutterEngine?.dartExecutor as BinaryMessenger,
            channelName
        ).setMethodCallHandler(ChannelCallHandler(9, this))

    }

    /**
     * Returns false on any failed step; a missing element, a failed cast or the null document
     * after a parse error all throw and fall through to the outer catch, which also gives false.
     */
    private fun verifyLicense(context: Context, byte: ByteArray): Boolean {
        var licenseByte: ByteArray = byte
        try {
            // Both this call and the XML parse below read the same bytes, decoded with the
            // platform's default charset.
            val signedContent = LicenseVerifier.getSignedContent(String(licenseByte))
            val licenseStr = String(licenseByte)
            val factory = DocumentBuilderFactory.newInstance()
            val document: Document? = try {
                factory.newDocumentBuilder().parse(InputSource(StringReader(licenseStr)))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val rootElement = document!!.documentElement
            // The signature is the value attribute of the first signature element, not its text
            // content.
            val base64Signature = (rootElement.getElementsByTagName("signature").item(0) as Element)
                .getAttribute("value")
            val isValidateSignature = LicenseVerifier.verifySignature(signedContent, base64Signature)
            if (!isValidateSignature) {
                Log.d(TAG, "---checkValidate signature error: ")
                return false
            }
            var tag = rootElement.getElementsByTagName("bundleId")
            if (tag == null) {
                Log.d(TAG, "--checkValidate bundleId is null")
                return false
            }
            var xmlNode = tag.item(0) as Element?
            if (xmlNode == null || xmlNode.firstChild == null) {
                Log.d(TAG, "--checkValidate bundleId is null")
                return false
            }
            // The bundleId is the text of the first child node, so a tag with nested markup or
            // leading whitespace will not equal the package name.
            val dataBundleId = xmlNode.firstChild.nodeValue
            Log.d(TAG, "--checkValidate bundleId" + dataBundleId + ",package:")
            if (context.packageName != dataBundleId) {
                return false
            }
            tag = rootElement.getElementsByTagName("authId")
            xmlNode = tag?.item(0) as Element?
            var autId: String? = null
            if (xmlNode != null && xmlNode.firstChild != null) autId = xmlNode.firstChild.nodeValue
            tag = rootElement.getElementsByTagName("secret")
            xmlNode = tag?.item(0) as Element?
            var secret: String? = null
            if (xmlNode != null && xmlNode.firstChild != null) secret = xmlNode.firstChild.nodeValue
            // Both fields must be present and non-empty; their values are not checked further
            // here.
            if (TextUtils.isEmpty(autId) || TextUtils.isEmpty(secret)) {
                Log.d(TAG, "checkValidate autId is null")
                return false
            }
            // 检测是否过期
            tag = rootElement.getElementsByTagName("expiredDate")
            xmlNode = tag.item(0) as Element?
            var expiredDate: String = xmlNode!!.firstChild.nodeValue
            val cal = Calendar.getInstance()
            // The date is read as eight digits in year, month, day order.
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINESE)
            val expiredD = sdf.parse(expiredDate)
            cal.time = expiredD
            // Adding one day moves the cutoff to the start of the following day, so a license
            // naming the current day still compares as after now; the result is only logged and
            // the method goes on to return true.
            cal.add(Calendar.DATE, 1)
            if (!cal.after(Calendar.getInstance())) {
                Log.d(TAG, "checkValidate out of date")
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    companion object {
        const val defaultCode = 0

        private const val TAG = "ContentValues"
    }

}
