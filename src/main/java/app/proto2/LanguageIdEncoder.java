/*
 * Encoder singleton whose class initializer chains four field descriptors,
 * inferenceCommonLogEvent, options, identifyLanguageResult and identifyPossibleLanguagesResult,
 * with builders tagged 1 to 4 in that order. encode runs StringUtils.checkType on the value, then
 * casts the second argument to DataEncoderContext.
 */
package app.proto2;

import app.composables.StringUtils;
import app.compose.scope.ComposeUtils;
import descriptors.FieldDescriptor;
import encoder.DataEncoder;
import encoder.DataEncoderContext;
import tagging.FieldDescriptorBuilder;

public final class LanguageIdEncoder implements DataEncoder {
  public static final LanguageIdEncoder INSTANCE = new LanguageIdEncoder();

  // Registers each field descriptor with its tag
  static {
    FieldDescriptor commonLogEvent = new FieldDescriptor("inferenceCommonLogEvent");
    FieldDescriptorBuilder tag1 = new FieldDescriptorBuilder(10);
    tag1.tag = 1;
    // Each writeFieldAndNext call takes the previous descriptor and a new name and returns the
    // descriptor for that name, which the following call consumes.
    FieldDescriptor options = ComposeUtils.writeFieldAndNext(tag1, commonLogEvent, "options");
    FieldDescriptorBuilder tag2 = new FieldDescriptorBuilder(10);
    tag2.tag = 2;
    FieldDescriptor identifyLanguageResult = ComposeUtils.writeFieldAndNext(tag2, options, "identifyLanguageResult");
    FieldDescriptorBuilder tag3 = new FieldDescriptorBuilder(10);
    tag3.tag = 3;
    FieldDescriptor identifyPossibleLanguagesResult = ComposeUtils.writeFieldAndNext(tag3, identifyLanguageResult, "identifyPossibleLanguagesResult");
    FieldDescriptorBuilder tag4 = new FieldDescriptorBuilder(10);
    tag4.tag = 4;
    // The fourth and last descriptor goes to writeField, which ends the chain without returning
    // one.
    ComposeUtils.writeField(tag4, identifyPossibleLanguagesResult);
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
