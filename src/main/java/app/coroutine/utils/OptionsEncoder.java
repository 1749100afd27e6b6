/*
 * Singleton ObjectEncoder whose static initializer builds a chain of three field descriptors,
 * options, errorCode and durationMs, each given a TagBuilder with its tag number.
 */
package app.coroutine.utils;

import descriptors.DescriptorBuilder;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import helpers.DescriptorSteps;
import support.ValueChecks;
import tags.TagBuilder;

public final class OptionsEncoder implements ObjectEncoder {
  public static final OptionsEncoder INSTANCE = new OptionsEncoder();

  @Override
  public final void encode(Object obj, Object context) {
    ValueChecks.check(obj);
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
    throw null;
  }

  static {
    // Field descriptors with tags 1 to 3.
    DescriptorBuilder builder = new DescriptorBuilder("options");
    TagBuilder tag = new TagBuilder(7);
    tag.tag = 1;
    // Each tag is passed with the builder of the name before it, so tag 1 goes with options, 2
    // with errorCode, and 3 with durationMs, which finish then closes.
    DescriptorBuilder builder2 = DescriptorSteps.next(tag, builder, "errorCode");
    TagBuilder tag2 = new TagBuilder(7);
    tag2.tag = 2;
    DescriptorBuilder builder3 = DescriptorSteps.next(tag2, builder2, "durationMs");
    TagBuilder tag3 = new TagBuilder(7);
    tag3.tag = 3;
    DescriptorSteps.finish(tag3, builder3);
  }

}
