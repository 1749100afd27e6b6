/*
 * Encoder singleton whose class initializer chains field descriptors for errorCode, imageInfo and
 * isColdCall with builders tagged 1 to 3. encode checks the value with StringUtils.checkType, then
 * casts the second argument to DataEncoderContext.
 */
package app.proto2;

import app.composables.StringUtils;
import app.compose.scope.ComposeUtils;
import descriptors.FieldDescriptor;
import encoder.DataEncoder;
import encoder.DataEncoderContext;
import tagging.FieldDescriptorBuilder;

public final class ErrorCodeEncoder implements DataEncoder {
  public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

  // Registers each field descriptor with its tag
  static {
    FieldDescriptor errorCode = new FieldDescriptor("errorCode");
    FieldDescriptorBuilder tag1 = new FieldDescriptorBuilder(10);
    tag1.tag = 1;
    // Each call consumes the current descriptor and returns the one for the given name, so these
    // steps must stay in this order.
    FieldDescriptor imageInfo = ComposeUtils.writeFieldAndNext(tag1, errorCode, "imageInfo");
    FieldDescriptorBuilder tag2 = new FieldDescriptorBuilder(10);
    tag2.tag = 2;
    FieldDescriptor isColdCall = ComposeUtils.writeFieldAndNext(tag2, imageInfo, "isColdCall");
    FieldDescriptorBuilder tag3 = new FieldDescriptorBuilder(10);
    tag3.tag = 3;
    ComposeUtils.writeField(tag3, isColdCall);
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
