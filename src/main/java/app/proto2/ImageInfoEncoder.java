/*
 * Encoder singleton whose class initializer chains descriptors for inferenceCommonLogEvent,
 * options and imageInfo with builders tagged 1, 2 and 3. encode runs StringUtils.checkType on the
 * value and then casts the second argument to DataEncoderContext.
 */
package app.proto2;

import app.composables.StringUtils;
import app.compose.scope.ComposeUtils;
import descriptors.FieldDescriptor;
import encoder.DataEncoder;
import encoder.DataEncoderContext;
import tagging.FieldDescriptorBuilder;

public final class ImageInfoEncoder implements DataEncoder {
  public static final ImageInfoEncoder INSTANCE = new ImageInfoEncoder();

  // Registers each field descriptor with its tag
  static {
    FieldDescriptor commonLogEvent = new FieldDescriptor("inferenceCommonLogEvent");
    FieldDescriptorBuilder tag1 = new FieldDescriptorBuilder(10);
    tag1.tag = 1;
    // The returned descriptor is the input of the next step, so reordering these calls would pair
    // builders with other names.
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
    // This cast throws ClassCastException when the second argument is not a DataEncoderContext.
    DataEncoderContext encoderContext = (DataEncoderContext) objToEncode;
    throw null;
  }
}
