/*
 * Encoder singleton whose class initializer chains descriptors for modelType, isDownloaded and
 * modelName with builders tagged 1, 2 and 3. encode checks the value with StringUtils.checkType
 * and then casts the second argument to DataEncoderContext.
 */
package app.proto2;

import app.composables.StringUtils;
import app.compose.scope.ComposeUtils;
import descriptors.FieldDescriptor;
import encoder.DataEncoder;
import encoder.DataEncoderContext;
import tagging.FieldDescriptorBuilder;

public final class ModelInfoEncoder implements DataEncoder {
  public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

  // Registers each field descriptor with its tag
  static {
    FieldDescriptor modelType = new FieldDescriptor("modelType");
    FieldDescriptorBuilder tag1 = new FieldDescriptorBuilder(10);
    tag1.tag = 1;
    // The returned descriptor feeds the next call, so the builder with tag n always travels with
    // the n-th name.
    FieldDescriptor isDownloaded = ComposeUtils.writeFieldAndNext(tag1, modelType, "isDownloaded");
    FieldDescriptorBuilder tag2 = new FieldDescriptorBuilder(10);
    tag2.tag = 2;
    FieldDescriptor modelName = ComposeUtils.writeFieldAndNext(tag2, isDownloaded, "modelName");
    FieldDescriptorBuilder tag3 = new FieldDescriptorBuilder(10);
    tag3.tag = 3;
    ComposeUtils.writeField(tag3, modelName);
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
