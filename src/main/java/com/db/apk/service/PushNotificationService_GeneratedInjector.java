/*
 * Component contract that fills a PushNotificationService's injectable fields in one call.
 */
package com.db.apk.service;

public interface PushNotificationService_GeneratedInjector {
  void injectPushNotificationService(PushNotificationService pushNotificationService);
}
