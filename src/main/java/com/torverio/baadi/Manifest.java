/*
 * Holds the permission name string declared for this application package.
 */
package com.torverio.baadi;

public final class Manifest {
  public static final class permission {
    public static final String babcb = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.torverio.babcb";
  }
}
