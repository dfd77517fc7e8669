/*
 * Content observer that rebuilds the notification each time the auto-rotate setting changes.
 * NotifyService registers it with the Handler made in onCreate and uses its resolver field to
 * unregister.
 */
package com.prisario.flashlight.service;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class RotationObserver extends ContentObserver {

	final NotifyService service;
	ContentResolver resolver;

	public RotationObserver(NotifyService notifyService, Handler handler) {
		super(handler);
		service = notifyService;
		resolver = service.getContentResolver();
	}

	public final void onChange(boolean selfChange, Uri uri) {
		super.onChange(selfChange, uri);
		NotifyService.showNotification(service, service.getApplicationContext());
	}
}
