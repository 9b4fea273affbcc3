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
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = this.descriptor;
                return pluginGeneratedSerialDescriptor.b.a();
            case 1:
                GeneratedSerializer generatedSerializer = this.descriptor.b;
                // The serializer read on the previous line is unused; this branch always builds
                // its result from an empty list.
                return Platform_commonKt.a(new ArrayList(0));
            default:
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor2 = this.descriptor;
                // Reading the Lazy in j forces its initialization on the first call.
                return PluginGeneratedSerialDescriptorKt.a(pluginGeneratedSerialDescriptor2, (SerialDescriptor[]) ((Lazy) pluginGeneratedSerialDescriptor2.j).getValue());
        }
    }
}
