package d.b.b.a;

public class AdHelper {
    public static StringBuilder prefixed(String prefix) {
        return new StringBuilder().append(prefix);
    }
}
