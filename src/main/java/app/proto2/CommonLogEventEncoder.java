/*
 * Encoder singleton whose class initializer chains field descriptors for inferenceCommonLogEvent,
 * options and imageInfo, passing builders tagged 1, 2 and 3 in that order. encode first hands the
 * value to StringUtils.checkType and then treats the second argument as a DataEncoderContext.
 */
package app.proto2;

import app.composables.StringUtils;
import app.compose.scope.ComposeUtils;
import descriptors.FieldDescriptor;
import encoder.DataEncoder;
import encoder.DataEncoderContext;
import tagging.FieldDescriptorBuilder;

public final class CommonLogEventEncoder implements DataEncoder {
  public static final CommonLogEventEncoder INSTANCE = new CommonLogEventEncoder();

  // Registers each field descriptor with its tag
  static {
    FieldDescriptor commonLogEvent = new FieldDescriptor("inferenceCommonLogEvent");
    FieldDescriptorBuilder tag1 = new FieldDescriptorBuilder(10);
    tag1.tag = 1;
    // writeFieldAndNext takes the current descriptor and the next name and returns the next
    // descriptor, so each step feeds the one after it.
    FieldDescriptor options = ComposeUtils.writeFieldAndNext(tag1, commonLogEvent, "options");
    FieldDescriptorBuilder tag2 = new FieldDescriptorBuilder(10);
    tag2.tag = 2;
    FieldDescriptor imageInfo = ComposeUtils.writeFieldAndNext(tag2, options, "imageInfo");
    FieldDescriptorBuilder tag3 = new FieldDescriptorBuilder(10);
    tag3.tag = 3;
    ComposeUtils.writeField(tag3, imageInfo);
  }

  @Override
  public void encode(
      Object obj,
      Object objToEncode) {
    StringUtils.checkType(obj);
    // A second argument that is not a DataEncoderContext makes this cast throw ClassCastException.
    DataEncoderContext encoderContext = (DataEncoderContext) objToEncode;
    throw null;
  }
}
