/*
 * Encoder singleton whose class initializer chains six field descriptors, pipelineNamespace, name,
 * clientLibraryName, clientLibraryVersion, minClientLibraryVersion and maxClientLibraryVersion,
 * pairing them in order with builders tagged 1 through 6. encode validates the value with
 * StringUtils.checkType and then casts the second argument to DataEncoderContext.
 */
package app.proto2;

import app.composables.StringUtils;
import app.compose.scope.ComposeUtils;
import descriptors.FieldDescriptor;
import encoder.DataEncoder;
import encoder.DataEncoderContext;
import tagging.FieldDescriptorBuilder;

public final class PipelineInfoEncoder implements DataEncoder {
  public static final PipelineInfoEncoder INSTANCE = new PipelineInfoEncoder();

  // Registers each field descriptor with its tag
  static {
    FieldDescriptor pipelineNamespace = new FieldDescriptor("pipelineNamespace");
    FieldDescriptorBuilder tag1 = new FieldDescriptorBuilder(10);
    tag1.tag = 1;
    // Each call takes the descriptor built so far plus the next name and returns that name's
    // descriptor, so inserting a field means adding a step here and renumbering the tags after it.
    FieldDescriptor name = ComposeUtils.writeFieldAndNext(tag1, pipelineNamespace, "name");
    FieldDescriptorBuilder tag2 = new FieldDescriptorBuilder(10);
    tag2.tag = 2;
    FieldDescriptor clientLibraryName = ComposeUtils.writeFieldAndNext(tag2, name, "clientLibraryName");
    FieldDescriptorBuilder tag3 = new FieldDescriptorBuilder(10);
    tag3.tag = 3;
    FieldDescriptor clientLibraryVersion = ComposeUtils.writeFieldAndNext(tag3, clientLibraryName, "clientLibraryVersion");
    FieldDescriptorBuilder tag4 = new FieldDescriptorBuilder(10);
    tag4.tag = 4;
    FieldDescriptor minClientLibraryVersion = ComposeUtils.writeFieldAndNext(tag4, clientLibraryVersion, "minClientLibraryVersion");
    FieldDescriptorBuilder tag5 = new FieldDescriptorBuilder(10);
    tag5.tag = 5;
    FieldDescriptor maxClientLibraryVersion = ComposeUtils.writeFieldAndNext(tag5, minClientLibraryVersion, "maxClientLibraryVersion");
    FieldDescriptorBuilder tag6 = new FieldDescriptorBuilder(10);
    tag6.tag = 6;
    // The sixth builder and the last descriptor go to writeField, which ends the chain.
    ComposeUtils.writeField(tag6, maxClientLibraryVersion);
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
