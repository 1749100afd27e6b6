/*
 * Encoder singleton whose class initializer chains field descriptors for maxLabels,
 * confidenceThreshold and customLocalModelOptions, handing over builders tagged 1, 2 and 3 in that
 * order. encode validates the value with StringUtils.checkType and then casts the second argument
 * to DataEncoderContext.
 */
package app.proto2;

import app.composables.StringUtils;
import app.compose.scope.ComposeUtils;
import descriptors.FieldDescriptor;
import encoder.DataEncoder;
import encoder.DataEncoderContext;
import tagging.FieldDescriptorBuilder;

public final class LabelOptionsEncoder implements DataEncoder {
  public static final LabelOptionsEncoder INSTANCE = new LabelOptionsEncoder();

  // Registers each field descriptor with its tag
  static {
    FieldDescriptor maxLabels = new FieldDescriptor("maxLabels");
    FieldDescriptorBuilder tag1 = new FieldDescriptorBuilder(10);
    tag1.tag = 1;
    // The descriptor returned here is passed to the next call, so the three steps must run in this
    // sequence.
    FieldDescriptor confidenceThreshold = ComposeUtils.writeFieldAndNext(tag1, maxLabels, "confidenceThreshold");
    FieldDescriptorBuilder tag2 = new FieldDescriptorBuilder(10);
    tag2.tag = 2;
    FieldDescriptor customLocalModelOptions = ComposeUtils.writeFieldAndNext(tag2, confidenceThreshold, "customLocalModelOptions");
    FieldDescriptorBuilder tag3 = new FieldDescriptorBuilder(10);
    tag3.tag = 3;
    ComposeUtils.writeField(tag3, customLocalModelOptions);
  }

  @Override
  public void encode(
      Object obj,
      Object objToEncode) {
    StringUtils.checkType(obj);
    // This cast fails with ClassCastException for any argument that is not a DataEncoderContext.
    DataEncoderContext encoderContext = (DataEncoderContext) objToEncode;
    throw null;
  }
}
