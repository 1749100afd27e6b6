package app.compose.scope;

import androidx.recyclerview.widget.RecyclerView;

import encoders.EncodedOutput;
import fields.FieldDescriptorBuilder;
import descriptors.FieldDescriptor;

/**
 * Out of the build: members of ComposeUtils that only the copied ML Kit telemetry encoders (and a
 * RecyclerView internal) use. Those encoders are the library's own, which is the copy that runs.
 */
public abstract class EncoderFieldSteps {
    /**
     * Unlike the helpers below, this adds builder.buildProperty() instead of builder.build().
     * Every encoder's static block uses it to close its field chain.
     */
    public static void endEncodingField(FieldDescriptorBuilder builder, FieldDescriptor desc) {
        desc.addProperty(builder.buildProperty());
        desc.encode();
    }

    /**
     * Adds the field and encodes the descriptor, but the encoded result is dropped.
     */
    public static void writeField(FieldDescriptorBuilder builder, FieldDescriptor desc) {
        desc.addProperty(builder.build());
        desc.encode();
    }

    /**
     * Finishes desc and starts a new descriptor called name. Callers continue with the returned
     * descriptor, not desc.
     */
    public static FieldDescriptor createNamedContext(FieldDescriptorBuilder builder, FieldDescriptor desc, String name) {
        desc.addProperty(builder.build());
        desc.encode();
        return new FieldDescriptor(name);
    }

    /**
     * This is the only variant that returns what encode() yields, so use it when the output is
     * needed.
     */
    public static EncodedOutput finishEncoding(FieldDescriptorBuilder builder, FieldDescriptor desc) {
        desc.addProperty(builder.build());
        return desc.encode();
    }

    /**
     * Appends to the caller's builder, so the builder is changed as well as read.
     */
    public static String appendViewText(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.w());
        return builder.toString();
    }
}
