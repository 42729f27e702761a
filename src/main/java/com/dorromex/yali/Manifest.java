/*
 * Exposes the app's push-message permission name as a compile-time string constant.
 */
package com.dorromex.yali;

public final class Manifest {

   public static final class permission {

     public static final String JPUSH_MESSAGE = "com.dorromex.yali.permission.JPUSH_MESSAGE";
   }
}
