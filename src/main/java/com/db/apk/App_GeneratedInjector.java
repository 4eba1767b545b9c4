/*
 * Lets the singleton component fill App's injected fields.
 */
package com.db.apk;

/**
 * Hilt_App casts generatedComponent() to this to inject App.
 */
public interface App_GeneratedInjector {
  void injectApp(App app);
}
