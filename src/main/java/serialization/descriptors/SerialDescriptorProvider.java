package serialization.descriptors;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.Platform_commonKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;

/**
 * Supplies a descriptor-related value on demand, with kind choosing which; any kind other than 0
 * or 1 takes the default branch.
 */
public final class SerialDescriptorProvider implements Function0 {
    public final int kind;
    public final PluginGeneratedSerialDescriptor descriptor;

    public SerialDescriptorProvider(PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor, int kind) {
        this.kind = kind;
        this.descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The generated serializer is private to the descriptor, which has no public member
                // that gives its child serializers.
                try {
                    java.lang.reflect.Field field = PluginGeneratedSerialDescriptor.class.getDeclaredField("generatedSerializer");
                    field.setAccessible(true);
                    GeneratedSerializer serializer = (GeneratedSerializer) field.get(this.descriptor);
                    return serializer == null ? new kotlinx.serialization.KSerializer[0] : serializer.childSerializers();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            case 1:
                // This branch always builds its result from an empty list.
                return Platform_commonKt.compactArray(new ArrayList(0));
            default:
                // Reading the type parameter descriptors forces their initialization on the first call.
                return PluginGeneratedSerialDescriptorKt.hashCodeImpl(this.descriptor, this.descriptor.getTypeParameterDescriptors$kotlinx_serialization_core());
        }
    }
}
