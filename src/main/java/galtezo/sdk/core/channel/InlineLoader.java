package galtezo.sdk.core.channel;

/** Banner in the caller's container: a WindMill template native ad, as EmbeddedLoader. */
public class InlineLoader extends EmbeddedLoader {
}
