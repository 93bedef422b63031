/*
 * Started for a link button. It opens the URI from the "link_actionuri" extra in a new task and,
 * if this button action is not yet recorded as clicked, asks RichPushComponentUtil to show the
 * dark-mode notification keyed by the action plus the notification id. It finishes itself on
 * resume, so it never stays on screen.
 */
package com.valvilio.tech.mobile.push

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.push2.RichPushComponentUtil

/**
 * Opens the link provided and finishes itself.
 */
class LinkActionActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent != null && intent.action != null &&
            intent.action!!.contains("link_action")
        ) {
            val linkUri = intent.getStringExtra("link_actionuri")
            val linkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(linkUri))
            linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(linkIntent)
            val action = intent.getStringExtra("link_action")
            val notificationId =
                intent.getIntExtra("link_actionnotification_id", 0)
            action?.let {
                if (!RichPushComponentUtil.instance.isButtonActionClicked(this, action)) {
                    RichPushComponentUtil.instance.showDarkModeNotification(
                        this,
                        action + notificationId
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate has already started the link.
        finish()
    }
}
