/*
 * Reads the device's registered cells and turns at most two of them, one per active SIM slot, into
 * CellData for telemetry. collectCellInfo checks permissions and that a location provider is on,
 * then picks a cell for each slot and converts it with toCellData. On API 29 and up it also asks a
 * per-subscription TelephonyManager for fresh cell info, and CollectorCallback writes the answer
 * into the same primaryCellInfo and secondaryCellInfo fields. The result is always a two-element
 * list, primary first, with null for any slot left unread.
 */
package rat.telemetry

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthNr
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import app.core.ContextExtension.hasPermission

@SuppressLint("MissingPermission")
internal class CellInfoCollector(context: Context) {
    private val logger = RatLogger()
    private val appContext: Context = context.applicationContext
    private val telephonyManager =
        appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    private var primaryCellInfo: CellInfo? = null
    private var secondaryCellInfo: CellInfo? = null
    private val subscriptionManager =
        appContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager?

    fun collectCellInfo(): List<CellData?> {
        // Missing either permission gives two nulls without touching the telephony or location
        // services.
        val hasCellInfoPermissions = appContext.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) &&
                appContext.hasPermission(android.Manifest.permission.READ_PHONE_STATE)
        if (!hasCellInfoPermissions) {
            logger.debug("Cannot collect cell info as app does not have ACCESS_FINE_LOCATION &READ_PHONE_STATE permissions.")
            return listOf(null, null)
        }

        val locationManager =
            appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either the GPS or the network provider being on is enough; with both off the result is
        // two nulls.
        val isLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if (!isLocationEnabled) {
            return listOf(null, null)
        }

