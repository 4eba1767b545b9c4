/*
 * Component contract that sets a MainActivity's injectable fields; Hilt_MainActivity.inject calls
 * it once.
 */
package com.db.apk.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
