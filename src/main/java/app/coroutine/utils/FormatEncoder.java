/*
 * Singleton ObjectEncoder whose static initializer builds a descriptor for a field named "format"
 * with tag 1 and completes it through DescriptorSteps.finish.
 */
package app.coroutine.utils;

import descriptors.DescriptorBuilder;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import helpers.DescriptorSteps;
import support.ValueChecks;
import tags.TagBuilder;

public final class FormatEncoder implements ObjectEncoder {
  public static final FormatEncoder INSTANCE = new FormatEncoder();

  @Override
  public final void encode(Object obj, Object context) {
    ValueChecks.check(obj);
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
    throw null;
  }

  static {
    // Field descriptor with tag 1.
    DescriptorBuilder builder = new DescriptorBuilder("format");
    // Only the tag field is set after construction; the constructor argument is passed as given.
    TagBuilder tag = new TagBuilder(7);
    tag.tag = 1;
    DescriptorSteps.finish(tag, builder);
  }

}
