package backend;

/** A business failure: the envelope gets status 0 and this message as info. */
public class Fail extends RuntimeException {
    public Fail(String info) {
        super(info);
    }
}
