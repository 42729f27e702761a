package backend;

/** One endpoint: returns the envelope's data (Map/List/String/null), or an {@link Html} page; throws {@link Fail} for status 0. */
public interface Handler {
    Object handle(Req r) throws Exception;
}
