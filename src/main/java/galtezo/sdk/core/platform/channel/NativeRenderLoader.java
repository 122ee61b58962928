package galtezo.sdk.core.platform.channel;

import galtezo.sdk.core.channel.EmbeddedLoader;

/** The native-render type in the caller's container, rendered as EmbeddedLoader does. */
public class NativeRenderLoader extends EmbeddedLoader {
}