        // Only registered cells are kept; a null manager or cell list makes both picks below null.
        val cellInfoList = telephonyManager?.allCellInfo?.filter { it.isRegistered }
        // SIM slot 0 is the primary card, slot 1 the secondary one
        val primaryCellData = if (hasActiveSubscription(0)) {
            // The first registered cell stands for slot 0 and the last for slot 1, so with one
            // registered cell and two active SIMs both entries describe the same cell.
            primaryCellInfo = cellInfoList?.firstOrNull()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The refresh is asynchronous; the next line converts whatever primaryCellInfo
                // holds at that moment.
                requestCellInfoUpdate(0)
            }
            primaryCellInfo?.toCellData()
        } else {
            null
        }

        val secondaryCellData = if (hasActiveSubscription(1)) {
            secondaryCellInfo = cellInfoList?.lastOrNull()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                requestCellInfoUpdate(1)
            }
            secondaryCellInfo?.toCellData()
        } else {
            null
        }
        return listOf(primaryCellData, secondaryCellData)
    }

    fun hasActiveSubscription(simSlotIndex: Int): Boolean {
        // False when the subscription service is unavailable or the slot has no active
        // subscription.
        return subscriptionManager?.getActiveSubscriptionInfoForSimSlotIndex(simSlotIndex) != null
    }

    @Suppress("DEPRECATION")
    @RequiresApi(Build.VERSION_CODES.Q)
    private inner class CollectorCallback(private val slotIndex: Int) :
        TelephonyManager.CellInfoCallback() {
        override fun onCellInfo(cellInfo: MutableList<CellInfo>) {
            cellInfo.forEach {
                if (!it.isRegistered) {
                    return@forEach
                }
                when (slotIndex) {
                    0 -> primaryCellInfo = it
                    1 -> secondaryCellInfo = it
                }
                // A plain return leaves onCellInfo itself because forEach is inline, so only the
                // first registered cell is stored; a list with none leaves the field unchanged.
                return
            }
        }
    }

    fun requestCellInfoUpdate(simSlotIndex: Int) {
        // Without an active subscription in the slot, the id falls back to -1 and is still passed
        // to createForSubscriptionId.
        val activeSubId = subscriptionManager?.getActiveSubscriptionInfoForSimSlotIndex(simSlotIndex)?.subscriptionId ?: -1
        val subTelephonyManager = telephonyManager?.createForSubscriptionId(activeSubId)

        // Each request gets its own callback carrying the slot, delivered on the app's main
        // executor.
        subTelephonyManager?.requestCellInfoUpdate(
            appContext.mainExecutor,
            CollectorCallback(simSlotIndex)
        )
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Suppress("DEPRECATION")
    fun CellInfo.toCellData(): CellData? {
        return when (this) {
            is CellInfoCdma -> {
                val cellIdentity = this.cellIdentity
                CellData().apply {
                    // CDMA has no MCC or MNC, so the system id and network id fill those fields as
                    // decimal text.
                    mcc = cellIdentity.systemId.toString()
                    mnc = cellIdentity.networkId.toString()
                    cellId = if (cellIdentity.basestationId != Int.MAX_VALUE) cellIdentity.basestationId.toLong() else null
                }
            }
            is CellInfoWcdma -> {
                val cellIdentity = this.cellIdentity
                val cellSignalStrength = this.cellSignalStrength
                CellData().apply {
                    // Before API 28 the numeric codes are turned into text, so an unavailable code
                    // becomes "2147483647", which getMcc and getMnc map to null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mcc = cellIdentity.mccString
                        mnc = cellIdentity.mncString
                    } else {
                        mcc = cellIdentity.mcc.toString()
                        mnc = cellIdentity.mnc.toString()
                    }
                    cellId = if (cellIdentity.cid != Int.MAX_VALUE) cellIdentity.cid.toLong() else null
                    // These are copied as reported; of them, only lac has a getter that filters
                    // Int.MAX_VALUE.
                    psc = cellIdentity.psc
                    lac = cellIdentity.lac
                    dbm = cellSignalStrength.dbm

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Ec/No exists only from API 30, so on older devices ecNo stays null.
                        ecNo = cellSignalStrength.ecNo
                    }
                }
            }
            is CellInfoLte -> {
                val cellIdentity = this.cellIdentity
                val cellSignalStrength = this.cellSignalStrength
                CellData().apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mcc = cellIdentity.mccString
                        mnc = cellIdentity.mncString
                    } else {
                        mcc = cellIdentity.mcc.toString()
                        mnc = cellIdentity.mnc.toString()
                    }
                    cellId = if (cellIdentity.ci != Int.MAX_VALUE) cellIdentity.ci.toLong() else null
                    psc = cellIdentity.pci
                    lac = cellIdentity.tac
                    dbm = cellSignalStrength.rsrp

                    rsrq = cellSignalStrength.rsrq
                    rssnr = cellSignalStrength.rssnr
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        rssi = cellSignalStrength.rssi
                    }
                }
            }
            else -> {
                when {
                    // The TD-SCDMA and NR classes exist only from API 29, hence the version check
                    // beside each type test.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this is CellInfoTdscdma -> {
                        val cellIdentity = this.cellIdentity
                        val cellSignalStrength = this.cellSignalStrength
                        CellData().apply {
                            mcc = cellIdentity.mccString
                            mnc = cellIdentity.mncString
                            cellId = if (cellIdentity.cid != Int.MAX_VALUE) cellIdentity.cid.toLong() else null
                            lac = cellIdentity.lac
                            dbm = cellSignalStrength.rscp
                        }
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this is CellInfoNr -> {
                        // The getters are typed as the base identity and strength classes; if
                        // either is not the NR subclass, the cast yields null and so does the
                        // result.
                        val cellIdentity = this.cellIdentity as? CellIdentityNr
                        val cellSignalStrength = this.cellSignalStrength as? CellSignalStrengthNr
                        if (cellIdentity != null && cellSignalStrength != null) {
                            CellData().apply {
                                mcc = cellIdentity.mccString
                                mnc = cellIdentity.mncString
                                psc = cellIdentity.pci
                                cellId = cellIdentity.nci
                                lac = cellIdentity.tac
                                dbm = cellSignalStrength.ssRsrp
                                rsrq = cellSignalStrength.ssRsrq
                            }
                        } else {
                            null
                        }
                    }
                    else -> null
                }
            }
        }
    }
}
