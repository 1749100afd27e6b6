/*
 * Encoder singleton whose class initializer chains descriptors for logEventKey, eventCount and
 * inferenceDurationStats, passing builders tagged 1, 2 and 3 in that order. encode validates the
 * value with StringUtils.checkType, then casts the second argument to DataEncoderContext.
 */
package app.proto2;

import app.composables.StringUtils;
import app.compose.scope.ComposeUtils;
import descriptors.FieldDescriptor;
import encoder.DataEncoder;
import encoder.DataEncoderContext;
import tagging.FieldDescriptorBuilder;

public final class EventCountEncoder implements DataEncoder {
  public static final EventCountEncoder INSTANCE = new EventCountEncoder();

  // Registers each field descriptor with its tag
  static {
    FieldDescriptor logEventKey = new FieldDescriptor("logEventKey");
    // Every field gets a builder of its own, created with 10 and then given its tag, so no tag is
    // shared.
    FieldDescriptorBuilder tag1 = new FieldDescriptorBuilder(10);
    tag1.tag = 1;
    FieldDescriptor eventCount = ComposeUtils.writeFieldAndNext(tag1, logEventKey, "eventCount");
    FieldDescriptorBuilder tag2 = new FieldDescriptorBuilder(10);
    tag2.tag = 2;
    FieldDescriptor inferenceDurationStats = ComposeUtils.writeFieldAndNext(tag2, eventCount, "inferenceDurationStats");
    FieldDescriptorBuilder tag3 = new FieldDescriptorBuilder(10);
    tag3.tag = 3;
    ComposeUtils.writeField(tag3, inferenceDurationStats);
  }

  @Override
  public void encode(
      Object obj,
      Object objToEncode) {
    StringUtils.checkType(obj);
    DataEncoderContext encoderContext = (DataEncoderContext) objToEncode;
    throw null;
  }
}
