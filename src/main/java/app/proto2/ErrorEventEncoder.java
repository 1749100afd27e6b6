/*
 * Encoder singleton; its class initializer chains two field descriptors, source then errorCode,
 * with builders tagged 1 and 2. encode checks the value before casting the second argument to
 * DataEncoderContext.
 */
package app.proto2;

import app.composables.StringUtils;
import app.compose.scope.ComposeUtils;
import descriptors.FieldDescriptor;
import encoder.DataEncoder;
import encoder.DataEncoderContext;
import tagging.FieldDescriptorBuilder;

public final class ErrorEventEncoder implements DataEncoder {
  public static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

  // Registers each field descriptor with its tag
  static {
    FieldDescriptor source = new FieldDescriptor("source");
    FieldDescriptorBuilder tag1 = new FieldDescriptorBuilder(10);
    tag1.tag = 1;
    FieldDescriptor errorCode = ComposeUtils.writeFieldAndNext(tag1, source, "errorCode");
    FieldDescriptorBuilder tag2 = new FieldDescriptorBuilder(10);
    tag2.tag = 2;
    // The last descriptor goes to writeField, which returns nothing and so ends the chain.
    ComposeUtils.writeField(tag2, errorCode);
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
