package galtezo.sdk.core.channel;

import galtezo.sdk.core.platform.channel.DetachedLoader;

/**
 * Native ad in a container.
 */
public class EmbeddedLoader extends DetachedLoader {
}
