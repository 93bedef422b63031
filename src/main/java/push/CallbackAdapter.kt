/*
 * Each callback casts target back to the type its matching constructor received. Calling a
 * callback on an adapter built for another type therefore throws ClassCastException. The public
 * constructors only upcast their argument, so the one private field can hold a context, intent,
 * messaging instance, uploader, event store, push storage or home fragment.
 */
package push

import analytics.NotificationAnalytics
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import barcode.BarcodeScanAction
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.messaging.FirebaseMessaging
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import metrics.DroppedEvent
import pushclient.PushStorage
import store.EventStore
import sync.SyncGuard
import upload.Uploader

// One adapter class serves several callbacks; the target's type decides which one applies.
internal class CallbackAdapter private constructor(@JvmField val target: Any) : SyncGuard.CriticalSection<Any?>, EventStore.Function<Any?, Any?>, FirebaseInstanceIdInternal.NewTokenListener, OnCompleteListener<Any?>, OnSuccessListener<Any>, Toolbar.OnMenuItemClickListener {

  constructor(context: Context) : this(context as Any)

  constructor(intent: Intent) : this(intent as Any)

  constructor(messaging: FirebaseMessaging) : this(messaging as Any)

  constructor(uploader: Uploader) : this(uploader as Any)

  constructor(store: EventStore) : this(store as Any)

  constructor(storage: PushStorage) : this(storage as Any)

  constructor(fragment: HomeFragment) : this(fragment as Any)

  /**
   * Walks every remaining cursor row, reading column 0 as a count and column 1 as a message. Each
   * row is recorded as a dropped event for being too old, and the result is always null.
   */
  override fun processCursor(o: Any?): Any? {
    val store = target as EventStore
    val cursor = o as Cursor

    val encoding = EventStore.ENCODING
    while (cursor.moveToNext()) {
      val count = cursor.getInt(0)
      val message = cursor.getString(1)
      store.recordDroppedEvent(count, DroppedEvent.Reason.MESSAGE_TOO_OLD, message)
    }

    return null
  }

  /**
   * Resets the uploader's metrics store and returns null, since the guarded section yields no
   * value.
   */
  override fun execute(): Any? {
    (target as Uploader).metricsStore.resetMetrics()
    return null
  }

  override fun onNewToken(token: String) {
    val messaging = target as FirebaseMessaging
    FirebaseMessaging.m
    messaging.f(token)
  }

  /**
   * Logs the wrapped intent however the task ended; neither the task's result nor its exception is
   * read.
   */
  override fun onComplete(task: Task<Any?>) {
    NotificationAnalytics.logIntent(target as Intent?)
  }

  /**
   * The success value must be a String, and it overwrites whatever is stored under
   * "fcm.current_token".
   */
  override fun onSuccess(o: Any?) {
    val storage = target as PushStorage
    val fcmToken = o as String
    storage.putString("fcm.current_token", fcmToken)
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    val fragment = target as HomeFragment

    // The barcode item counts as handled even when a missing service, launcher, activity or
    // context stops the scan. Any other item returns false, leaving it to other handlers.
    var handled = false
    if (item.itemId == R.id.action_barcode) {
      val appComponent = fragment.appComponent
      val webViewService = fragment.webViewService
      // The scanner needs both services to be set up first
      if (appComponent != null && webViewService != null) {
        val barcodeLauncher = fragment.barcodeLauncher
        if (barcodeLauncher != null) {
          val activity = fragment.activity
          val context = fragment.context
          val block = BarcodeScanAction(barcodeLauncher, appComponent, webViewService)
          if (activity != null && context != null) {
            block.invoke(activity, context)
          }
        }
      }
      handled = true
    }

    return handled
  }
}
