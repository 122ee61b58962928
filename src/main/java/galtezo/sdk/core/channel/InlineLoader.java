package galtezo.sdk.core.channel;

import galtezo.sdk.core.platform.channel.DetachedLoader;

/**
 * Native ad inline in a container.
 */
public class InlineLoader extends DetachedLoader {
}
