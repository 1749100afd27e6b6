/*
 * Builds ML Kit-style logger instances on demand as the create callback of a LazyInstanceMap, with
 * kind choosing which logger type a given factory produces. Each branch casts the options key to
 * its options type, takes the MlKitContext singleton, and creates a sender from the application
 * context and those options. It then constructs the logger from the application context, the
 * SharedPrefManager held by MlKitContext, that sender and the options' name. Separate factory
 * objects are needed for separate logger types, since kind is fixed at construction.
 */
package app.coroutine.utils;

import com.google.mlkit.common.sdkinternal.LazyInstanceMap;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import common.MlKitLogSender;
import common.MlKitLogger;
import app.compose.scope.MlKitLoggingOptions;
import events.EventLogOptions;
import events.EventLogSender;
import events.EventLogger;
import records.RecordLogOptions;
import records.RecordLogSender;
import records.RecordLogger;

public final class ComponentFactory extends LazyInstanceMap {

  /**
   * 0 builds a ConfigLogger, 1 an EventLogger, 2 an MlKitLogger, and any other value a
   * RecordLogger.
   */
  public final int kind;

  public ComponentFactory(int i) {
    this.kind = i;
  }

  @Override
  public final Object create(Object options) {
    // The options argument must match the type for kind, or the cast in the branch throws
    // ClassCastException.
    switch (this.kind) {
        case 0:
            final ConfigOptions configOptions = (ConfigOptions) options;
            final Object obj = ConfigLogger.LOCK;
            final MlKitContext mlKitContext = MlKitContext.getInstance();
            // Sender and logger both get the application context, not the caller's context.
            final ConfigLogSender sender = new ConfigLogSender(MlKitContext.getInstance().getApplicationContext(), configOptions);
            return new ConfigLogger(
                    mlKitContext.getApplicationContext(),
                    (SharedPrefManager) mlKitContext.get(SharedPrefManager.class),
                    sender,
                    configOptions.name
            );
        case 1:
            final EventLogOptions eventLogOptions = (EventLogOptions) options;
            final Object obj2 = EventLogger.LOCK;
            final MlKitContext mlKitContext2 = MlKitContext.getInstance();
            final EventLogSender sender2 = new EventLogSender(MlKitContext.getInstance().getApplicationContext(), eventLogOptions);
            return new EventLogger(
                    mlKitContext2.getApplicationContext(),
                    (SharedPrefManager) mlKitContext2.get(SharedPrefManager.class),
                    sender2,
                    eventLogOptions.name
            );
      case 2:
        final MlKitLoggingOptions mlKitLoggingOptions = (MlKitLoggingOptions) options;
        final Object obj3 = MlKitLogger.LOCK;
        final MlKitContext mlKitContext3 = MlKitContext.getInstance();
        final MlKitLogSender sender3 = new MlKitLogSender(MlKitContext.getInstance().getApplicationContext(), mlKitLoggingOptions);
        return new MlKitLogger(
            mlKitContext3.getApplicationContext(),
            (SharedPrefManager) mlKitContext3.get(SharedPrefManager.class),
            sender3,
            mlKitLoggingOptions.name);
      // Any kind outside 0 to 2 lands here, so an unexpected value still yields a RecordLogger.
      default:

        final RecordLogOptions recordLogOptions = (RecordLogOptions) options;
        final Object obj4 = RecordLogger.LOCK;
        final MlKitContext mlKitContext4 = MlKitContext.getInstance();
        final RecordLogSender sender4 = new RecordLogSender(MlKitContext.getInstance().getApplicationContext(), recordLogOptions);
        return new RecordLogger(
            mlKitContext4.getApplicationContext(),
            (SharedPrefManager) mlKitContext4.get(SharedPrefManager.class),
            sender4,
            recordLogOptions.name);
    }
  }
}
