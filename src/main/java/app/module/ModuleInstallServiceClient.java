/*
 * Supplies the service details a binder client base needs to reach the module install service: the
 * interface descriptor, the start action, the supported features and how a raw binder is wrapped.
 * The o and r overrides both return true, and f returns a fixed number.
 */
package app.module;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import connection.ConnectionCallbacks;
import connection.ConnectionFailedListener;

import moduleinstall.ModuleInstallFeatures;

import features.Feature;

import settings.ClientSettings;

public final class ModuleInstallServiceClient extends com.google.android.gms.common.internal.a_2 {

 @Override
 public final int f() {
  return 17895000;
 }

 @Override
 public final IInterface i(IBinder binder) {
  ModuleInstallProxy proxy;
  if (binder == null) {
   proxy = null;
  } else {
   IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
   proxy = localInterface instanceof ModuleInstallProxy ? (ModuleInstallProxy) localInterface
     : new ModuleInstallProxy(binder, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService", 0);
  }
  return proxy;
 }

 @Override
 public final Feature[] j() {
  return ModuleInstallFeatures.FEATURES;
 }

 @Override
 public final String m() {
  return "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";
 }

 @Override
 public final String n() {
  return "com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START";
 }

 @Override
 public final boolean o() {
  return true;
 }

 @Override
 public final boolean r() {
  return true;
 }

 public ModuleInstallServiceClient(Context context, Looper looper, int serviceId, ClientSettings clientSettings, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
  super(context, looper, serviceId, clientSettings, callbacks, failedListener);
 }
}
