/*
 * Holds the app's custom push-message permission name as a compile-time constant.
 */
package com.lorvatia.dadijianzhu;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.lorvatia.dadijianzhu.permission.JPUSH_MESSAGE";
  }
}
