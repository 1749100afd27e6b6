/*
 * Checks whether optional modules are available through the module install API. checkAvailability
 * validates its arguments and builds an OptionalFeatureSet from them. It answers at once when that
 * set has no features. Otherwise it sends a task call that needs the availability feature and runs
 * AvailabilityCall with the feature set.
 */
package app.module;

import android.content.Context;

import java.util.Arrays;

import app.compose.scope.ClientKey;
import app.telemetry.TelemetryClientBuilder;
import app.tracking.ApiBase;
import app.tracking.ApiOptions;
import app.tracking.ComponentHolder;
import app.tracking.OptionalModuleApi;

import apis.ApiDefinition;

import tasks.Task;

import support.TaskApiCallBuilder;

import features.Feature;

import moduleinstall.ModuleInstallFeatures;

import taskutil.Tasks;

import availability.AvailabilityResponse;

import preconditions.Preconditions;

import calls.AvailabilityCall;

public final class ModuleInstallClient extends ApiBase {
 /**
  * Built once in the static block with a fresh ClientKey and a TelemetryClientBuilder.
  */
 public static final ApiDefinition API;

 static {
  ClientKey clientKey = new ClientKey();
  TelemetryClientBuilder builder = new TelemetryClientBuilder(1);
  API = new ApiDefinition("ModuleInstall.API", builder, clientKey);
 }

 public ModuleInstallClient(Context context, ApiDefinition api, ApiOptions options, ComponentHolder holder) {
  super(context, api, options, holder);
 }

 public final Task checkAvailability(OptionalModuleApi... moduleApis) {
  int count = moduleApis.length;

  Preconditions.checkArgument("Please provide at least one OptionalModuleApi.", count > 0);

  // Besides the list being non-empty, every module must be non-null before the feature set is
  // built.
  for (OptionalModuleApi moduleApi : moduleApis) {
   Preconditions.checkNotNull(moduleApi, "Requested API must not be null.");
  }
  OptionalFeatureSet featureSet = OptionalFeatureSet.fromModules(Arrays.asList(moduleApis), false);
  // Nothing to check: report the modules as available right away
  if (featureSet.features.isEmpty()) {
   return Tasks.forResult(new AvailabilityResponse(true, 0));
  }

  TaskApiCallBuilder builder = new TaskApiCallBuilder();
  builder.features = new Feature[]{ModuleInstallFeatures.AVAILABILITY};
  builder.method = 27301;
  builder.autoResolve = false;
  builder.call = new AvailabilityCall(this, featureSet);
  return doWrite(0, builder.build());
 }
}
